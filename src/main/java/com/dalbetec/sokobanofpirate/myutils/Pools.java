/*
 * Tracks live game objects in public arrays and recycles them through libGDX pools, with one pool
 * each for boxes, coins, hidden walls, floor buttons and sprite actors. Each get method takes an
 * object from its pool, which creates one when it has none free, and records it in the matching
 * array. update returns only bodies flagged isRemoving but every sprite actor, and reset returns
 * everything. dispose frees each tracked object's resources and empties the arrays without handing
 * anything back to a pool.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalbetec.sokobanofpirate.entity.Box;
import com.dalbetec.sokobanofpirate.entity.Coin;
import com.dalbetec.sokobanofpirate.entity.FloorButton;
import com.dalbetec.sokobanofpirate.entity.HiddenWall;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteBody;

import java.util.Iterator;

public class Pools {
    public static Array<Box> boxes = new Array<Box>();
    private static BoxPool boxPool = new BoxPool();

    public static Array<Coin> coins = new Array<Coin>();
    private static CoinPool coinPool = new CoinPool();

    public static Array<HiddenWall> walls = new Array<HiddenWall>();
    private static WallPool wallPool = new WallPool();

    public static Array<FloorButton> buttons = new Array<FloorButton>();
    private static ButtonPool buttonPool = new ButtonPool();

    public static Array<SpriteActor> spriteActors = new Array<SpriteActor>();
    private static SpriteActorPool spriteActorPool = new SpriteActorPool();

    /**
     * The caller gets an object already listed in walls, where it stays until update or reset
     * returns it to the pool; the other get methods work the same way.
     */
    public static HiddenWall getWall() {
        HiddenWall wall = wallPool.obtain();
        walls.add(wall);
        return wall;
    }

    public static FloorButton getButton() {
        FloorButton button = buttonPool.obtain();
        buttons.add(button);
        return button;
    }

    public static Box getBox() {
        Box box = boxPool.obtain();
        boxes.add(box);
        return box;
    }

    public static Coin getCoin() {
        Coin coin = coinPool.obtain();
        coins.add(coin);
        return coin;
    }

    public static SpriteActor getSpriteActor() {
        SpriteActor actor = spriteActorPool.obtain();
        spriteActors.add(actor);
        return actor;
    }

    /**
     * Afterwards the arrays are empty, but each pool still holds whatever earlier update or reset
     * calls freed.
     */
    public static void dispose() {
        disposeArray(boxes);
        disposeArray(coins);
        disposeArray(walls);
        disposeArray(buttons);

        disposeActorArray(spriteActors);
    }

    public static void update() {
        updatePool(boxes, boxPool);
        updatePool(coins, coinPool);
        updatePool(walls, wallPool);
        updatePool(buttons, buttonPool);

        updateActorPool(spriteActors, spriteActorPool);
    }

    private static <T extends SpriteBody> void disposeArray(Array<T> array) {
        if (array != null) {
            for (T elem : array) {
                elem.dispose();
            }
            array.clear();
        }
    }

    private static <T extends SpriteActor> void disposeActorArray(Array<T> array) {
        if (array != null) {
            for (T elem : array) {
                elem.dispose();
            }
            array.clear();
        }
    }

    /**
     * Removing through the iterator drops freed elements while the array is being walked. With
     * three boxes where only the second is flagged, one is freed and two stay.
     */
    private static <T extends SpriteBody> void updatePool(Array<T> array, Pool<T> pool) {
        Iterator<T> i = array.iterator();

        while (i.hasNext()) {
            T elem = i.next();
            if (elem.isRemoving) {
                elem.reset();
                pool.free(elem);
                i.remove();
            }
        }
    }

    /**
     * Unlike updatePool there is no flag check, so each call frees every tracked actor.
     */
    private static <T extends SpriteActor> void updateActorPool(Array<T> array, Pool<T> pool) {
        Iterator<T> i = array.iterator();

        while (i.hasNext()) {
            T elem = i.next();
            elem.reset();
            pool.free(elem);
            i.remove();
        }
    }

    public static void reset() {
        resetArray(boxes, boxPool);
        resetArray(coins, coinPool);
        resetArray(walls, wallPool);
        resetArray(buttons, buttonPool);

        resetActorArray(spriteActors, spriteActorPool);
    }

    /**
     * Each element has reset called on it before free, so an instance is always reset before
     * obtain can hand it out again.
     */
    private static <T extends SpriteBody> void resetArray(Array<T> array, Pool<T> pool) {
        Iterator<T> i = array.iterator();

        while (i.hasNext()) {
            T elem = i.next();
            elem.reset();
            pool.free(elem);
            i.remove();
        }
    }

    private static <T extends SpriteActor> void resetActorArray(Array<T> array, Pool<T> pool) {
        Iterator<T> i = array.iterator();

        while (i.hasNext()) {
            T elem = i.next();
            elem.reset();
            pool.free(elem);
            i.remove();
        }
    }

    /**
     * Each nested pool only supplies newObject, which Pool calls when obtain finds no freed
     * instance.
     */
    private static class BoxPool extends Pool<Box> {

        @Override
        protected Box newObject() {
            return new Box();
        }

    }

    private static class CoinPool extends Pool<Coin> {

        @Override
        protected Coin newObject() {
            return new Coin();
        }

    }

    private static class WallPool extends Pool<HiddenWall> {

        @Override
        protected HiddenWall newObject() {
            return new HiddenWall();
        }

    }

    private static class ButtonPool extends Pool<FloorButton> {

        @Override
        protected FloorButton newObject() {
            return new FloorButton();
        }

    }

    private static class SpriteActorPool extends Pool<SpriteActor> {

        @Override
        protected SpriteActor newObject() {
            return new SpriteActor();
        }

    }


}
