/*
 * Hosts the game. onCreate installs the view from CreateView, gets the clipboard service, then
 * hands itself to GameNative.Initialise. That call reaches GetPlayServices, so PlayServices is
 * created and connected lazily during startup. Lifecycle callbacks go to native code: pause and
 * resume send custom int events 1 and 2 around the GL view's own pause and resume, stop calls
 * GameNative.Stop, and native code decides back presses. Subclasses supply PlayServices and may
 * override CreateView to pick a 2D or 3D GameView; public helpers cover alerts, keep-screen-on,
 * clipboard and export permission.
 */
package com.quavalix.coreGameJNI;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public abstract class GameActivity extends Activity
{
    /**
     * Set by CreateGameView or CreateGameView3D; onPause and onResume dereference it, so
     * CreateView must build the view through one of them.
     */
    protected GameView _gameView;

    /**
     * Priority of the last alert shown. ShowAlert drops alerts below it, and it is only set to a
     * shown alert's priority, so it never decreases.
     */
    private int _nAlertPriority = 0;

    private ClipboardManager _clipMgr;

    private PlayServices _playServices;

    public final String LogTag = "* GameActivity *";
    
    public GameActivity ()
    {
    }

    // Called when the Activity is first created.
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Built before GameNative.Initialise so _gameView is already set when PlayServices,
        // created inside that call, may ask for GetGameView.
        setContentView(CreateView());

        _clipMgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Also calls GetPlayServices, which creates PlayServices and starts its Connect.
        GameNative.Initialise(this);
    }

    View GetGameView ()
    {
        return _gameView;
    }

    protected View CreateView ()
    {
        return CreateGameView();
    }

    protected View CreateGameView ()
    {
        _gameView = new GameView(this);

        return _gameView;
    }

    /**
     * Opaque GL view that asks for a depth buffer only when nDepthBits > 0.
     */
    protected View CreateGameView3D (int nDepthBits, int nStencilBits)
    {
        _gameView = new GameView(this, false,
                                    nDepthBits, nStencilBits);

        return _gameView;
    }

    protected abstract PlayServices CreatePlayServices();

    /**
     * Creates on first call and calls Connect once. If the subclass returns null, each later call
     * tries creation again.
     */
    PlayServices GetPlayServices ()
    {
        if (_playServices == null)
        {
            _playServices = CreatePlayServices();

            if (_playServices != null)
                _playServices.Connect();
        }

        return _playServices;
    }

    @Override
    protected void onPause ()
    {
        // Mirrored order: the native pause event (1) goes out before the GL view pauses, and
        // resume sends event 2 only after the view has resumed.
        GameNative.CustomIntEvent(1, 0);

        _gameView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume ()
    {
        super.onResume();

        _gameView.onResume();

        GameNative.CustomIntEvent(2, 0);
    }

    @Override
    public void onBackPressed ()
    {
        // True lets the default handling run, which finishes the activity; false consumes the
        // press.
        if (GameNative.OnBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onStop ()
    {
        super.onStop();

        GameNative.Stop();
    }

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);

	    // Only the sign-in request code is acted on; results of views started with other codes are
	    // ignored.
	    if (requestCode == PlayServices.RC_SIGN_IN)
            _playServices.HandleSignInResult(resultCode, data);
	}

    /**
     * Example: after a priority-100 connection alert is shown, a priority-50 alert returns here,
     * while another alert of priority 100 or more is shown.
     */
    public void ShowAlert (String strTitle, String strMessage, int nAlertPriority)
    {
        if (nAlertPriority < _nAlertPriority)
            return;

        AlertDialog dialog = new AlertDialog.Builder(this).
            setMessage(strMessage).setTitle(strTitle).
            setNeutralButton(android.R.string.ok, (dialogInterface, which) -> OnDialogClosed()).
            create();
            
        if (dialog == null)
            return;

        dialog.show();
    
        // Recorded only after show, so a dialog that failed to build leaves the threshold
        // unchanged.
        _nAlertPriority = nAlertPriority;
    }

    protected void OnDialogClosed ()
    {
    	Log.d(LogTag, "Dialog closed: ");
    }

    public void SetKeepScreenOn (boolean bKeepOn)
    {
        Window window = getWindow();

        if (bKeepOn)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean ClipboardHasText ()
    {
        return _clipMgr.hasPrimaryClip();
    }

    public String ClipboardGetText ()
    {
        // Only the first item of the primary clip is read; coerceToText turns non-text items such
        // as URIs into text.
        ClipData.Item item = _clipMgr.getPrimaryClip().getItemAt(0);

        if (item != null)
        {
            CharSequence text = item.coerceToText(this);

            if (text != null)
                return text.toString();
        }

        return null;
    }

    public void ClipboardSetText (String strText)
    {
        // Uses a null label, and the new clip replaces the current primary clip.
        ClipData clip = ClipData.newPlainText(null, strText);

        _clipMgr.setPrimaryClip(clip);
    }

    /**
     * Static, so it needs no activity; returns the public Downloads directory path.
     */
    public static String GetExportFolder ()
    {
        File directory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        String path = directory.toString();

        Log.d("Export", "Export Folder: " + path);

        return path;
    }

    public boolean HasExportPermission ()
    {
        int writePerm = ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writePerm == PackageManager.PERMISSION_GRANTED;
    }

    public void RequestExportPermission ()
    {
        // The request returns at once and the user answers later, so the grant state is learned by
        // calling HasExportPermission again.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
    }
}
