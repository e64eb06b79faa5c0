/*
 * Stand-in for Google Mobile Ads, not the real SDK: only what the game calls. It shows no ads;
 * what reaches it is logged under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize
{
    /**
     * Width and height in dp.
     */
    private final int _nWidth;
    private final int _nHeight;

    private AdSize (int nWidth, int nHeight)
    {
        _nWidth = nWidth;
        _nHeight = nHeight;
    }

    /**
     * An adaptive banner of the width asked, 50 dp high.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize (Context context, int nWidth)
    {
        // Always 50 dp high here; the real SDK derives the height from the width and the device.
        return new AdSize(nWidth, 50);
    }

    public int getWidthInPixels (Context context)
    {
        return Math.round(_nWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels (Context context)
    {
        return Math.round(_nHeight * context.getResources().getDisplayMetrics().density);
    }
}
