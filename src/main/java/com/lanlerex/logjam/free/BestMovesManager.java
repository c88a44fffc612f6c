/*
 * Keeps the best move count per level name for one board size and stores the whole map as a single
 * JSON object string under a key built from that size. load replaces the map from storage,
 * putBestMoves saves at once, and the getters read the in-memory map.
 */
package com.lanlerex.logjam.free;

import android.util.Log;

import com.lanlerex.game.framework.FileIO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BestMovesManager {

    private FileIO fileIo;
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private int boardSize;

    public BestMovesManager(FileIO fileIo, int boardSize) {
        this.fileIo = fileIo;
        this.boardSize = boardSize;
    }

    public void load() {
        map.clear();

        // At board size 6 the key is "bestMovesBoardSize6"; a missing key yields "{}", which
        // parses to an empty map.
        String json = fileIo.getString("bestMovesBoardSize" + boardSize, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> levelNamesIterator = jsonObject.keys();

            while(levelNamesIterator.hasNext()) {
              String levelName = levelNamesIterator.next();
              int bestMoves = jsonObject.getInt(levelName);
              map.put(levelName, bestMoves);
            }
        }
        catch (JSONException e) {
            // A parse or type error is logged, and entries read before it stay in the map.
            Log.e("BestMoves", e.getMessage(), e);
        }
    }

    public void save() {
        String json = toJson().toString();

        fileIo.begin();
        fileIo.putString("bestMovesBoardSize" + boardSize, json);
        fileIo.end();
    }

    /**
     * Counts entries with a non-null value; load and putBestMoves store only boxed ints, so each
     * level stored through them counts once.
     */
    public int getFinishedLevels() {
        int levelsFinished = 0;

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                levelsFinished++;
            }
        }

        return levelsFinished;
    }

    public Integer getBestMoves(String levelName) {
        // Null means no count is recorded for that level.
        return map.get(levelName);
    }

    public void putBestMoves(String levelName, int bestMoves) {
        map.put(levelName, bestMoves);
        save();
    }

    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        }
        catch (JSONException e) {
            Log.e("BestMoves", e.getMessage(), e);
        }

        return jsonObject;
    }
    
    /**
     * Returns the live map; changes made through it reach storage only at the next save.
     */
    public Map<String, Integer> getMap() {
        return map;
    }
}
