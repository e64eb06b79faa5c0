/*
 * Robolectric tests that start a GameMainActivity and check the GameActivity behaviour it
 * inherits: touch and lifecycle forwarding to the engine, the back key, alerts, the keep-screen-on
 * flag, the clipboard and export permission. Engine calls are read back as the messages logged
 * under the "native-lib" tag. Tests that compare the whole call list clear the log first, so the
 * calls made during setup drop out. JUnit builds a new test object for each test method, so each
 * test gets its own freshly started activity.
 */
package com.quavalix.coreGameJNI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.quavalix.gameDiamondSweeper.GameMainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * setup() drives the activity through create, start, resume and visible, so the engine has
     * already been initialised before any test body runs.
     */
    private final ActivityController<GameMainActivity> _controller =
            Robolectric.buildActivity(GameMainActivity.class).setup();
    /**
     * Typed as GameActivity so the tests go through the base class methods rather than the game
     * subclass.
     */
    private final GameActivity _activity = _controller.get();

    private static List<String> EngineCalls ()
    {
        // The messages come back in logging order, which the tests compare exactly.
        return ShadowLog.getLogsForTag("native-lib").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Coordinates are interleaved x, y per pointer, so pointer p uses coordinates[2p] and
     * coordinates[2p+1]; ids {3, 7} with {10, 20, 30, 40} put pointer 3 at (10, 20) and pointer 7
     * at (30, 40).
     */
    private static MotionEvent Touch (int nAction, int[] pointerIds, float[] coordinates)
    {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerIds.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerIds.length];

        for (int p = 0; p < pointerIds.length; p++)
        {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = pointerIds[p];
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = coordinates[2 * p];
            coords[p].y = coordinates[2 * p + 1];
        }

        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all zero; the x and y precision of 1 leaves the coordinates unscaled.
        return MotionEvent.obtain(0, 0, nAction, pointerIds.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void TouchSendsActionPointerOnDownAndEveryPointerOnMove ()
    {
        ShadowLog.clear();

        _activity.GetGameView().dispatchTouchEvent(Touch(MotionEvent.ACTION_DOWN, new int[] {3}, new float[] {10, 20}));
        // Pointer index 1 is shifted into the action bits, so this down belongs to the second
        // pointer, id 7.
        _activity.GetGameView().dispatchTouchEvent(Touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new int[] {3, 7}, new float[] {10, 20, 30, 40}));
        _activity.GetGameView().dispatchTouchEvent(Touch(MotionEvent.ACTION_MOVE, new int[] {3, 7}, new float[] {11, 21, 31, 41}));

        // Action codes are masked: DOWN is 0, POINTER_DOWN 5 (5 | 1 << 8 = 261 masks to 5) and
        // MOVE 2. The downs send only the acting pointer, while the move sends every pointer.
        assertEquals(Arrays.asList("UpdateInput(0, 3, 10.0, 20.0)", "UpdateInput(5, 7, 30.0, 40.0)",
                "UpdateInput(2, 3, 11.0, 21.0)", "UpdateInput(2, 7, 31.0, 41.0)"), EngineCalls());
    }

    @Test
    public void LifecycleSendsPauseAndResumeEventsAndStop ()
    {
        ShadowLog.clear();

        // Each pause gives CustomIntEvent(1, 0), resume gives (2, 0) and stop gives Stop(); the
        // resume from setup came before the clear and is not listed.
        _controller.pause().resume().pause().stop();

        assertEquals(Arrays.asList("CustomIntEvent(1, 0)", "CustomIntEvent(2, 0)", "CustomIntEvent(1, 0)", "Stop()"),
                EngineCalls());
    }

    @Test
    public void BackKeyFinishesWhenEngineAllows ()
    {
        // The engine is consulted before finishing, so its call must appear and the activity must
        // then be finishing.
        _activity.onBackPressed();

        assertTrue(EngineCalls().contains("OnBackPressed()"));
        assertTrue(_activity.isFinishing());
    }

    @Test
    public void AlertBelowHighestPriorityIsDroppedAndOkCloses ()
    {
        _activity.ShowAlert("Title", "Message", 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // A priority below the dialog already showing must not replace it, so the latest dialog
        // stays the first one.
        _activity.ShowAlert("Lower", "Dropped", 4);

        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the dismissal the button click posted, before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void KeepScreenOnSetsAndClearsFlag ()
    {
        _activity.SetKeepScreenOn(true);
        assertTrue((_activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        _activity.SetKeepScreenOn(false);
        assertEquals(0, _activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void ClipboardRoundTrips ()
    {
        // The clipboard starts empty because each test runs in a fresh Robolectric environment.
        assertFalse(_activity.ClipboardHasText());

        _activity.ClipboardSetText("12 diamonds");

        assertTrue(_activity.ClipboardHasText());
        assertEquals("12 diamonds", _activity.ClipboardGetText());
    }

    @Test
    public void ExportUsesDownloadsAndWriteStoragePermission ()
    {
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                GameActivity.GetExportFolder());
        // Robolectric grants no permission by default, so the check starts out false.
        assertFalse(_activity.HasExportPermission());

        _activity.RequestExportPermission();

        // The request goes out with code 10001 and asks for write storage only.
        assertEquals(10001, shadowOf(_activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(_activity).getLastRequestedPermission().requestedPermissions));

        // Granting through the shadow application changes what the permission check sees without
        // any user answer.
        shadowOf(_activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(_activity.HasExportPermission());
    }
}
