/*
 * Wraps Google Play Games sign-in, leaderboards and achievements. Connect tries a silent sign-in
 * and falls back to the interactive sign-in activity, whose result GameActivity routes back into
 * HandleSignInResult. OnConnected then builds the achievements and leaderboards clients, fetches
 * the player name, flushes queued submissions and runs a pending view request. Calls made while a
 * client is null are deferred: scores and unlocks queue until connection, and a view request
 * replaces any earlier pending one and calls Connect. IsConnected trusts the last signed-in
 * account and rebuilds missing clients; indices map through the constructor's resource-id arrays.
 */
package com.quavalix.coreGameJNI;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;

import java.util.ArrayList;

public class PlayServices
{
    /**
     * GameActivity.onActivityResult checks this code to route the sign-in result to
     * HandleSignInResult.
     */
    static final int RC_SIGN_IN = 9001;
    /**
     * Leaderboard views start with this code, which GameActivity does not act on.
     */
    static final int RC_UNUSED = 5001;
    static final int RC_ACHIEVEMENT_UI = 9003;

    private static final String LogTag = "QBk Game";

    public static final String strConnErrorTitle = "Connection Error";
    public static final String strConnErrorMessage = "Failed to connect to online Game Services." +
            "\nEnsure your device has access to the Internet.\n" +
            "\nYou may still be able to play the game, however," +
            "\nonline Achievements and Leaderboards will not be available.";
    public static final String strLicenseErrorTitle = "License Error";
    public static final String strLicenseErrorMessage =
            "This application is not licensed." +
            "\nPlease obtain a legitimate copy from the Android store.";

    /**
     * Priority passed to ShowAlert; once such an alert is shown, lower-priority alerts are
     * dropped.
     */
    public static final int CONN_ALERT_PRIORITY = 100;

    private final GameActivity _gameActivity;

    /**
     * Android string resource ids indexed by the game's own index; getString resolves them on each
     * use.
     */
    private final int[] _leaderboardIds;
    private final int[] _achievementIds;

    private final GoogleSignInClient _googleSignInClient;

    private AchievementsClient _achievementsClient;
    private LeaderboardsClient _leaderboardsClient;

    /**
     * Connecting blocks re-entry into Connect and ConnectSilent until a callback sets another
     * state.
     */
    private EConnectionState _eConnectionState = EConnectionState.Disconnected;

    private final String DefPlayerName = "Anonym";
    private String _strPlayerName = DefPlayerName;

    /**
     * Score and unlock calls made before the clients exist; OnConnected runs them in order and
     * empties the list.
     */
    private final ArrayList<Runnable> _submitDataOps = new ArrayList<>();
    /**
     * Holds at most one pending view: a later request overwrites an earlier one.
     */
    private Runnable _showViewOp = null;

    public PlayServices (GameActivity gameActivity,
                         int[] leaderboardIds, int[] achievementIds)
    {
        _gameActivity = gameActivity;

        _leaderboardIds = leaderboardIds;
        _achievementIds = achievementIds;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();

        _googleSignInClient = GoogleSignIn.getClient(_gameActivity, gso);
    }

    /**
     * Like Connect, but on failure it neither starts interactive sign-in nor shows an error; the
     * state becomes Failed, so either method may try again.
     */
    public void ConnectSilent ()
    {
        if (IsConnected() || _eConnectionState == EConnectionState.Connecting)
            return;

        _eConnectionState = EConnectionState.Connecting;

        // Check if user already signed in.
        _googleSignInClient.silentSignIn().addOnCompleteListener(_gameActivity,
            task ->
            {
                if (task.isSuccessful())
                {
                    // Sign-in okay.
                    OnConnected(task.getResult());
                }
                else
                {
                    _eConnectionState = EConnectionState.Failed;

                    Log.d(LogTag, "Silent sign-in failed.", task.getException());
                }
            });
    }

