/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi
{
    /**
     * Success, with the account stored as signed in, when the sign-in screen's answer names one.
     */
    public GoogleSignInResult getSignInResultFromIntent (Intent data)
    {
        String strName = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME);

        if (strName == null)
            return new GoogleSignInResult(null);

        GoogleSignIn.SetSignedInAccount(strName);

        return new GoogleSignInResult(new GoogleSignInAccount(strName));
    }
}
