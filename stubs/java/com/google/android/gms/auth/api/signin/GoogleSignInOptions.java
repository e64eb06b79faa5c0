/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static class Builder
    {
        private final GoogleSignInOptions _options;

        public Builder (GoogleSignInOptions options)
        {
            _options = options;
        }

        public GoogleSignInOptions build ()
        {
            return _options;
        }
    }
}
