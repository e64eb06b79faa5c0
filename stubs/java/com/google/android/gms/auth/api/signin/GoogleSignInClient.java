/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
    /**
     * The sign-in screen is the host's part: it answers RESULT_OK with the chosen account's name
     * under this extra, or RESULT_CANCELED.
     */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ACCOUNT_NAME = "accountName";

    private final Context _context;

    GoogleSignInClient (Context context)
    {
        _context = context;
    }

    /**
     * Returns a finished task; the real one may still be pending.
     */
    public Task<GoogleSignInAccount> silentSignIn ()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_context);

        if (account == null)
            return Task.Failed(new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED));

        return Task.Succeeded(account);
    }

    public Intent getSignInIntent ()
    {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut ()
    {
        GoogleSignIn.SetSignedInAccount(null);

        return Task.Succeeded(null);
    }
}
