/*
 * Stand-in for Google Play services, not the real library: only what the game calls.
 */
package com.google.android.gms.games;

public class Player
{
    private final String _strDisplayName;

    Player (String strDisplayName)
    {
        _strDisplayName = strDisplayName;
    }

    public String getDisplayName ()
    {
        return _strDisplayName;
    }
}
