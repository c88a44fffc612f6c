/*
 * Holds one puzzle's grid and turns touches into brick moves. Touch down picks the brick under the
 * finger and works out how far it may slide along its axis. Drags move it in pixels within those
 * limits. Release either ends the level when the player brick reaches the right side, or snaps the
 * brick to the nearest cell, rewrites the grid and counts a move. The grid stores the brick in
 * every cell it covers, and setSize must run before setBricks or any touch.
 */
package com.lanlerex.logjam.free;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Board {
    private State state = State.PLAYING;

    private int size;

    /**
     * Indexed [row][column]; an empty cell is null.
     */
    private Brick[][] bricks;

    private Brick selectedBrick;

    private int moves;
    
    /**
     * Screen point of the touch that selected the brick; drag distances are measured from it.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Pixel limits for the selected brick, set on touch down; only the axis the brick slides along
     * is updated.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private GameScreen gameScreen;
    
    public Board(GameScreen gameScreen, State state) {
        this.gameScreen = gameScreen;
        this.state  =state;
    }

    public void setSize(int size) {
        this.size = size;
        bricks = new Brick[size][size];
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
    
    public void incrementMoves() {
        moves++;
    }

    public int getMoves() {
        return moves;
    }

    public void touchDown(int touchScreenX, int touchScreenY) {        
        if (state == State.PLAYING || state == State.EXITING_HINTS) {
            touchDownX = touchScreenX;
            touchDownY = touchScreenY;
            
            int column = BoardUtils.toColumn(touchScreenX, size);
            int row = BoardUtils.toRow(touchScreenY, size);

            // A touch outside the grid selects nothing.
            if (column >= 0 && row >= 0 && column < size && row  < size) {
                selectedBrick = bricks[row][column];

                if (selectedBrick != null) {
                    updateMinMax(selectedBrick);
                }
            }
        }
    }
    
    public void touchUp() {
        if (selectedBrick != null) {
            // Solved when the player brick's left edge falls in the last two columns, which at
            // size 6 means x of 420 or more. The finishing release counts as one more move.
            if (selectedBrick.isPlayerBrick() && BoardUtils.toColumn(selectedBrick.getX(),size) >= size - 2) {
                state = State.SOLVED;
                moves++;

                gameScreen.levelFinished(moves);
            }
            else {
                // snap the brick to its nearest neighbour
                int column = BoardUtils.toColumn(selectedBrick.getX() + 50, size);
                // Adding 50 before truncating rounds to the nearest cell at size 6, where a cell
                // is 100 wide: x = 265 gives (315 - 20) / 100 = column 2, since 265 is nearer 220
                // than 320.
                int row = BoardUtils.toRow(selectedBrick.getY() + 50, size);
                
                // A drag that ends back in the starting cell costs no move and plays no click.
                if (selectedBrick.getLeftColumn() != column || selectedBrick.getBottomRow() != row) {
                    // snap to next position
                    playClickIfEnabled();
                    moves++;
                }
                
                Location toLocation = new Location(row, column);
                moveBrick(selectedBrick, toLocation);
            }
            
            selectedBrick = null;
        }
    }

    private void playClickIfEnabled() {
        if(Settings.enableSoundEffects) {
            Assets.lowClickSound.play(0.3f);
        }
    }
    
    public int getPlayerRow() {
        return 3;
    }

    /**
     * Scans the brick's row or column outward for the nearest occupied cell and turns it into a
     * pixel bound; with nothing in the way, the bound is the board edge. At size 6, a two-wide
     * brick at column 1 with a blocker at column 5 gets maxX = toX(3) = 320.
     */
    private void updateMinMax(Brick brick) {
        if (brick.getBrickType().getColumnCount() > 1) {
            minX = BoardUtils.getMinX(size);
            
            for (int c = brick.getLeftColumn() - 1; c >= 0; c--) {
                if (bricks[brick.getBottomRow()][c] != null) {
                    minX = BoardUtils.toX(c + 1, size);
                    break;
                }
            }
            
            if (brick.getBrickType() == BrickType.BRICK_PLAYER) {
                // player brick can be moved past right border of board to allow it exiting
                maxX = BoardUtils.toX(6, size);
            } else {
                maxX = BoardUtils.getMaxX(brick.getBrickType().getColumnCount(), size);
            }
            
            for (int c = brick.getLeftColumn() + brick.getBrickType().getColumnCount(); c < size; c++) {
                if (bricks[brick.getBottomRow()][c] != null) {
                    maxX = BoardUtils.toX(c - brick.getBrickType().getColumnCount(), size);
                    break;
                }
            }
        }
        
        if (brick.getBrickType().getRowCount() > 1) {
            minY = BoardUtils.getMinY(size);
            
            for (int r = brick.getBottomRow() - 1; r >= 0; r--) {
                if (bricks[r][brick.getLeftColumn()] != null) {
                    minY = BoardUtils.toY(r + 1, size);
                    break;
                }
            }

            maxY = BoardUtils.getMaxY(brick.getBrickType().getRowCount(), size);
            
            for (int r = brick.getBottomRow() + brick.getBrickType().getRowCount(); r < size; r++) {
                if (bricks[r][brick.getLeftColumn()] != null) {
                    maxY = BoardUtils.toY(r - brick.getBrickType().getRowCount(), size);
                    break;
                }
            }
            
            return;
        }
    }

    public void touchDrag(int touchScreenX, int touchScreenY) {
        if (selectedBrick != null) {            
            if (selectedBrick.getBrickType().getColumnCount() > 1) {
                int dx = touchScreenX - touchDownX;
                // Grid x at touch down plus drag distance, so the brick follows the finger while
                // the grid stays unchanged until touchUp.
                int x = BoardUtils.toX(selectedBrick.getLeftColumn(), size) + dx;
                if (x < minX) { x = minX; }
                if (x > maxX) { x = maxX; }                
                
                selectedBrick.setPosition(x, selectedBrick.getY());
            } else if (selectedBrick.getBrickType().getRowCount() > 1) {
                int dy = touchScreenY - touchDownY;
                int y = BoardUtils.toY(selectedBrick.getBottomRow(), size) + dy;
                if (y < minY) { y = minY; }
                if (y > maxY) { y = maxY; }                
                
                selectedBrick.setPosition(selectedBrick.getX(), y);
            }

        }
    }

    public void setBricks(List<Brick> bricks) {
        this.moves = 0;
        // Resets moves and allocates an empty grid of the current size; with size still 0, the
        // first brick makes addBrick throw.
        this.bricks = new Brick[size][size];

        for (Brick brick : bricks) {
            addBrick(brick);
        }
    }
    
    public void moveBrick(Brick brick, Location toLocation) {
        // Old cells are cleared before new ones are filled because the two can overlap; the
        // reverse order would erase part of the moved brick.
        for (Location l : brick.getLocations()) {
            this.bricks[l.getRow()][l.getColumn()] = null;
        }
        
        brick.setLocation(toLocation.getRow(), toLocation.getColumn());
        
        for (Location l : brick.getLocations()) {
            this.bricks[l.getRow()][l.getColumn()] = brick;
        }
    }

    public void addBrick(Brick brick) {
        for (Location l : brick.getLocations()) {
            // Cells already written before a rejected one stay in the grid.
            if (l.getRow() >= size || l.getColumn() >= size) {
                throw new IllegalArgumentException("Brick " + brick.getBrickType().name()  + 
                        " cannot be placed on (row " + brick.getBottomRow() + ", col " + brick.getLeftColumn() + ")");
            }

            this.bricks[l.getRow()][l.getColumn()] = brick;
        }
    }

    
    public boolean isOccupied(int row, int column) {
        return this.bricks[row][column] != null;
    }
    
    public Brick getBrick(int row, int column) {
        return this.bricks[row][column];
    }

    public Brick getSelectedBrick() {
        return selectedBrick;
    }
    
    public Collection<Brick> getBricks() {
        // A brick covering several cells is met once per cell, so the set keeps each brick object
        // once; its order is undefined.
        Set<Brick> results = new HashSet<Brick>();

        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                if (bricks[r][c] != null)
                    results.add(bricks[r][c]);
            }
        }

        return results;
    }

    public int getSize() {
        return size;
    }
}
