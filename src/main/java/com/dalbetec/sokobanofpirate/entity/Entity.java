package com.dalbetec.sokobanofpirate.entity;

import com.badlogic.gdx.math.Vector2;
import com.dalbetec.sokobanofpirate.myutils.TileMapLoader;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteBody;

/**
 * Базовый объект игрового поля, привязанный к ячейке карты
 */
public class Entity extends SpriteBody {
    /**
     * Shared by all entities; set it before initEntity, since positions are computed from it.
     */
    protected static Vector2 difference = new Vector2(); //хранит смещение карты относительно экрана
    public int[] currentCellPos = new int[2]; //хранит текущую ячейку столбик и ряд
    public int[] startPos = new int[2];

    protected float cellX = 0;
    protected float cellY = 0;
    protected int num = 0;

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    //метод, который вызывается со сцены, чтобы проинформировать Entity
    //на сколько мы сдвинуты относительно нуля экране
    public static void setScreenDifference(float x, float y) {
        difference.set(x, y);
    }

    protected void center() {
        setY(cellY);
        setX(cellX);
    }

    public void resetValues() {
        currentCellPos[0] = 0;
        currentCellPos[1] = 0;
        cellX = 0;
        cellY = 0;
        // initEntity is overridden, so this also runs subclass setup such as clearing undo
        // histories.
        initEntity(startPos[0], startPos[1]);
    }

    public void initEntity(int x, int y) {
        startPos[0] = x;
        startPos[1] = y;
        currentCellPos[0] = x;
        currentCellPos[1] = y;
        // Cell centre in pixels: cell (2,3) with 32 px tiles and difference (10,0) gives (90,112).
        setPosition(difference.x + (x + 0.5f) * TileMapLoader.tilePixelWidth,
                difference.y + (y + 0.5f) * TileMapLoader.tilePixelHeight);
        show();
    }
}
