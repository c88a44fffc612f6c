/*
 * Backs the storage interface with Android shared preferences and the activity's asset manager.
 * Reads go straight to the current preferences object, while writes go through an editor that
 * begin creates and end commits. Storage starts on the activity's default preferences until
 * selectFileName swaps in a named file.
 */
package com.lanlerex.game.framework.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.lanlerex.game.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;

public class AndroidFileIO implements FileIO {
    AssetManager assets;
    Activity activity;
    SharedPreferences prefs;
    /**
     * Null until begin runs, so clear, the put methods and end all need begin to have been called
     * first.
     */
    SharedPreferences.Editor editor;

    public AndroidFileIO(Activity activity) {
        this.assets = activity.getAssets();
        this.activity = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void selectFileName(String fileName) {
        // Mode 0 is private to the app. An editor already taken by begin keeps writing to the
        // previous file, so call this before begin.
        prefs = activity.getSharedPreferences(fileName, 0);
    }

    @Override
    public InputStream readAsset(String filename) throws IOException {
        return assets.open(filename);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void clear() {
        editor.clear();
    }

    @Override
    public void begin() {
        editor = prefs.edit();
    }

    @Override
    public void end() {
        // commit writes synchronously, and its boolean result is not used.
        editor.commit();
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }
}
