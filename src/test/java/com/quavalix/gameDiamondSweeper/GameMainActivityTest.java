/*
 * Checks the default game's start-up. The main layout is a vertical LinearLayout with a 50 dp
 * banner on top and the game view filling the rest. Mobile Ads is initialised first, the engine's
 * first call is InitialiseApp with the activity, its assets, its files folder and a PlayServices
 * object, and a sign-in screen is started for a result.
 */
package com.quavalix.gameDiamondSweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.quavalix.coreGameJNI.GameView;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest
{
    @Test
    public void StartShowsBannerAboveGameViewInitialisesEngineAndSignsIn ()
    {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout mainLayout = (LinearLayout) content.getChildAt(0);
        View banner = mainLayout.getChildAt(0);
        View gameView = mainLayout.getChildAt(1);
        float density = activity.getResources().getDisplayMetrics().density;

        assertTrue(banner instanceof AdView);
        assertEquals(0, banner.getTop());
        // 50 dp converted with the screen density and rounded, as the stub's AdSize does.
        assertEquals(Math.round(50 * density), banner.getHeight());
        assertEquals(mainLayout.getWidth(), banner.getWidth());
        assertTrue(gameView instanceof GameView);
        assertEquals(banner.getBottom(), gameView.getTop());
        // The game view runs from the banner's bottom to the layout's bottom, taking all the
        // remaining height.
        assertEquals(mainLayout.getHeight(), gameView.getBottom());

        assertEquals("initialize", ShadowLog.getLogsForTag("Ads").get(0).msg);
        String strInitialise = ShadowLog.getLogsForTag("native-lib").get(0).msg;
        // The known arguments are quoted as literals, while the PlayServices object's identity
        // hash is unknown and is matched by \w+. The actual message is the assertion message, so a
        // mismatch shows it.
        assertTrue(strInitialise, strInitialise.matches("InitialiseApp\\(" + Pattern.quote(activity.toString())
                + ", " + Pattern.quote(activity.getAssets().toString()) + ", " + Pattern.quote(activity.getFilesDir().toString())
                + ", com\\.quavalix\\.coreGameJNI\\.PlayServices@\\w+\\)"));

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // Request code 9001 is used for the sign-in screen started at start.
        assertEquals(9001, signIn.requestCode);
    }
}
