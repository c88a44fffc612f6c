/*
 * Robolectric tests of the game screen that reach into the screen's private board and level
 * manager to check states, brick positions, move counts and level indexes. Moves are made by
 * dragging between cell centres in world coordinates, and buttons are hit by tapping fixed world
 * points. Best move counts are kept in preferences under bestMovesBoardSize plus the size, as a
 * JSON map from level file to count, and tests preset or read that exact text.
 */
package com.lanlerex.logjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.logjam.free.io.LevelManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppHost {

    private Board board() {
        // Two reflective reads, the activity's screen and then that screen's board; renaming
        // either field breaks every test here.
        return field(field(game, "screen"), "board");
    }

    private LevelManager levelManager() {
        return field(field(game, "screen"), "levelManager");
    }

    /** Drags a brick from one cell to another, by cell centres. */
    private void dragCell(int fromRow, int fromColumn, int toRow, int toColumn) {
        int size = board().getSize();
        // Adding half a cell width to the corner given by toX and toY aims at the middle of the
        // cell, away from its borders.
        int half = BoardUtils.getCellWidth(size) / 2;
        drag(BoardUtils.toX(fromColumn, size) + half, BoardUtils.toY(fromRow, size) + half,
                BoardUtils.toX(toColumn, size) + half, BoardUtils.toY(toRow, size) + half);
    }

    /** Drags every move of the current level's solution; the last one takes the player out. */
    private void dragSolution() {
        // Only valid from the level's starting layout, since each move names a from-cell that must
        // hold the brick it expects.
        for (Move move : levelManager().getCurrentLevel().getMoves()) {
            dragCell(move.getFromLocation().getRow(), move.getFromLocation().getColumn(),
                    move.getToLocation().getRow(), move.getToLocation().getColumn());
        }
    }

    @Test
    public void gameOpensTheFirstUnfinishedLevel() {
        // Level 1 of size 5 already has a best, so the first unfinished level is index 1.
        prefs().edit().putString("bestMovesBoardSize5", "{\"board5level1.json\":4}").commit();
        startGame(5, true);
        assertEquals(1, levelManager().getCurrentLevelIndex());
        assertEquals(levelManager().getCurrentLevel().getBricks().size(), board().getBricks().size());
        assertEquals(State.PLAYING, board().getState());
        assertTrue(Assets.gameMusic.isPlaying());
    }

    @Test
    public void dragSlidesAlongTheBrickAxisUpToItsNeighbour() {
        startGame(6, true);
        // The tall brick at column 4 goes down one row, whatever the sideways part of the drag.
        drag(470, 464, 270, 364);
        // Row 3 of column 4 is free afterwards, so the tall brick now sits one row lower than it
        // started.
        assertEquals(BrickType.BRICK_1x2, board().getBrick(1, 4).getBrickType());
        assertFalse(board().isOccupied(3, 4));
        // The wide brick of row 1 stops at that tall brick.
        dragCell(1, 1, 1, 5);
        // The drag target lies beyond the tall brick, so the slide is cut short at the brick, and
        // it still counts, bringing the total to 2.
        assertEquals(2, board().getBrick(1, 2).getLeftColumn());
        assertEquals(2, board().getMoves());
        // Back to its own cell, or against the edge, counts no move.
        dragCell(5, 0, 5, 0);
        dragCell(5, 0, 4, 0);
        assertEquals(2, board().getMoves());
    }

    @Test
    public void solvingStoresTheLowerBestAndOpensTheNextLevel() {
        // A stored best of 9 makes the game open at index 1, so the tap at (245, 155) first steps
        // back to level index 0 before the solution is played.
        prefs().edit().putString("bestMovesBoardSize6", "{\"board6level1.json\":9}").commit();
        startGame(6, true);
        tap(245, 155);
        dragSolution();
        assertEquals(State.SOLVED, board().getState());
        assertEquals(5, board().getMoves());
        // 5 is below 9, so the entry is replaced; the check compares the whole JSON text, so key
        // order and spacing must match too.
        assertEquals("{\"board6level1.json\":5}", prefs().getString("bestMovesBoardSize6", ""));

        // While the level is solved, a tap in the middle opens the next level.
        tap(320, 500);
        assertEquals(State.PLAYING, board().getState());
        assertEquals(1, levelManager().getCurrentLevelIndex());

        // A higher count leaves the best as it was.
        tap(245, 155);
        // One extra move first makes the solved run count 6, above the stored 5.
        dragCell(0, 5, 1, 5);
        dragSolution();
        assertEquals(6, board().getMoves());
        assertEquals("{\"board6level1.json\":5}", prefs().getString("bestMovesBoardSize6", ""));
    }

    @Test
    public void resetPreviousAndNextStayWithinTheLevels() {
        startGame(6, true);
        // No best is stored, so the game opens at index 0, and stepping back from there leaves it
        // at 0.
        tap(245, 155);
        assertEquals(0, levelManager().getCurrentLevelIndex());
        dragCell(2, 4, 1, 4);
        // (91, 155) resets the level: the count returns to 0 and the moved brick covers row 3
        // again.
        tap(91, 155);
        assertEquals(0, board().getMoves());
        assertTrue(board().isOccupied(3, 4));
        // Three forward taps from index 0 stop at index 2, the last of the three levels for this
        // size.
        tap(399, 155);
        tap(399, 155);
        tap(399, 155);
        assertEquals(2, levelManager().getCurrentLevelIndex());
        tap(245, 155);
        assertEquals(1, levelManager().getCurrentLevelIndex());
    }

    @Test
    public void levelBarOpensTheLevelAtTheKnob() {
        startGame(6, true);
        // Dragging the knob from the left end of the bar at height 915 to its right end opens the
        // last level, index 2.
        drag(42, 915, 608, 915);
        assertEquals(2, levelManager().getCurrentLevelIndex());
        // A tap on the bar at x 340 opens index 1, and the knob is then placed at x 297, the spot
        // for that level, rather than at the tapped point.
        tap(340, 915);
        assertEquals(1, levelManager().getCurrentLevelIndex());
        assertEquals(297, (int) field(field(field(game, "screen"), "trackBar"), "trackBallCurrentX"));
        // setLevel and getLevel with the same total of 39 give back level 3, so the two
        // conversions agree with each other.
        TrackBar trackBar = new TrackBar();
        trackBar.setLevel(3, 39);
        assertEquals(3, trackBar.getLevel(39));
    }

    @Test
    public void backFromASolvedGameReturnsToTheMenuWithTheCountGrown() {
        // With the tutorial marked seen, the game that Play opens starts straight in PLAYING.
        prefs().edit().putBoolean("showTutorial", false).commit();
        GLGame menu = start(MainMenuActivity.class, null);
        ActivityController<? extends GLGame> menuController = controller;
        // Play at (314, 195) starts the game activity; pausing the menu's controller puts the menu
        // in the background as it would be behind the game.
        tap(314, 195);
        menuController.pause();
        assertFalse(MainMenuAssets.openingMusic.isPlaying());

        // The intent the menu started carries the board size chosen there.
        start(GameActivity.class, shadowOf(menu).getNextStartedActivity());
        controller.pause();
        assertFalse(Assets.gameMusic.isPlaying());
        // The music is checked only after onSurfaceCreated, the callback the view makes when its
        // surface comes back after resume.
        controller.resume();
        game.onSurfaceCreated(gl, null);
        assertTrue(Assets.gameMusic.isPlaying());
        dragSolution();

        // Back finishes the game; the solved level then counts as finished for size 6 once the
        // menu is resumed and its surface recreated.
        game.onBackPressed();
        controller.pause();
        assertTrue(game.isFinishing());
        assertFalse(Assets.gameMusic.isPlaying());
        menuController.resume();
        menu.onSurfaceCreated(gl, null);
        assertTrue(MainMenuAssets.openingMusic.isPlaying());
        assertEquals(1, (int) AppHost.<Map<Integer, Integer>>field(field(menu, "screen"), "finishedLevelMap").get(6));
    }

    @Test
    public void hintsPlayTheSolutionAfterTheLevelRestarts() {
        startGame(6, true);
        // One move before asking for hints, so the test can see the hints reset the count to 0.
        dragCell(0, 5, 1, 5);
        tap(553, 155);
        assertEquals(State.CONFIRM_HINTS, board().getState());
        // (320, 420) confirms in the dialog, and 600 ms of frames lets the reset settle into
        // HINTS.
        tap(320, 420);
        frames(600);
        assertEquals(State.HINTS, board().getState());
        assertEquals(0, board().getMoves());

        // In HINTS, (91, 159) plays one step of the solution, and each step is given 500 ms to
        // slide.
        tap(91, 159);
        frames(500);
        assertEquals(BrickType.BRICK_1x2, board().getBrick(1, 4).getBrickType());
        tap(91, 159);
        frames(500);
        assertEquals(BrickType.BRICK_2x1, board().getBrick(2, 0).getBrickType());
        assertEquals(2, board().getMoves());

        // (245, 159) plays on; after 2000 ms the count is 5 and the player brick is at row 3,
        // column 4.
        tap(245, 159);
        frames(2000);
        assertTrue(board().getBrick(3, 4).isPlayerBrick());
        assertEquals(5, board().getMoves());

        // (399, 159) leaves hints with the board kept as it is; the drag that follows solves the
        // level at 6 moves, and 6 is stored because no best was saved before.
        tap(399, 159);
        frames(600);
        assertEquals(State.PLAYING, board().getState());
        dragCell(3, 4, 3, 5);
        assertEquals(State.SOLVED, board().getState());
        assertEquals("{\"board6level1.json\":6}", prefs().getString("bestMovesBoardSize6", ""));
    }

    @Test
    public void tapOutsideTheHintsDialogChangesNothing() {
        startGame(6, true);
        dragCell(0, 5, 1, 5);
        tap(553, 155);
        // A tap at (320, 950), away from the dialog, closes it and keeps the earlier move and the
        // moved brick.
        tap(320, 950);
        assertEquals(State.PLAYING, board().getState());
        assertEquals(1, board().getMoves());
        assertTrue(board().isOccupied(2, 5));
    }

    @Test
    public void firstGameShowsTheTutorialOnce() {
        startGame(6, false);
        // A drag in this state moves nothing: row 3 of column 4 stays filled.
        assertEquals(State.TUTORIAL_DRAG_KNOB, board().getState());
        dragCell(2, 4, 1, 4);
        assertTrue(board().isOccupied(3, 4));
        // Each tap at (320, 620) moves the tutorial on by one page; after the last page,
        // showTutorial is saved as false.
        tap(320, 620);
        assertEquals(State.TUTORIAL_LEAST_MOVES, board().getState());
        tap(320, 620);
        assertEquals(State.TUTORIAL_PERSONAL_BEST, board().getState());
        tap(320, 620);
        assertEquals(State.PLAYING, board().getState());
        assertFalse(prefs().getBoolean("showTutorial", true));

        // A new start with the same intent reads the saved flag and skips the tutorial.
        start(GameActivity.class, game.getIntent());
        assertEquals(State.PLAYING, board().getState());
    }
}
