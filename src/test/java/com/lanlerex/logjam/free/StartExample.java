package com.lanlerex.logjam.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.logjam.free.io.LevelManager;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import gles.GL10Stub;

/**
 * The start, with Robolectric as the Android host; not run by the test command. Run it with
 * mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final GL10 gl = GL10Stub.create();

    private View start(GLGame activity) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        for (int frame = 0; frame < 3; frame++)
            activity.onDrawFrame(gl);
        return view;
    }

    @Test
    public void start() {
        // Robolectric's media shadows accept the sound files once they know their length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        View view = start(menu);

        // A tap on the Play button, drawn at world (194..434, 130..260) of 640x1024, y up.
        float x = 314 * view.getWidth() / 640f;
        float y = (1024 - 195) * view.getHeight() / 1024f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        menu.onDrawFrame(gl);

        Intent intent = shadowOf(menu).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        start(game);
        Object screen = AppHost.field(game, "screen");
        LevelManager levelManager = AppHost.field(screen, "levelManager");
        System.out.println("Game shows board size " + AppHost.<Board>field(screen, "board").getSize()
                + ", level " + (levelManager.getCurrentLevelIndex() + 1));
    }
}
