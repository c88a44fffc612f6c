package com.lanlerex.logjam.free;

/**
 * Names are columns x rows, as the block images in Assets are named.
 */
public enum BrickType {
    BRICK_PLAYER(2, 1),
    BRICK_2x1(2, 1),
    BRICK_3x1(3, 1),
    BRICK_1x2(1, 2),
    BRICK_1x3(1, 3);

    private final int columnCount;
    private final int rowCount;

    BrickType(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }
}
