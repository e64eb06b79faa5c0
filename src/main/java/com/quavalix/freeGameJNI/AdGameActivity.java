/*
 * Wraps the game view from the base activity in a layout that also holds a banner ad, and can load
 * full-screen interstitial ads; subclasses supply the ad unit IDs, the layout choice and whether
 * interstitials are used. CreateView first starts the Mobile Ads SDK and, if interstitials are on,
 * starts loading one. It then builds either a RelativeLayout with the banner floating over the
 * game or a vertical LinearLayout with the banner stacked beside it. ShowAds, HideAds and
 * ShowInterstitialAds post runnables to the UI thread, and the lifecycle overrides pass pause,
 * resume and destroy to the banner, so all of these expect CreateView to have run first.
 */
package com.quavalix.freeGameJNI;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quavalix.coreGameJNI.GameActivity;

public abstract class AdGameActivity extends GameActivity
{
    /**
     * Built together with _adView in CreateAdView and reused both for the first load and for each
     * reload done by the show runnable.
     */
    private AdRequest        _adRequest;
    private AdView           _adView;
    /**
     * Set only by the load callback and cleared after each show, so null means no loaded ad is
     * ready yet.
     */
    private InterstitialAd   _interstitialAd;
    /**
     * Created once, on the first CreateAdView; the lambdas read _adView and _adRequest when they
     * run, so they act on whichever view and request are current then.
     */
    private Runnable         _showAdRunnable;
    private Runnable         _hideAdRunnable;
    /**
     * Replaced each time InitialiseInterstitialAd runs.
     */
    private Runnable         _showInterstitialAdRunnable;

    private void InitialiseAds()
    {
        // The completion callback is empty, so nothing waits for initialisation before ads are
        // built and loaded.
        MobileAds.initialize(this, status ->
        {
        });

        if (!IsInterstitialUsed())
        {
            return;
        }

        InitialiseInterstitialAd();
    }

    private void InitialiseInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: _interstitialAd stays null until onAdLoaded fires.
        InterstitialAd.load(this, GetInterstitialAdId(), adRequest,
            new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd)
                {
                    _interstitialAd = interstitialAd;
                }
            }
        );

        _showInterstitialAdRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // A call that comes before a load finishes does nothing and does not wait.
                if (_interstitialAd == null)
                {
                    return;
                }

                _interstitialAd.show(AdGameActivity.this);

                // An interstitial shows only once, so the next one is loaded now.
                _interstitialAd = null;
                InitialiseInterstitialAd();
            }
        };
    }

    public void ShowInterstitialAds()
    {
        if (!IsInterstitialUsed())
        {
            return;
        }

        // The show, and the reload it starts, run on the UI thread using the runnable from the
        // latest InitialiseInterstitialAd.
        runOnUiThread(_showInterstitialAdRunnable);
    }

    @Override
    protected View CreateView()
    {
        InitialiseAds();

        EAdLayout adLayout = GetAdLayout();
        // Popup layouts lay the banner over a full-screen game view, so the game keeps its whole
        // area and the ad covers part of it.
        if (adLayout == EAdLayout.TopPopup || adLayout == EAdLayout.BottomPopup)
        {
            RelativeLayout mainLayout = new RelativeLayout(this);
            mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
            mainLayout.addView(CreateGameView());

            CreateAdView();

            _adView.setAdSize(GetAdSize());
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // TopPopup pins the banner to the top edge and BottomPopup to the bottom, centred
            // horizontally in both cases.
            adLayoutParams.addRule(adLayout == EAdLayout.TopPopup ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainLayout.addView(_adView, adLayoutParams);

            _adView.loadAd(_adRequest);
            // Lets the game show through wherever the banner view does not draw.
            _adView.setBackgroundColor(Color.TRANSPARENT);

            return mainLayout;
        }

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        View gameLayout = CreateGameView();
        // A height of 0 with weight 1 gives the game view all the height left after the banner's
        // fixed pixel height.
        LinearLayout.LayoutParams gameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);

        CreateAdView();

        AdSize adaptiveAdSize = GetAdaptiveSize();
        _adView.setAdSize(adaptiveAdSize);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(adaptiveAdSize.getWidthInPixels(this), adaptiveAdSize.getHeightInPixels(this) );

        // If the ad is at the top, add the banner first.
        //
        if (adLayout == EAdLayout.TopInset)
        {
            mainLayout.addView(_adView, bannerLayoutParams);
            mainLayout.addView(gameLayout, gameLayoutParams);
        }
        else
        {
            // Only BottomInset reaches this branch, since both popup layouts returned earlier, so
            // the banner goes below the game.
            mainLayout.addView(gameLayout, gameLayoutParams);
            mainLayout.addView(_adView, bannerLayoutParams);
        }

        _adView.loadAd(_adRequest);

        return mainLayout;
    }

    /**
     * Size for popup banners only; subclasses may override it, while inset layouts always call
     * GetAdaptiveSize directly.
     */
    protected AdSize GetAdSize()
    {
        return GetAdaptiveSize();
    }

    protected AdSize GetAdaptiveSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take their width in dp, for example 1080 pixels at density 3.0 gives
        // 360, and the SDK returns a banner of that width sized for the current orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    protected EAdLayout GetAdLayout()
    {
        return EAdLayout.TopInset;
    }

    private void CreateAdView()
    {
        // Create an ad.
        _adView = new AdView(this);
        _adView.setAdUnitId(GetBannerAdId());

        // Create an ad request.
        _adRequest = new AdRequest.Builder().build();

        // Keeps the first pair of runnables when the view is rebuilt.
        if (_showAdRunnable == null || _hideAdRunnable == null)
        {
            _showAdRunnable = () ->
            {
                _adView.setVisibility(View.VISIBLE);
                _adView.loadAd(_adRequest);
            };

            _hideAdRunnable = () -> _adView.setVisibility(View.GONE);
        }
    }

    public void ShowAds()
    {
        runOnUiThread(_showAdRunnable);
    }
    public void HideAds()
    {
        runOnUiThread(_hideAdRunnable);
    }

    @Override
    public void onPause()
    {
        // The banner pauses before the base pause and resumes after the base resume, so it runs
        // only while the activity is active.
        _adView.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        _adView.resume();
    }

    @Override
    public void onDestroy()
    {
        // The banner is released before the base activity is torn down.
        _adView.destroy();
        super.onDestroy();
    }

    protected String GetAdAppId()
    {
        return "ca-app-pub-3940256099942544~3347511713";
    }

    protected String GetAdPublisherId()
    {
        return "";
    }

    protected String GetBannerAdId()
    {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    protected String GetInterstitialAdId()
    {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    /**
     * Returning false skips interstitial loading in InitialiseAds and makes ShowInterstitialAds do
     * nothing; subclasses turn interstitials on by overriding it.
     */
    protected boolean IsInterstitialUsed()
    {
        return false;
    }
}
