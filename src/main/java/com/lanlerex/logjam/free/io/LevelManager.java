/*
 * Loads the level list for one board size from a JSON asset and tracks which level is current,
 * parsing that level's own JSON asset whenever the index changes. loadLevelInfos must run first:
 * it fills levelInfos in file order and loads level 0. After that, setLevel, previousLevel and
 * nextLevel keep the index within 0..size-1 and reload the Level. Level filenames also serve as
 * the keys of the best-moves map.
 */
package com.lanlerex.logjam.free.io;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.logjam.free.Level;
import com.lanlerex.logjam.free.LevelInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelManager {
    private final FileIO fileIo;
    /**
     * Order matches the "levels" array in the info file; list indexes are the level indexes used
     * everywhere else.
     */
    List<LevelInfo> levelInfos = new ArrayList<>();
    Level currentLevel = null;
    int currentLevelIndex = 0;
    int boardSize;

    public LevelManager(FileIO fileIo, int boardSize) {
        this.fileIo = fileIo;
        this.boardSize = boardSize;
    }

    public int getTotalLevels() {
        return levelInfos.size();
    }

    // returns the last level index if all levels are finished
    public int getFirstUnfinishedLevel(Map<String, Integer> bestMovesMap) {
        int levelIndex;
        for (levelIndex=0; levelIndex < levelInfos.size(); levelIndex++) {
            if (!bestMovesMap.containsKey(levelInfos.get(levelIndex).getFilename())) {
                return levelIndex;
            }
        }
        // After the loop levelIndex equals the size, so this yields size-1; with no levels loaded
        // it yields -1.
        return levelIndex-1;
    }

    public void loadLevelInfos() {
        try {
            // For example, boardSize 6 reads levels/board6info.json.
            String fileContents = getFileContents("board" + boardSize + "info.json");
            JSONObject levelsJson = new JSONObject(fileContents);
            JSONArray levels = levelsJson.getJSONArray("levels");
            for (int i = 0; i < levels.length(); i++) {
                JSONObject levelJson = (JSONObject)levels.get(i);
                String filename = levelJson.getString("filename");
                int leastMovesToSolve = levelJson.getInt("leastMoves");
                LevelInfo levelInfo = new LevelInfo(filename, leastMovesToSolve);
                levelInfos.add(levelInfo);
            }
            
            // Preloads the first level so getCurrentLevel is non-null; an empty list leaves it
            // null.
            if (!levelInfos.isEmpty()) {
                currentLevel = loadLevel(0);
            }
        } catch (JSONException ex) {
            // Parse and read failures are rethrown unchecked, so callers need not declare them.
            throw new IllegalArgumentException(ex);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private Level loadLevel(int levelInfoIndex) {
        String filename = levelInfos.get(levelInfoIndex).getFilename();
        try {
            String levelJsonString = getFileContents(filename);
            JSONObject mapJson = new JSONObject(levelJsonString);
            return new Level(mapJson);

        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private String getFileContents(String filename) throws IOException {
        // Lines are joined without separators, which leaves JSON valid because line breaks are
        // only whitespace between tokens.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(fileIo.readAsset("levels/" + filename)))) {
            StringBuilder sb = new StringBuilder();

            String inputStr;
            while ((inputStr = br.readLine()) != null) {
                sb.append(inputStr);
            }
            return sb.toString();
        }
    }

    /**
     * Out-of-range requests are clamped. With 20 levels, -3 becomes 0 and 25 becomes 19. With no
     * levels at all, the index becomes -1 and loadLevel fails.
     */
    public void setLevel(int levelIndex) {
        if (levelIndex < 0) {
            currentLevelIndex = 0;
        } else if (levelIndex >= levelInfos.size()) {
            currentLevelIndex = levelInfos.size() - 1;
        } else {
            currentLevelIndex = levelIndex;
        }
        // Re-reads and re-parses the asset even if the index did not change.
        currentLevel = loadLevel(currentLevelIndex);
    }

    public int getCurrentLevelIndex() {
        return currentLevelIndex;
    }

    public Level getCurrentLevel() {
        return currentLevel;
    }

    public String getCurrentLevelName() {
        // This filename is the key that getFirstUnfinishedLevel looks up in the best-moves map.
        return levelInfos.get(currentLevelIndex).getFilename();
    }

    public LevelInfo getCurrentLevelInfo() {
        return levelInfos.get(currentLevelIndex);
    }

    public Level previousLevel() {
        // At the first level the index stays put and the already loaded level is returned.
        if (currentLevelIndex > 0) {
            currentLevelIndex--;
            currentLevel = loadLevel(currentLevelIndex);
        }

        return currentLevel;
    }

    public Level nextLevel() {
        // At the last level the index stays put and the already loaded level is returned.
        if (currentLevelIndex < levelInfos.size() - 1) {
            currentLevelIndex++;
            currentLevel = loadLevel(currentLevelIndex);
        }

        return currentLevel;
    }

    public int getMaxLevelIndex() {
        return levelInfos.size() - 1;
    }


}
