/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;

/**
 * Stores each leaderboard's scores as a comma-joined string under scores: plus its id, and returns
 * them as a long[] intent extra, unlike Play services, which sends scores to its servers.
 */
public class LeaderboardsClient
{
    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    /**
     * The scores recorded for the leaderboard, a long[] in the order submitted.
     */
    public static final String EXTRA_SCORES = "scores";

    private final Context _context;

    LeaderboardsClient (Context context)
    {
        _context = context;
    }

    public void submitScore (String strLeaderboardId, long nScore)
    {
        String strScores = GetScores(strLeaderboardId);

        Games.Records(_context).edit().putString(ScoresKey(strLeaderboardId),
                strScores.isEmpty() ? Long.toString(nScore) : strScores + "," + nScore).apply();
    }

    public Task<Intent> getLeaderboardIntent (String strLeaderboardId)
    {
        long[] scores = Arrays.stream(GetScores(strLeaderboardId).split(",")).
                filter(score -> !score.isEmpty()).mapToLong(Long::parseLong).toArray();

        return Task.Succeeded(new Intent(ACTION_LEADERBOARD).
                putExtra(EXTRA_LEADERBOARD_ID, strLeaderboardId).putExtra(EXTRA_SCORES, scores));
    }

    public Task<Intent> getAllLeaderboardsIntent ()
    {
        return Task.Succeeded(new Intent(ACTION_ALL_LEADERBOARDS));
    }

    private String GetScores (String strLeaderboardId)
    {
        return Games.Records(_context).getString(ScoresKey(strLeaderboardId), "");
    }

    private static String ScoresKey (String strLeaderboardId)
    {
        return "scores:" + strLeaderboardId;
    }
}
