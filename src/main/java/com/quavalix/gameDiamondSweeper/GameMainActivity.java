/*
 * Sets up the ad-supported activity for this game. Ad IDs come from string resources, and the
 * banner sits as an inset above the game. Play Services gets this game's leaderboard and
 * achievement resource IDs. IsInterstitialUsed is not overridden, so interstitials stay off.
 */
package com.quavalix.gameDiamondSweeper;

import com.quavalix.coreGameJNI.PlayServices;
import com.quavalix.freeGameJNI.AdGameActivity;
import com.quavalix.freeGameJNI.EAdLayout;

public class GameMainActivity extends AdGameActivity
{
    @Override
    protected String GetAdPublisherId()
    {
        return getString(R.string.ad_pub_id);
    }
    @Override
    protected String GetAdAppId()
    {
        return getString(R.string.ad_app_id);
    }
    @Override
    protected String GetBannerAdId()
    {
        return getString(R.string.banner_ad_unit_id);
    }
    @Override
    protected EAdLayout GetAdLayout()
    {
        // Same as the base default, stated here so the placement is fixed even if the base
        // changes.
        return EAdLayout.TopInset;
    }

    @Override
    public PlayServices CreatePlayServices()
    {
        // These arrays hold string resource IDs rather than the strings themselves, in the order
        // PlayServices receives them.
        int[] leaderboardIds =
        {
            R.string.leaderboard_timed_mode,
            R.string.leaderboard_nontimed_mode
        };

        int[] achievementIds =
        {
            R.string.achievement_good_start,
            R.string.achievement_the_easy_half,
            R.string.achievement_persistence,
            R.string.achievement_to_the_end,
            R.string.achievement_efficient_collector,
            R.string.achievement_top_achiever,
            R.string.achievement_expert
        };

        return new PlayServices(this, leaderboardIds, achievementIds);
    }
}
