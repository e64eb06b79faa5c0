/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient
{
    private final GoogleSignInAccount _account;

    PlayersClient (GoogleSignInAccount account)
    {
        _account = account;
    }

    /**
     * The player is the signed-in account, under its display name.
     */
    public Task<Player> getCurrentPlayer ()
    {
        return Task.Succeeded(new Player(_account.getDisplayName()));
    }
}
