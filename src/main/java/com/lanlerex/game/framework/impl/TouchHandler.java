/*
 * A view touch listener that also reports per-pointer down state and coordinates, plus a list of
 * touch events.
 */
package com.lanlerex.game.framework.impl;

import android.view.View;

import com.lanlerex.game.framework.TouchEvent;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);
    
    public int getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();
}
