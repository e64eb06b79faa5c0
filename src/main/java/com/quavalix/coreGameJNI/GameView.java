/*
 * GL ES 2 surface that drives the native renderer and forwards touches. The renderer runs on
 * GLSurfaceView's render thread. Surface creation invalidates native graphics, each size change
 * reinitialises them with the new width and height, and each frame calls RenderFrame. Touch events
 * are split per pointer and sent to GameNative.UpdateInput with the pointer id and coordinates.
 */
package com.quavalix.coreGameJNI;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameView extends GLSurfaceView
{
    public GameView (Context context)
    {
        super(context);

        initialise(false, 0, 0);
    }

    GameView (Context context, boolean bTransparency,
              int nDepthBits, int nStencilBits)
    {
        super(context);

        initialise(bTransparency, nDepthBits, nStencilBits);
    }

    private void initialise (boolean bTransparency,
        int nDepthBits, int nStencilBits)
    {
        setEGLContextClientVersion(2);
        // Keeps the EGL context across pause where the device allows it; when a new context is
        // still made, onSurfaceCreated tells native code.
        setPreserveEGLContextOnPause(true);

        if (bTransparency)
            // Set this so will blend with gui behind.
            getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // Request a depth buffer only when depth bits are asked for.
        setEGLConfigChooser(nDepthBits > 0);

        // Set our renderer.
        setRenderer(new Renderer());
    }

    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        int action = event.getActionMasked();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Down, up and cancel events concern only the pointer at the action index.
                sendInputEvent(event, action, event.getActionIndex()); break;

            case MotionEvent.ACTION_MOVE: // Process all points in pointer event.
                int nNumPointers = event.getPointerCount();

                for (int p = 0; p < nNumPointers; p++)
                {
                    // MOVE has no single action index, so each pointer's position is sent with its
                    // own id.
                    sendInputEvent(event, action, p);
                }

                break;
        }
        // Returns true for every action, including unlisted ones, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }

    private static void sendInputEvent (final MotionEvent event, int action, int pointerIndex)
    {
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        int pid = event.getPointerId(pointerIndex);

        GameNative.UpdateInput(action, pid, x, y);
    }

    private static class Renderer implements GLSurfaceView.Renderer
    {
        @Override
        public void onSurfaceCreated (GL10 gl, EGLConfig config)
        {
            // Runs whenever the surface, and possibly its context, is created; onSurfaceChanged
            // follows with the size.
            GameNative.InvalidateGraphics();
        }

        @Override
        public void onSurfaceChanged (GL10 gl, int width, int height)
        {
        	Log.d("QBk Game", "Initialising Graphics: " + width + " " + height);

        	GameNative.InitialiseGraphics(width, height);
        }

        @Override
        public void onDrawFrame (GL10 gl)
        {
            GameNative.RenderFrame();
        }
    }
}
