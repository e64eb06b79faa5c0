/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult
{
    private final GoogleSignInAccount _account;

    GoogleSignInResult (GoogleSignInAccount account)
    {
        _account = account;
    }

    public boolean isSuccess ()
    {
        return _account != null;
    }

    public GoogleSignInAccount getSignInAccount ()
    {
        return _account;
    }
}
