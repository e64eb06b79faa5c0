/*
 * Stand-in for Google Mobile Ads, not the real SDK: only what the game calls. It shows no ads;
 * what reaches it is logged under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A banner that measures to its AdSize.
 */
public class AdView extends View
{
    private String _strAdUnitId;
    private AdSize _adSize;

    public AdView (Context context)
    {
        super(context);
    }

    public void setAdUnitId (String strAdUnitId)
    {
        _strAdUnitId = strAdUnitId;
    }

    public void setAdSize (AdSize adSize)
    {
        _adSize = adSize;
    }

    public void loadAd (AdRequest adRequest)
    {
        // Nothing is checked here; the real loadAd throws when the size or unit id is unset.
        Log.d("Ads", "loadAd " + _strAdUnitId);
    }

    public void pause ()
    {
        Log.d("Ads", "pause " + _strAdUnitId);
    }

    public void resume ()
    {
        Log.d("Ads", "resume " + _strAdUnitId);
    }

    public void destroy ()
    {
        Log.d("Ads", "destroy " + _strAdUnitId);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(_adSize.getWidthInPixels(getContext()),
                             _adSize.getHeightInPixels(getContext()));
    }
}
