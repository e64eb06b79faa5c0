/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 * The signed-in account is kept in the app's SharedPreferences, so it lasts like the real one.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn
{
    private static final String AccountKey = "account";

    /**
     * The app whose account the sign-in screen's result is stored for.
     */
    private static Context _appContext;

    public static GoogleSignInClient getClient (Activity activity, GoogleSignInOptions options)
    {
        _appContext = activity.getApplicationContext();

        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount (Context context)
    {
        String strName = Store(context).getString(AccountKey, null);

        return strName == null ? null : new GoogleSignInAccount(strName);
    }

    static void SetSignedInAccount (String strName)
    {
        Store(_appContext).edit().putString(AccountKey, strName).apply();
    }

    private static SharedPreferences Store (Context context)
    {
        return context.getSharedPreferences("google-sign-in", Context.MODE_PRIVATE);
    }
}
