/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;

/**
 * The view is ignored here; the real client shows its popups over it.
 */
public class GamesClient
{
    public Task<Void> setViewForPopups (View view)
    {
        return Task.Succeeded(null);
    }
}
