/*
 * Turns the view's MotionEvents into TouchEvents for a single pointer and keeps the last position
 * and whether a finger is down. onTouch runs on the UI thread and getTouchEvents on the game
 * thread; both lock the object, and getTouchEvents swaps in a fresh list so the list it returns is
 * no longer written to.
 */
package com.lanlerex.game.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.lanlerex.game.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches on the UI thread until the game thread takes them.
 */
public class SingleTouchHandler implements TouchHandler {
    boolean isTouched;
    int touchX;
    int touchY;
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public SingleTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            // Actions other than down, move, cancel and up are consumed without adding an event.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                isTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                isTouched = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is reported as a lift, so isTouched doesn't stay set.
            case MotionEvent.ACTION_UP:
                touchEvent.type = TouchEvent.TOUCH_UP;
                isTouched = false;
                break;
            default:
                return true;
            }
            // Coordinates are truncated to whole pixels and also kept as the last position.
            touchEvent.x = touchX = (int) event.getX();
            touchEvent.y = touchY = (int) event.getY();
            touchEventsBuffer.add(touchEvent);
            return true;
        }
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        // Only pointer 0 can be down.
        return pointer == 0 && isTouched;
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY;
    }

    /**
     * Hands over the events since the last call.
     */
    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> touchEvents = touchEventsBuffer;
        // Events arriving after the swap go to the new list, so none is lost or handed over twice.
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
