/*
 * Typed key-value storage whose getters fall back to a given default, with writes grouped between
 * begin and end, a switchable backing file, and a stream reader for bundled assets.
 */
package com.lanlerex.game.framework;

import java.io.IOException;
import java.io.InputStream;

public interface FileIO {
    
    public String getString(String key, String defaultValue);
    
    public boolean getBoolean(String key, boolean defaultValue);
    
    public int getInt(String key, int defaultValue);

    public void clear();

    public void begin();

    public void end();

    public void putString(String key, String value);

    public void putInt(String key, int value);

    public void putBoolean(String key, boolean value);

    public void selectFileName(String fileName);
    
    public InputStream readAsset(String filename) throws IOException;
}
