/*
 * Immutable board cell given by row and column that converts to and from a JSON object with the
 * keys "row" and "column"; its toString gives the "(row r, col c)" text that tests compare move
 * lists and valid locations against.
 */
package com.lanlerex.logjam.free;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cell of the board; row 0 is the bottom row.
 */
public class Location {

    private final int row;
    private final int column;

    public Location(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * getInt throws JSONException when either key is absent or does not hold a number.
     */
    public Location(JSONObject json) throws JSONException {
        this(json.getInt("row"), json.getInt("column"));
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("row", row);
        json.put("column", column);
        return json;
    }

    @Override
    public String toString() {
        return "(row " + row + ", col " + column + ")";
    }
}
