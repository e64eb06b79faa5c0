/*
 * Static JNI bridge between Java and the native library. Loading the class loads native-lib.
 * Initialise gathers the asset manager, the files directory path and PlayServices from the
 * activity and passes them to InitialiseApp. The other natives carry lifecycle, GL and touch calls
 * into native code.
 */
package com.quavalix.coreGameJNI;

import android.content.res.AssetManager;

import java.io.File;

public class GameNative
{
    static
    {
        System.loadLibrary("native-lib");
    }

    static void Initialise (final GameActivity activity)
    {
        AssetManager assetManager = activity.getAssets();

    	File fileDir = activity.getApplicationContext().getFilesDir();

        PlayServices playServices = activity.GetPlayServices();

		InitialiseApp(activity, assetManager,
                        fileDir.toString(), playServices);
    }

    static native void InitialiseApp(GameActivity activity, AssetManager assetManager,
                                        String strAppDir, PlayServices playServices);
    static native boolean OnBackPressed ();
    static native void Stop ();

    static native void InitialiseGraphics (int nWidth, int nHeight);
    static native void InvalidateGraphics ();
    static native void RenderFrame ();

    /**
     * nAction is a masked MotionEvent action, nPointerId a stable pointer id, and x and y are view
     * pixel coordinates.
     */
    static native void UpdateInput (int nAction, int nPointerId, float x, float y);

    public static native void CustomIntEvent (int event, int param);
    public static native void CustomStringEvent (int event, String param);
    public static native int CustomGetIntEvent (int event);
    public static native String CustomGetStringEvent (int event);
}
