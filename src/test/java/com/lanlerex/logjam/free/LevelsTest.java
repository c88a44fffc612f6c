/*
 * Robolectric tests of level data and move rules without a running screen: a JSON round trip of a
 * level, the cells a brick may slide to, and a replay of every shipped level of sizes 5 to 7.
 * Boards are built with null as the first constructor argument and filled directly through setSize
 * and setBricks.
 */
package com.lanlerex.logjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.impl.AndroidFileIO;
import com.lanlerex.logjam.free.io.LevelManager;
import com.lanlerex.logjam.free.io.TotalLevelsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void levelWrittenAsJsonReadsBackTheSame() throws Exception {
        // Each brick is given by its type and the row and column of one cell; each move carries a
        // brick type with from and to locations.
        Level level = new Level(new JSONObject("{\"boardSize\":5,\"bricks\":["
                + "{\"type\":\"BRICK_PLAYER\",\"row\":3,\"column\":0},{\"type\":\"BRICK_1x3\",\"row\":1,\"column\":3}],"
                + "\"moves\":[{\"type\":\"BRICK_1x3\",\"from\":{\"row\":1,\"column\":3},\"to\":{\"row\":0,\"column\":3}}]}"));
        Level copy = new Level(level.toJsonObject());
        // Comparing the JSON text of both outputs checks that nothing is lost or reordered in the
        // round trip.
        assertEquals(level.toJsonObject().toString(), copy.toJsonObject().toString());
        assertEquals(5, copy.getBoardSize());
        assertEquals("BRICK_1x3 from (row 1, col 3) to (row 0, col 3)", copy.getMoves().get(0).toString());
    }

    @Test
    public void validMoveLocationsStopAtBricksAndEdges() {
        Board board = new Board(null, State.PLAYING);
        board.setSize(6);
        // A wide brick in row 2 from column 0, a tall brick above it from row 3 in column 0, and a
        // third brick in column 4 that blocks the wide brick's slide.
        Brick wide = new Brick(BrickType.BRICK_2x1, 2, 0, 6);
        Brick tall = new Brick(BrickType.BRICK_1x2, 3, 0, 6);
        board.setBricks(List.of(wide, tall, new Brick(BrickType.BRICK_1x2, 1, 4, 6)));
        // The wide brick covers columns 0 and 1, and its left end can move to 1 or 2; at 3 it
        // would overlap the brick in column 4, rows 1 and 2. Its own starting cell is not listed.
        assertEquals("[(row 2, col 1), (row 2, col 2)]", BoardUtils.getValidMoveLocations(board, wide).toString());
        // The tall brick covers rows 3 and 4; the wide brick blocks it from below, and on a 6-row
        // board only one row fits above, so its bottom can go only to row 4.
        assertEquals("[(row 4, col 0)]", BoardUtils.getValidMoveLocations(board, tall).toString());
    }

    @Test
    public void everyShippedLevelIsSolvedByItsMoves() throws Exception {
        // An activity that is built but not started is enough context for AndroidFileIO to read
        // the level data.
        FileIO fileIO = new AndroidFileIO(Robolectric.buildActivity(Activity.class).get());
        Map<Integer, Integer> totals = new TotalLevelsManager(fileIO).getTotalLevelCounts();
        // Brick layouts of every size go into one set, so any two levels with the same layout fail
        // the test.
        Set<String> layouts = new HashSet<String>();
        for (int size = 5; size <= 7; size++) {
            LevelManager levelManager = new LevelManager(fileIO, size);
            levelManager.loadLevelInfos();
            assertEquals(totals.get(size).intValue(), levelManager.getTotalLevels());
            for (int index = 0; index < levelManager.getTotalLevels(); index++) {
                levelManager.setLevel(index);
                Level level = levelManager.getCurrentLevel();
                assertTrue(layouts.add(level.toJsonObject().get("bricks").toString()));
                Board board = new Board(null, State.PLAYING);
                board.setSize(size);
                board.setBricks(level.getBricks());
                // The exit cell is column size - 2 in the player's row, 4 for size 6; the player
                // brick must not be able to reach it at the start, so no level is solved in zero
                // moves.
                String exit = new Location(board.getPlayerRow(), size - 2).toString();
                Brick player = board.getBrick(board.getPlayerRow(), 0);
                assertFalse(BoardUtils.getValidMoveLocations(board, player).toString().contains(exit));

                for (Move move : level.getMoves()) {
                    // Moves are replayed in order on one board: each must start at a brick of the
                    // stated type and end at a cell that the rules allow at that point.
                    Brick brick = board.getBrick(move.getFromLocation().getRow(), move.getFromLocation().getColumn());
                    assertEquals(move.getBrickType(), brick.getBrickType());
                    assertTrue(BoardUtils.getValidMoveLocations(board, brick).toString()
                            .contains(move.getToLocation().toString()));
                    board.moveBrick(brick, move.getToLocation());
                }
                assertTrue(board.getBrick(board.getPlayerRow(), size - 2).isPlayerBrick());
                // The stored least-moves count must equal the length of the recorded solution.
                assertEquals(levelManager.getCurrentLevelInfo().getLeastMoves(), level.getMoves().size());
            }
        }
    }
}
