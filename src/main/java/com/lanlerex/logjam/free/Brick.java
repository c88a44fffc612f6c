/*
 * A brick keeps its type, the grid cell of its lower-left corner and a pixel position for drawing,
 * which BoardUtils derives from the cell. setLocation moves both together, while setPosition moves
 * only the drawn position, so during a drag or glide the row and column still hold the old cell
 * until setLocation is called. Bricks are saved and read as JSON with type, row and column; the
 * board size is passed in, not stored in the JSON.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brick on the grid, placed by its bottom row and left column, with the pixel position where it
 * is drawn. The position leaves its cell only while the brick is dragged or glides.
 */
public class Brick {

    private final BrickType brickType;
    private final int boardSize;
    private int bottomRow;
    private int leftColumn;
    private int x;
    private int y;

    public Brick(BrickType brickType, int bottomRow, int leftColumn, int boardSize) {
        this.brickType = brickType;
        this.boardSize = boardSize;
        setLocation(bottomRow, leftColumn);
    }

    public Brick(JSONObject json, int boardSize) throws JSONException {
        // BrickType.valueOf throws IllegalArgumentException for an unknown type name, and a
        // missing key throws JSONException.
        this(BrickType.valueOf(json.getString("type")), json.getInt("row"), json.getInt("column"),
                boardSize);
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", brickType.name());
        json.put("row", bottomRow);
        json.put("column", leftColumn);
        return json;
    }

    public void setLocation(int bottomRow, int leftColumn) {
        this.bottomRow = bottomRow;
        this.leftColumn = leftColumn;
        // The pixel position snaps to the cell, ending any drag offset.
        setPosition(BoardUtils.toX(leftColumn, boardSize), BoardUtils.toY(bottomRow, boardSize));
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Every cell the brick covers, row by row from its bottom row: a BRICK_1x3 at row 2, column 4
     * gives (2, 4), (3, 4) and (4, 4).
     */
    public List<Location> getLocations() {
        List<Location> locations = new ArrayList<Location>();
        for (int r = 0; r < brickType.getRowCount(); r++) {
            for (int c = 0; c < brickType.getColumnCount(); c++) {
                locations.add(new Location(bottomRow + r, leftColumn + c));
            }
        }
        return locations;
    }

    public BrickType getBrickType() {
        return brickType;
    }

    public int getBottomRow() {
        return bottomRow;
    }

    public int getLeftColumn() {
        return leftColumn;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getImageWidth() {
        // Width and height both use the cell width, so cells are square; a BRICK_3x1 image is
        // three cells wide and one high.
        return brickType.getColumnCount() * BoardUtils.getCellWidth(boardSize);
    }

    public int getImageHeight() {
        return brickType.getRowCount() * BoardUtils.getCellWidth(boardSize);
    }

    public boolean isPlayerBrick() {
        return brickType == BrickType.BRICK_PLAYER;
    }

    public TextureRegion getTextureRegion() {
        switch (brickType) {
        case BRICK_PLAYER:
            return Assets.block_player;
        case BRICK_2x1:
            return Assets.block_2x1;
        case BRICK_3x1:
            return Assets.block_3x1;
        case BRICK_1x2:
            return Assets.block_1x2;
        // The default covers BRICK_1x3, the one type not listed above.
        default:
            return Assets.block_1x3;
        }
    }
}