    public void Connect ()
    {
        if (IsConnected() || _eConnectionState == EConnectionState.Connecting)
            return;

        _eConnectionState = EConnectionState.Connecting;

        // Check if user already signed in.
        _googleSignInClient.silentSignIn().addOnCompleteListener(_gameActivity,
            task ->
            {
                if (task.isSuccessful())
                {
                    // Sign-in okay.
                    OnConnected(task.getResult());

                    return;
                }

                ApiException apiException = (ApiException)task.getException();
                // Clears the clients; the state it sets to Disconnected is then overwritten by the
                // branch below.
                OnDisconnected();

                // These two codes mean no usable cached account, so the user has to choose one;
                // any other code is treated as a failure.
                if (apiException.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_REQUIRED ||
                    apiException.getStatusCode() == GoogleSignInStatusCodes.INVALID_ACCOUNT)
                {
                    // Interactive sign-in.
                    _eConnectionState = EConnectionState.Connecting;

                    // The state stays Connecting until HandleSignInResult runs, so Connect calls
                    // in between return early.
                    _gameActivity.startActivityForResult(
                            _googleSignInClient.getSignInIntent(), RC_SIGN_IN);
                }
                else
                {
                    _eConnectionState = EConnectionState.Failed;

                    Log.d(LogTag, "Sign-in failed.", apiException);

                    ShowConnectionError();
                }
            });
    }

    public void Disconnect ()
    {
        if (!IsConnected() || _eConnectionState == EConnectionState.Disconnecting)
            return;

        _eConnectionState = EConnectionState.Disconnecting;

        // OnDisconnected runs when sign-out completes, whether or not it succeeded.
        _googleSignInClient.signOut().addOnCompleteListener(_gameActivity,
                task -> OnDisconnected());
    }

    public boolean IsConnected ()
    {
        // Signed-in status comes from the cached account, not from _eConnectionState.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_gameActivity);
        if (account == null)
            return false;

        // Side effect: rebuilds the clients and flushes queued ops when they are missing. Example:
        // the state is Failed but an account is cached, so OnConnected runs, the state becomes
        // Connected, and the method returns true.
        if (_eConnectionState != EConnectionState.Connected ||
            _achievementsClient == null || _leaderboardsClient == null)
            OnConnected(account);

        return true;
    }

