/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 * Scores and unlocked achievements are recorded in the app's SharedPreferences.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The account passed in is ignored; the real clients act for that account.
 */
public final class Games
{
    public static AchievementsClient getAchievementsClient (Activity activity, GoogleSignInAccount account)
    {
        return new AchievementsClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient (Activity activity, GoogleSignInAccount account)
    {
        return new LeaderboardsClient(activity);
    }

    public static GamesClient getGamesClient (Activity activity, GoogleSignInAccount account)
    {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient (Activity activity, GoogleSignInAccount account)
    {
        return new PlayersClient(account);
    }

    static SharedPreferences Records (Context context)
    {
        return context.getSharedPreferences("play-games", Context.MODE_PRIVATE);
    }
}
