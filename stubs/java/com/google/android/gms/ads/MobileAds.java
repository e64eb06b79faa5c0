/*
 * Stand-in for Google Mobile Ads, not the real SDK: only what the game calls. It shows no ads;
 * what reaches it is logged under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
    public static void initialize (Context context, OnInitializationCompleteListener listener)
    {
        Log.d("Ads", "initialize");

        // Calls back at once; the real SDK calls back once initialisation completes.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
