/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes
{
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int INVALID_ACCOUNT = 5;
}
