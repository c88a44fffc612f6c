package com.lanlerex.game.framework.gl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;

import com.lanlerex.game.framework.Audio;
import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.impl.AndroidAudio;
import com.lanlerex.game.framework.impl.AndroidFileIO;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.impl.SingleTouchHandler;
import com.lanlerex.game.framework.impl.TouchHandler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that is one GL view. The GL thread drives the screen: the first surface creates the
 * start screen, each frame updates and presents it. Activity callbacks act on the screen directly
 * and never wait for the GL thread.
 */
public abstract class GLGame extends Activity implements Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    TouchHandler input;
    FileIO fileIO;
    GLScreen screen;
    long startTime = SystemClock.uptimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);

        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new SingleTouchHandler(glView);
    }

    /**
     * Loads what the start screen needs, then creates it. Called on the first surface.
     */
    public abstract GLScreen getStartScreen();

    /**
     * Reloads textures lost with the previous surface. Called on every later surface.
     */
    public abstract void reloadAssets();

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        if (screen == null)
            screen = getStartScreen();
        else
            reloadAssets();
        screen.resume();
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        float deltaTime = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
        startTime = SystemClock.uptimeMillis();

        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    public void onPause() {
        synchronized (this) {
            if (screen != null) {
                screen.pause();
                if (isFinishing())
                    screen.dispose();
            }
        }
        // Outside the lock: the view waits for the GL thread, which may wait for the lock.
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    public TouchHandler getInput() {
        return input;
    }

    public FileIO getFileIO() {
        return fileIO;
    }

    public Audio getAudio() {
        return audio;
    }
}
