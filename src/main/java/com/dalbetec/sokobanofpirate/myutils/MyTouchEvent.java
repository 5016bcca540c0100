/*
 * Keeps the last touch point and its state: 1 down, 0 up, or -1 after update clears it.
 */
package com.dalbetec.sokobanofpirate.myutils;

public class MyTouchEvent {
    public float x = 0, y = 0;
    private int touchState = -1;

    public void touch(float x, float y, boolean isTouchDown) {
        this.touchState = isTouchDown ? 1 : 0;
        this.x = x;
        this.y = y;
    }

    public int getState() {
        return touchState;
    }

    public void update() {
        touchState = -1;
    }
}
