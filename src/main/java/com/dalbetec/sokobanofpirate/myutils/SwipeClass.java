/*
 * Turns the two end points of a swipe into one of five direction codes: startSwipe and stopSwipe
 * record the points, and getDirection compares their difference with the tolerance.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.math.Vector2;

public class SwipeClass {
    private float xDiff, yDiff, tolerance;

    //стартовая точка свайпа
    private Vector2 startTouch;
    //конечная точка свайпа
    private Vector2 stopTouch;


    public SwipeClass(float tolerance) {
        this.tolerance = tolerance;

        startTouch = new Vector2();
        stopTouch = new Vector2();
    }

    //коды направлений: 16 - вправо, 8 - влево, 2 - вверх, 4 - вниз, 1 - нет направления
    public int getDirection() {
        xDiff = stopTouch.x - startTouch.x;
        yDiff = stopTouch.y - startTouch.y;

        // With tolerance 50, a swipe from (100, 100) to (180, 130) gives differences of 80 and 30,
        // so x wins and 16 is returned. Equal x and y distances match neither branch and give 1.
        if (Math.abs(xDiff) > tolerance && Math.abs(xDiff) > Math.abs(yDiff)) {
            if (xDiff > tolerance)
                return 16;
            if (xDiff < -tolerance)
                return 8;
        } else if (Math.abs(yDiff) > tolerance && Math.abs(xDiff) < Math.abs(yDiff)) {
            if (yDiff > tolerance)
                return 2;
            if (yDiff < -tolerance)
                return 4;
        }

        //считаем что свайп оборвался-заверешн, если возвращаем не одно из направлений
        return 1;
    }

    public void startSwipe(float x, float y) {
        startTouch.set(x, y);
    }

    public void stopSwipe(float x, float y) {
        stopTouch.set(x, y);
    }


}
