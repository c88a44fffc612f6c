/*
 * Robolectric tests of the main menu screen: the title slide, the finished and total level counts
 * per board size, the music and sound toggles, board size choice, help dialog, Play, and pause and
 * resume. Settings are checked through the static Settings fields and the default preferences, and
 * the screen's private maps and positions are read by reflection.
 */
package com.lanlerex.logjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppHost {

    private Map<Integer, Integer> finishedLevels() {
        // Maps each board size to the number of its levels that have a stored best.
        return field(field(game, "screen"), "finishedLevelMap");
    }

    @Test
    public void startSlidesTheTitleInAndCountsTheLevels() {
        // One stored best for size 6 gives a finished count of 1 for that size and 0 for sizes 5
        // and 7.
        prefs().edit().putString("bestMovesBoardSize6", "{\"board6level1.json\":5}").commit();
        start(MainMenuActivity.class, null);
        // Four seconds of frames gives the title slide time to end.
        frames(4000);

        Object screen = field(game, "screen");
        // Only bounds are checked: logX ends at 100 or more, and jamX at 200 or less.
        assertTrue((int) field(screen, "logX") >= 100);
        assertTrue((int) field(screen, "jamX") <= 200);
        assertEquals(Map.of(5, 0, 6, 1, 7, 0), finishedLevels());
        assertEquals(Map.of(5, 3, 6, 3, 7, 3), field(screen, "totalLevelMap"));
        assertTrue(MainMenuAssets.openingMusic.isPlaying());
    }

    @Test
    public void musicBoxTogglesTheMusicAndIsReadBackAtTheNextStart() {
        start(MainMenuActivity.class, null);
        // (150, 726) is the music box; each tap flips both the playback and the stored
        // enableMusic.
        tap(150, 726);
        assertFalse(MainMenuAssets.openingMusic.isPlaying());
        assertFalse(prefs().getBoolean("enableMusic", true));
        tap(150, 726);
        assertTrue(MainMenuAssets.openingMusic.isPlaying());
        assertTrue(prefs().getBoolean("enableMusic", false));

        // The third tap leaves music off, so the next start loads false into Settings.enableMusic
        // and getStartScreen does not play.
        tap(150, 726);
        start(MainMenuActivity.class, null);
        assertFalse(Settings.enableMusic);
        assertFalse(MainMenuAssets.openingMusic.isPlaying());
    }

    @Test
    public void soundBoxTogglesTheClicks() {
        start(MainMenuActivity.class, null);
        // (400, 726) flips Settings.enableSoundEffects and the matching stored key.
        tap(400, 726);
        assertFalse(Settings.enableSoundEffects);
        assertFalse(prefs().getBoolean("enableSoundEffects", true));
        tap(400, 726);
        assertTrue(prefs().getBoolean("enableSoundEffects", false));
    }

    @Test
    public void boardSizeRowsSelectTheDefaultSize() {
        start(MainMenuActivity.class, null);
        // The rows at y 350, 480 and 610 choose sizes 7, 6 and 5, and each choice is stored as
        // defaultBoardSize.
        tap(250, 350);
        assertEquals(7, Settings.boardSize);
        tap(250, 480);
        assertEquals(6, Settings.boardSize);
        tap(250, 610);
        assertEquals(5, prefs().getInt("defaultBoardSize", 0));

        // Setting the static field by hand shows that a new start reloads it from storage, which
        // gives 5.
        Settings.boardSize = 6;
        start(MainMenuActivity.class, null);
        assertEquals(5, Settings.boardSize);
    }

    @Test
    public void helpShowsTheRulesUntilOk() {
        start(MainMenuActivity.class, null);
        // (500, 40) opens the help; the dialog is checked one frame after its OK button is
        // clicked.
        tap(500, 40);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("get the blue block out"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame(16);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playStartsTheGameWithTheChosenSize() {
        start(MainMenuActivity.class, null);
        tap(250, 350);
        // Play sends the size chosen on the rows as the boardSize extra.
        tap(314, 195);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("boardSize", 0));
    }

    @Test
    public void leavingPausesTheMusicAndReturningRecounts() {
        start(MainMenuActivity.class, null);
        controller.pause();
        assertFalse(MainMenuAssets.openingMusic.isPlaying());

        // A best saved while the menu is paused counts only after resume and onSurfaceCreated, so
        // the menu reads its counts again on return.
        prefs().edit().putString("bestMovesBoardSize7", "{\"board7level2.json\":9}").commit();
        controller.resume();
        game.onSurfaceCreated(gl, null);
        assertTrue(MainMenuAssets.openingMusic.isPlaying());
        assertEquals(1, (int) finishedLevels().get(7));
    }
}
