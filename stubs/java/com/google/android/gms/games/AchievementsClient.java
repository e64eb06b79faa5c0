/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient
{
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    /**
     * The unlocked achievement ids, a String[] in the order first unlocked.
     */
    public static final String EXTRA_UNLOCKED_IDS = "unlockedIds";

    private static final String UnlockedKey = "unlocked";

    private final Context _context;

    AchievementsClient (Context context)
    {
        _context = context;
    }

    /**
     * The unlock is only recorded in the app's local SharedPreferences, unlike Play Games, which
     * sends it to the player's account on the service.
     */
    public void unlock (String strAchievementId)
    {
        Set<String> unlocked = GetUnlocked();

        unlocked.add(strAchievementId);

        Games.Records(_context).edit().putString(UnlockedKey, String.join(",", unlocked)).apply();
    }

    public Task<Intent> getAchievementsIntent ()
    {
        return Task.Succeeded(new Intent(ACTION_ACHIEVEMENTS).
                putExtra(EXTRA_UNLOCKED_IDS, GetUnlocked().toArray(new String[0])));
    }

    private Set<String> GetUnlocked ()
    {
        Set<String> unlocked = new LinkedHashSet<>();

        for (String strId : Games.Records(_context).getString(UnlockedKey, "").split(","))
        {
            if (!strId.isEmpty())
                unlocked.add(strId);
        }

        return unlocked;
    }
}
