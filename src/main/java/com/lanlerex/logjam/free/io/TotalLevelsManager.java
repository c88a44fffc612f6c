/*
 * Reads levels/totalLevels.json and returns how many levels each board size 5, 6 and 7 has, keyed
 * by that size.
 */
package com.lanlerex.logjam.free.io;

import com.lanlerex.game.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalLevelsManager {
    private final FileIO fileIo;

    public TotalLevelsManager(FileIO fileIo) {
        this.fileIo = fileIo;
    }

    public Map<Integer, Integer> getTotalLevelCounts() {
        Map<Integer, Integer> totalLevelCountMap = new HashMap<>();
        try {
            String fileContents = getFileContents("totalLevels.json");
            JSONObject mapJson = new JSONObject(fileContents);
            // Keys are board5, board6 and board7. If any of them is missing, getInt throws
            // JSONException, which becomes an IllegalArgumentException, so no partial map is
            // returned.
            for (int i=5; i <=7; i++) {
                int count = mapJson.getInt("board" + i);
                totalLevelCountMap.put(i, count);
            }
            return totalLevelCountMap;
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Joins the asset's lines with no separators, which keeps JSON intact because line breaks are
     * only whitespace.
     */
    private String getFileContents(String filename) throws IOException {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(fileIo.readAsset("levels/" + filename)))) {
            StringBuilder sb = new StringBuilder();

            String inputStr;
            while ((inputStr = br.readLine()) != null) {
                sb.append(inputStr);
            }
            return sb.toString();
        }
    }
}
