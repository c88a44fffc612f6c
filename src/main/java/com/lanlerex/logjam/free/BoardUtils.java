/*
 * Converts between grid cells and screen pixels for a square board 600 pixels across, with its
 * origin at x 20 and y 214, and lists where a brick can slide. Cell size uses integer division:
 * size 5 gives 120, size 6 gives 100 and size 7 gives 85.
 */
package com.lanlerex.logjam.free;

import java.util.ArrayList;
import java.util.List;

public class BoardUtils {

    public static int getCellWidth(int size) {
        return 600 / size;
    }

    public static int toX(int column, int size) {
        // return x screen coordinate from column
        return getCellWidth(size) * column + 20;
    }
    
    public static int toY(int row, int size) {
        // return y screen coordinate from row
        return getCellWidth(size) * row + 214;
    }

    public static int toColumn(int x, int size) {
        // Integer division truncates toward zero. At size 6, x = 175 gives column 1, and x from -79
        // to 19 also gives column 0.
        return (x - 20) / getCellWidth(size);
    }
    
    public static int toRow(int y, int size) {
        // Same truncation as toColumn, measured from y 214.
        return (y - 214) / getCellWidth(size);
    }

    /**
     * Position of the rightmost left column that keeps a brick of columnCount cells on the board;
     * at size 6 with 2 columns that is toX(4) = 420.
     */
    public static int getMaxX(int columnCount, int size) {
        return toX(size - columnCount, size);
    }

    public static int getMaxY(int rowCount, int size) {
        return toY(size - rowCount, size);
    }

    public static int getMinX(int size) {
        return toX(0, size);
    }

    public static int getMinY(int size) {
        return toY(0, size);
    }

    /**
     * Treats a brick wider than one column as horizontal, otherwise vertical. Each scan walks away
     * from the brick until it meets an occupied cell or the edge, and the current position is not
     * included. Rightward and upward hits are turned back into left-column or bottom-row
     * positions: a two-wide brick at column 1 on size 6, with columns 3 to 5 free, yields left
     * columns 2, 3 and 4.
     */
    public static List<Location> getValidMoveLocations(Board board, Brick brickToMove) {
        List<Location> results = new ArrayList<Location>();
        
        if (brickToMove.getBrickType().getColumnCount() > 1) {
            // horizontal move
            // look left
            
            int row = brickToMove.getBottomRow();
            int column = brickToMove.getLeftColumn();
            
            for (int c = column - 1; c >= 0; c--) {
                if (board.isOccupied(row, c)) {
                    break;
                }
                
                results.add(new Location(row, c));
            }
            
            // look right
            for (int c = column + brickToMove.getBrickType().getColumnCount(); c < board.getSize(); c++) {
                if (board.isOccupied(row, c)) {
                    break;
                }
                
                results.add(new Location(row, c - brickToMove.getBrickType().getColumnCount() + 1));
            }
            
        } else {
            // vertical move
            // look bottom

            int row = brickToMove.getBottomRow();
            int column = brickToMove.getLeftColumn();
            
            for (int r = row - 1; r >= 0; r--) {
                if (board.isOccupied(r, column)) {
                    break;
                }
                
                results.add(new Location(r, column));
            }
            
            // look top
            for (int r = row + brickToMove.getBrickType().getRowCount(); r < board.getSize(); r++) {
                if (board.isOccupied(r, column)) {
                    break;
                }
                
                results.add(new Location(r - brickToMove.getBrickType().getRowCount() + 1, column));
            }
        }
        
        return results;
    }
    
}
