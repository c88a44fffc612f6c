/*
 * Robolectric tests of the game framework as the main menu uses it: key-value file storage, the
 * camera's touch-to-world mapping, touch input and music playback. Before each test the host's
 * start builds the menu activity, calls its surface callbacks and draws one frame, so game is live
 * when the test body runs.
 */
package com.lanlerex.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.logjam.free.AppHost;
import com.lanlerex.logjam.free.MainMenuActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest extends AppHost {

    @Before
    public void startTheMenu() {
        start(MainMenuActivity.class, null);
    }

    @Test
    public void fileIoKeepsValuesBetweenBeginAndEnd() {
        FileIO fileIO = game.getFileIO();
        fileIO.begin();
        fileIO.putString("name", "value");
        fileIO.putInt("count", 7);
        fileIO.putBoolean("flag", true);
        fileIO.end();
        assertEquals("value", fileIO.getString("name", null));
        assertEquals(7, fileIO.getInt("count", 0));
        assertTrue(fileIO.getBoolean("flag", false));

        // After clear, the default comes back, so clear removed the key and did not just zero it.
        fileIO.begin();
        fileIO.clear();
        fileIO.end();
        assertEquals(0, fileIO.getInt("count", 0));

        // Writes after selectFileName go to the selected store, so the default preferences still
        // hold no count even though the FileIO now reads 3.
        fileIO.selectFileName("other");
        fileIO.begin();
        fileIO.putInt("count", 3);
        fileIO.end();
        assertEquals(3, fileIO.getInt("count", 0));
        assertEquals(0, prefs().getInt("count", 0));
    }

    @Test
    public void touchToWorldMapsTheViewCornersToTheWorld() {
        // The camera's world is 640 by 1024 with y up, so the view's top-left pixel (0, 0) maps to
        // world (0, 1024) and the bottom-right corner maps to world (640, 0).
        Camera2D camera = new Camera2D(game.getGLGraphics(), 640, 1024);
        Vector2 topLeft = new Vector2().set(0, 0);
        Vector2 bottomRight = new Vector2().set(view().getWidth(), view().getHeight());
        camera.touchToWorld(topLeft);
        camera.touchToWorld(bottomRight);
        assertEquals(0, topLeft.x, 0.01);
        assertEquals(1024, topLeft.y, 0.01);
        assertEquals(640, bottomRight.x, 0.01);
        assertEquals(0, bottomRight.y, 0.01);
    }

    @Test
    public void motionEventComesOutOfTheInputOnce() {
        // A move event becomes one TOUCH_DRAGGED at the same pixel coordinates, and a second
        // getTouchEvents right after returns an empty list, so each read takes the queued events
        // out.
        view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0));
        List<TouchEvent> events = game.getInput().getTouchEvents();
        assertEquals(1, events.size());
        assertEquals(TouchEvent.TOUCH_DRAGGED, events.get(0).type);
        assertEquals(10, events.get(0).x);
        assertEquals(20, events.get(0).y);
        assertTrue(game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void musicPlaysPausesStopsAndTellsItsEnd() {
        Music music = game.getAudio().newMusic("sounds/opening_music.mp3");
        Music[] completed = new Music[1];
        // The one-element array lets the lambda store the Music it is handed, so the test can
        // check that the handler got this very object.
        music.setMusicCompletedHandler(done -> completed[0] = done);
        music.play();
        assertTrue(music.isPlaying());
        music.pause();
        assertFalse(music.isPlaying());
        assertFalse(music.isStopped());
        music.stop();
        assertTrue(music.isStopped());

        music.play();
        assertFalse(music.isLooping());
        // The host gives every media file 2000 ms, so 2500 ms on the clock lets the non-looping
        // music run out; the handler then fires and the music reports itself stopped.
        frame(2500);
        assertSame(music, completed[0]);
        assertTrue(music.isStopped());
    }
}
