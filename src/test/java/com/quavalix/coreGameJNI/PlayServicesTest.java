/*
 * Tests PlayServices from a started game against the Play services stubs, answering the sign-in
 * screen by hand. Starting the activity opens a sign-in screen for a result, and AnswerSignIn
 * consumes it and delivers the chosen account or a cancel. The signed-in account is kept in
 * SharedPreferences, so a second activity in the same test finds it. Scores and unlocks made while
 * signed out are queued and sent on connect, and a leaderboard or achievements view asked for
 * while signed out opens once the connection is made.
 */
package com.quavalix.coreGameJNI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.quavalix.gameDiamondSweeper.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest
{
    /**
     * setup() already starts the sign-in screen, which the tests must answer before they can be
     * connected.
     */
    private final GameActivity _activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    private final PlayServices _playServices = _activity.GetPlayServices();

    /**
     * Answers the sign-in screen started at start as the host would.
     */
    private void AnswerSignIn (int resultCode, String strAccountName)
    {
        // Taking the next started-for-result intent consumes it, so each call answers exactly one
        // sign-in screen.
        ShadowActivity.IntentForResult signIn = shadowOf(_activity).getNextStartedActivityForResult();

        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(PlayServices.RC_SIGN_IN, signIn.requestCode);

        // The result reaches the activity under the intent's request code; with a null name the
        // stub's sign-in result has no account and reports failure.
        shadowOf(_activity).receiveResult(signIn.intent, resultCode,
                new Intent().putExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME, strAccountName));
    }

    @Test
    public void SignInConnectsNamesPlayerAndLastsUntilDisconnect ()
    {
        assertFalse(_playServices.IsConnected());
        // Without a connection the player name falls back to "Anonym".
        assertEquals("Anonym", _playServices.GetPlayerName());

        AnswerSignIn(Activity.RESULT_OK, "Ada");

        assertTrue(_playServices.IsConnected());
        assertEquals("Ada", _playServices.GetPlayerName());

        // A later start signs in silently with the stored account.
        GameActivity laterActivity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // The second activity finds the stored "Ada" account through silent sign-in, so it opens
        // no sign-in screen.
        assertNull(shadowOf(laterActivity).getNextStartedActivityForResult());
        assertEquals("Ada", laterActivity.GetPlayServices().GetPlayerName());

        // Signing out clears the stored account, which is why the silent attempt below fails.
        _playServices.Disconnect();
        assertFalse(_playServices.IsConnected());

        _playServices.ConnectSilent();
        // Silent sign-in with no stored account fails with SIGN_IN_REQUIRED and must not fall back
        // to the sign-in screen.
        assertNull(shadowOf(_activity).getNextStartedActivityForResult());

        _playServices.Connect();
        AnswerSignIn(Activity.RESULT_CANCELED, null);

        assertFalse(_playServices.IsConnected());
        // A cancelled sign-in leaves the player disconnected and raises an alert titled with the
        // connection error title.
        assertEquals(PlayServices.strConnErrorTitle, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void SignedOutScoresQueueAndLatestLeaderboardViewOpensOnConnect ()
    {
        // Both scores for leaderboard 0 are queued while signed out.
        _playServices.SubmitScore(0, 300);
        _playServices.SubmitScore(0, 100);
        assertTrue(_playServices.HasPendingSubmissions());

        _playServices.ShowAllLeaderboards();
        _playServices.ShowLeaderboard(0);
        // Only leaderboards 0 and 1 exist, so index 2 throws both for showing and for submitting.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> _playServices.ShowLeaderboard(2));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> _playServices.SubmitScore(2, 5));

        // Connecting sends the queued scores and then opens the view that was asked for.
        AnswerSignIn(Activity.RESULT_OK, "Ada");

        assertFalse(_playServices.HasPendingSubmissions());
        ShadowActivity.IntentForResult leaderboard = shadowOf(_activity).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_LEADERBOARD, leaderboard.intent.getAction());
        // Leaderboard screens are started with the RC_UNUSED request code.
        assertEquals(PlayServices.RC_UNUSED, leaderboard.requestCode);
        assertEquals("leaderboard_timed_mode", leaderboard.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // The board holds both queued scores in submission order, 300 then 100.
        assertArrayEquals(new long[] {300, 100}, leaderboard.intent.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
        // Only the latest request, leaderboard 0, opened; the earlier all-leaderboards request was
        // replaced.
        assertNull(shadowOf(_activity).getNextStartedActivityForResult());

        // Connected, scores and screens go straight through.
        _playServices.SubmitScore(1, 50);
        // While connected, a submitted score is sent at once and nothing queues.
        assertFalse(_playServices.HasPendingSubmissions());
        _playServices.ShowLeaderboard(1);
        leaderboard = shadowOf(_activity).getNextStartedActivityForResult();
        assertEquals("leaderboard_nontimed_mode", leaderboard.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // Board 1 holds only 50, because scores are kept per leaderboard id.
        assertArrayEquals(new long[] {50}, leaderboard.intent.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
        _playServices.ShowAllLeaderboards();
        assertEquals(LeaderboardsClient.ACTION_ALL_LEADERBOARDS, shadowOf(_activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void SignedOutUnlocksQueueAndAchievementsViewOpensOnConnect ()
    {
        // Achievement index 2 is queued while signed out.
        _playServices.UnlockAchievement(2);
        assertTrue(_playServices.HasPendingSubmissions());
        _playServices.ShowAchievements();

        AnswerSignIn(Activity.RESULT_OK, "Ada");

        assertFalse(_playServices.HasPendingSubmissions());
        ShadowActivity.IntentForResult achievements = shadowOf(_activity).getNextStartedActivityForResult();
        assertEquals(PlayServices.RC_ACHIEVEMENT_UI, achievements.requestCode);
        // Index 2 maps to "achievement_persistence".
        assertArrayEquals(new String[] {"achievement_persistence"},
                achievements.intent.getStringArrayExtra(AchievementsClient.EXTRA_UNLOCKED_IDS));

        _playServices.UnlockAchievement(6);
        _playServices.ShowAchievements();
        achievements = shadowOf(_activity).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_ACHIEVEMENTS, achievements.intent.getAction());
        // Index 6 maps to "achievement_expert"; ids stay in first-unlock order, so it comes
        // second.
        assertArrayEquals(new String[] {"achievement_persistence", "achievement_expert"},
                achievements.intent.getStringArrayExtra(AchievementsClient.EXTRA_UNLOCKED_IDS));
    }
}
