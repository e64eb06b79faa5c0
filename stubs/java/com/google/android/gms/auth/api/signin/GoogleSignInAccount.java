/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
    private final String _strDisplayName;

    GoogleSignInAccount (String strDisplayName)
    {
        _strDisplayName = strDisplayName;
    }

    public String getDisplayName ()
    {
        return _strDisplayName;
    }
}
