/*
 * Stand-in for Google Mobile Ads, not the real SDK: only what the game calls. It shows no ads;
 * what reaches it is logged under the tag "Ads".
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback
{
    public void onAdLoaded (InterstitialAd interstitialAd)
    {
    }
}