    public void HandleSignInResult (int resultCode, Intent data)
    {
        // An OK result that is not a success fails like a cancelled one, so Connect can try again.
        if (resultCode == Activity.RESULT_OK)
        {
            GoogleSignInResult result =
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess())
                // The signed in account is stored in the result.
                OnConnected(result.getSignInAccount());
            else
            {
                _eConnectionState = EConnectionState.Failed;

                ShowConnectionError();
            }
        }
        else
        {
            // %1$d formats resultCode; for example, RESULT_CANCELED (0) gives "Result code: 0".
            String message = String.format(
                "Interactive sign-in failed. Result code: %1$d", resultCode);

            // Clears the clients, then sets Failed so a later Connect is not blocked by
            // Connecting.
            OnDisconnected();
            _eConnectionState = EConnectionState.Failed;

            ShowConnectionError();

            Log.e(LogTag, message);
        }
    }

    private void QueueSubmitOp (@NonNull Runnable op)
    {
        _submitDataOps.add(op);
    }

    private void SetViewOp (@NonNull Runnable op)
    {
        // Stored before Connect. If Connect returns early because an attempt is already running,
        // that attempt's OnConnected still runs the op.
        _showViewOp = op;

        Connect();
    }

    public boolean HasPendingSubmissions ()
    {
        return _submitDataOps.size() > 0;
    }

    private void OnConnected (@NonNull GoogleSignInAccount account)
    {
        // State and clients are set before the queued ops run, because those lambdas dereference
        // the clients.
        _eConnectionState = EConnectionState.Connected;

        _achievementsClient = Games.getAchievementsClient(_gameActivity, account);
        _leaderboardsClient = Games.getLeaderboardsClient(_gameActivity, account);

        GamesClient gc = Games.getGamesClient(_gameActivity, account);

        // Play Games pop-ups are anchored to the game view.
        gc.setViewForPopups(_gameActivity.GetGameView()).
                addOnFailureListener(exception ->
                    Log.e(LogTag, "Failed to set View for Pop-ups."));

        PlayersClient playersClient = Games.getPlayersClient(_gameActivity, account);

        // Asynchronous, so GetPlayerName returns the default until this completes.
        playersClient.getCurrentPlayer().addOnCompleteListener(task ->
        {
            if (task.isSuccessful())
                _strPlayerName = task.getResult().getDisplayName();
            else
                Log.e(LogTag, "Failed to get Player name.");
        });

        // Submit achievements and scores obtained prior to signing in.
        while (_submitDataOps.size() > 0)
            _submitDataOps.remove(0).run();

        if (_showViewOp != null)
        {
            _showViewOp.run();

            // Cleared after running so a later connection does not reopen the view.
            _showViewOp = null;
        }
    }

    private void OnDisconnected ()
    {
        // With the clients null, Show calls defer and Submit and Unlock calls queue until the next
        // OnConnected.
        _achievementsClient = null;
        _leaderboardsClient = null;

        _eConnectionState = EConnectionState.Disconnected;
    }

    public void ShowAllLeaderboards ()
    {
        if (_leaderboardsClient == null)
        {
            // The lambda reads _leaderboardsClient only when OnConnected runs it, after the client
            // has been set.
            SetViewOp(() -> _leaderboardsClient.getAllLeaderboardsIntent().
                    addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                            intent, RC_UNUSED)).
                    addOnFailureListener(exception -> ShowConnectionError()));

            return;
        }

        _leaderboardsClient.getAllLeaderboardsIntent().
                addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                        intent, RC_UNUSED)).
                addOnFailureListener(exception -> ShowConnectionError());
    }

    public void ShowLeaderboard (int nLeaderboardIndex)
    {
        // Resolved now, so a bad index throws at call time rather than when a deferred op runs.
        String strLeaderboardId = GetLeaderboardId(nLeaderboardIndex);

        if (_leaderboardsClient == null)
        {
            SetViewOp(() -> _leaderboardsClient.getLeaderboardIntent(strLeaderboardId).
                    addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                            intent, RC_UNUSED)).
                    addOnFailureListener(exception -> ShowConnectionError()));

            return;
        }

        _leaderboardsClient.getLeaderboardIntent(strLeaderboardId).
                addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                        intent, RC_UNUSED)).
                addOnFailureListener(exception -> ShowConnectionError());
    }

    public void SubmitScore (int nLeaderboardIndex, long nScore)
    {
        String strLeaderboardId = GetLeaderboardId(nLeaderboardIndex);

        if (_leaderboardsClient == null)
        {
            // The id and score are captured now; the submission happens when OnConnected drains
            // the queue.
            QueueSubmitOp(() -> _leaderboardsClient.submitScore(strLeaderboardId, nScore));

            return;
        }

        _leaderboardsClient.submitScore(strLeaderboardId, nScore);
    }

    public void ShowAchievements ()
    {
        if (_achievementsClient == null)
        {
            SetViewOp(() -> _achievementsClient.getAchievementsIntent().
                    addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                            intent, RC_ACHIEVEMENT_UI)).
                    addOnFailureListener(exception -> ShowConnectionError()));

            return;
        }

        _achievementsClient.getAchievementsIntent().
                addOnSuccessListener(intent -> _gameActivity.startActivityForResult(
                        intent, RC_ACHIEVEMENT_UI)).
                addOnFailureListener(exception -> ShowConnectionError());
    }

    public void UnlockAchievement (int nAchievementIndex)
    {
        String strAchievementId = GetAchievementId(nAchievementIndex);

        if (_achievementsClient == null)
        {
            // The id is resolved now, and the unlock runs when OnConnected drains the queue.
            QueueSubmitOp(() -> _achievementsClient.unlock(strAchievementId));

            return;
        }

        _achievementsClient.unlock(strAchievementId);
    }

    public String GetPlayerName ()
    {
        return _strPlayerName;
    }

    /**
     * Example: index 0 reads _leaderboardIds[0], a string resource id, and returns that resource's
     * text; an index outside the array throws.
     */
    private String GetLeaderboardId (int index)
    {
        int nStringId = _leaderboardIds[index];

        return _gameActivity.getString(nStringId);
    }

    private String GetAchievementId (int index)
    {
        int nStringId = _achievementIds[index];

        return _gameActivity.getString(nStringId);
    }

    private void ShowConnectionError ()
    {
        // Connection errors use CONN_ALERT_PRIORITY, so later lower-priority alerts cannot replace
        // them.
        _gameActivity.ShowAlert(strConnErrorTitle,
                                strConnErrorMessage, CONN_ALERT_PRIORITY);
    }
}
