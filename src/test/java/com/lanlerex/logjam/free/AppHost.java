/*
 * Base class for Robolectric tests that drives a GLGame activity by hand: start builds the
 * activity, then calls the surface callbacks and draws one frame itself. frame advances the main
 * looper's clock before each onDrawFrame, so timed work and media playback move forward along with
 * the frames. touch, tap and drag take points on a 640 by 1024 world with y up and turn them into
 * view pixels. field reads private state by reflection, so tests can check screens and boards.
 */
package com.lanlerex.logjam.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerex.game.framework.gl.GLGame;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import gles.GL10Stub;

/**
 * The host's part in tests: Robolectric starts the activities, this plays the GL thread with the
 * GL10 stand-in and hands touches to the GL view at world points (640x1024, y up).
 */
public abstract class AppHost {
    /**
     * One GL10 is shared by every callback in a test, and each call on it returns the default
     * value of its return type.
     */
    protected final GL10 gl = GL10Stub.create();
    /**
     * Each start replaces both controller and game, so a test that needs an earlier activity has
     * to keep its own copy of it first.
     */
    protected ActivityController<? extends GLGame> controller;
    protected GLGame game;

    @Before
    public void registerMedia() {
        // Gives every media file a 2000 ms duration and no preparation delay, so music can be
        // created and played, and completes after 2000 ms of clock.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    protected GLGame start(Class<? extends GLGame> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the surface
        // callbacks are called.
        controller = Robolectric.buildActivity(type, intent).setup();
        game = controller.get();
        game.onSurfaceCreated(gl, null);
        // The size comes from the content view, so the renderer sees the same width and height
        // that touch scales to.
        game.onSurfaceChanged(gl, view().getWidth(), view().getHeight());
        frame(16);
        return game;
    }

    protected GLGame startGame(int boardSize, boolean tutorialSeen) {
        // The stored flag is the inverse of the argument: showTutorial true means the tutorial has
        // not been seen yet.
        prefs().edit().putBoolean("showTutorial", !tutorialSeen).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        return start(GameActivity.class, intent.putExtra("boardSize", boardSize));
    }

    protected static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected View view() {
        // The first child of the content view is the view that touches are sent to and whose size
        // sets the scale.
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets milliseconds pass on the clock, then plays one frame. */
    protected void frame(int milliseconds) {
        // Running the looper's due tasks first lets delayed work and playback reach this frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
        game.onDrawFrame(gl);
    }

    /** Plays frames for that long, long enough for any slide or glide to end. */
    protected void frames(int milliseconds) {
        // Steps of 50 ms, so frames(600) plays 12 frames and frames(2000) plays 40.
        for (int time = 0; time < milliseconds; time += 50)
            frame(50);
    }

    protected void touch(int action, float worldX, float worldY) {
        // Scales the x axis and flips the y axis: on a 320 by 512 view, world (320, 256) becomes
        // pixel (160, 384), and world y 1024 becomes pixel row 0.
        float x = worldX * view().getWidth() / 640f;
        float y = (1024 - worldY) * view().getHeight() / 1024f;
        view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    protected void tap(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, worldX, worldY);
        touch(MotionEvent.ACTION_UP, worldX, worldY);
        // One frame lets the screen read the queued down and up events.
        frame(16);
    }

    protected void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // A single move jumps straight from start to end with no points in between.
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        frame(16);
    }

    /** Reads a field that the program keeps to itself. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // Walks up through the superclasses so that fields declared in a base class are found;
            // the first match, starting from the concrete class, wins.
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Failures become AssertionError, so a wrong field name fails the test instead of
            // yielding null.
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }
}
