/*
 * Tests AdGameActivity's banner and interstitial handling against the Mobile Ads stub. The stub
 * logs banner calls under the "Ads" tag and starts an activity for each interstitial it shows. Two
 * nested subclasses override the ad layout and the interstitial hooks to reach the branches the
 * default game does not use. The layout under test is the first child of the content view, and
 * where the banner sits in it depends on the chosen layout.
 */
package com.quavalix.freeGameJNI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quavalix.coreGameJNI.GameView;
import com.quavalix.gameDiamondSweeper.GameMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdGameActivityTest
{
    /**
     * A game that picks the popup layout at the bottom.
     */
    public static class BottomPopupActivity extends GameMainActivity
    {
        /**
         * Choosing BottomPopup switches the main layout from stacked to overlaid.
         */
        @Override
        protected EAdLayout GetAdLayout()
        {
            return EAdLayout.BottomPopup;
        }
    }

    /**
     * A game that turns interstitials on.
     */
    public static class InterstitialActivity extends GameMainActivity
    {
        @Override
        protected boolean IsInterstitialUsed()
        {
            return true;
        }
    }

    /**
     * The banner's ad unit id as it appears in every banner log line.
     */
    private static final String BannerAdId = "ca-app-pub-3940256099942544/6300978111";

    private static List<String> AdCalls ()
    {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static ViewGroup MainLayout (AdGameActivity activity)
    {
        // The content view's first child is the layout the activity set as its content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The full-screen ads started so far, leaving aside the sign-in screen that start opens.
     */
    private static List<Intent> StartedInterstitials (AdGameActivity activity)
    {
        // Drains every started activity, because getNextStartedActivity consumes them. Only
        // show-interstitial intents are kept, so the sign-in screen is dropped and a later call
        // sees only activities started since the last one.
        List<Intent> interstitials = new ArrayList<>();

        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
        {
            if (InterstitialAd.ACTION_SHOW.equals(intent.getAction()))
                interstitials.add(intent);
        }

        return interstitials;
    }

    @Test
    public void BannerHidesShowsWithFreshAdAndFollowsLifecycle ()
    {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        // In the default layout the banner is the first child, above the game view.
        View banner = MainLayout(controller.get()).getChildAt(0);
        // Clearing drops the setup's initialise and first load, so the loadAd expected below must
        // come from ShowAds loading a fresh ad.
        ShadowLog.clear();

        controller.get().HideAds();
        assertEquals(View.GONE, banner.getVisibility());

        controller.get().ShowAds();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Each lifecycle step must reach the banner, which logs pause, resume and destroy.
        controller.pause().resume().destroy();

        assertEquals(Arrays.asList("loadAd " + BannerAdId, "pause " + BannerAdId, "resume " + BannerAdId,
                "destroy " + BannerAdId), AdCalls());
    }

    @Test
    public void PopupLayoutPutsBannerOverGameView ()
    {
        BottomPopupActivity activity = Robolectric.buildActivity(BottomPopupActivity.class).setup().get();
        ViewGroup mainLayout = MainLayout(activity);
        // The game view comes first so it is drawn underneath the banner.
        View gameView = mainLayout.getChildAt(0);
        View banner = mainLayout.getChildAt(1);

        assertTrue(mainLayout instanceof RelativeLayout);
        assertTrue(gameView instanceof GameView);
        // The game view fills the full height, and the banner covers its bottom edge.
        assertEquals(mainLayout.getHeight(), gameView.getHeight());
        assertTrue(banner instanceof AdView);
        assertEquals(mainLayout.getHeight(), banner.getBottom());
        // The stub's banner is 50 dp high, so at density 1 this is 50 px, and at density 2 it is
        // 100 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
    }

    @Test
    public void InterstitialShowsOnlyWhenGameUsesIt ()
    {
        GameMainActivity mainActivity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        mainActivity.ShowInterstitialAds();
        // The default game does not use interstitials, so showing one starts nothing.
        assertTrue(StartedInterstitials(mainActivity).isEmpty());

        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        activity.ShowInterstitialAds();

        List<Intent> interstitials = StartedInterstitials(activity);
        assertEquals(1, interstitials.size());
        assertEquals(activity.GetInterstitialAdId(), interstitials.get(0).getStringExtra(InterstitialAd.EXTRA_AD_UNIT_ID));

        // A shown ad is used up: the next request shows a freshly loaded one.
        activity.ShowInterstitialAds();
        // The stub refuses to show the same ad twice, so a second start means a new ad was loaded
        // after the first was shown.
        assertEquals(1, StartedInterstitials(activity).size());
    }
}
