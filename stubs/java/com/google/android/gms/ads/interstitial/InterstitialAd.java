/*
 * Stand-in for Google Mobile Ads, not the real SDK: only what the game calls. It shows no ads;
 * what reaches it is logged under the tag "Ads".
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd
{
    public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";
    public static final String EXTRA_AD_UNIT_ID = "adUnitId";

    private final String _strAdUnitId;
    private boolean _bShown = false;

    private InterstitialAd (String strAdUnitId)
    {
        _strAdUnitId = strAdUnitId;
    }

    public static void load (Context context, String strAdUnitId, AdRequest adRequest,
                             InterstitialAdLoadCallback loadCallback)
    {
        // Loads at once and never fails; the real load calls back later and may report a failure.
        loadCallback.onAdLoaded(new InterstitialAd(strAdUnitId));
    }

    /**
     * Starts the full-screen ad as an activity. An ad shows only once; a second show is refused.
     */
    public void show (Activity activity)
    {
        if (_bShown)
        {
            Log.d("Ads", "show refused, already shown " + _strAdUnitId);
            return;
        }

        _bShown = true;
        activity.startActivity(new Intent(ACTION_SHOW).putExtra(EXTRA_AD_UNIT_ID, _strAdUnitId));
    }
}
