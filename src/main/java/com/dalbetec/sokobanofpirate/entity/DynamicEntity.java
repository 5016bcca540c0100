/*
 * Moves an entity cell by cell across the map grid at a fixed pixel step per act call. move and
 * stop only set nextDirection and isMove; act picks up the request, calls checkBlocked to fill
 * nextCellPos and reject walls, then glides toward the target cell centre. On arrival,
 * changeCurrentCell advances currentCellPos and isDestination decides whether to continue, turn or
 * halt. A blocking check runs only while isCheck is set, and prevPosCell holds the cell history
 * for loadPrevPos with the newest entry at the last index.
 */
package com.dalbetec.sokobanofpirate.entity;

import com.dalbetec.sokobanofpirate.myutils.TileMapLoader;
import com.dalbetec.sokobanofpirate.screens.GameScreen;

/**
 * Динамический объект - объект, который двигается по игровому полю
 */

//DynamicEntity отвечает за ДВИЖЕНИЕ по полю
public class DynamicEntity extends Entity {
    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    //скорость нашего перемещения
    private static float speed = TileMapLoader.tilePixelWidth / 16.0f;

    protected int direction = -1;
    public int nextDirection = -1;
    protected boolean isMove = false;
    protected boolean isCheck = true;

    public int[] nextCellPos = new int[2]; //смещение к следующей ячейке
    protected int[][] prevPosCell;

    public DynamicEntity() {
        prevPosCell = new int[Player.numStepsBack][2];
    }

    @Override
    public void resetValues() {
        super.resetValues();
        direction = -1;
        nextDirection = -1;
        isMove = false;
        isCheck = true;
        nextCellPos[0] = 0;
        nextCellPos[1] = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // An idle entity only starts when a direction has been requested, and the new direction
        // must be checked for blocking before any step.
        if (direction == -1 && nextDirection != -1) {
            direction = nextDirection;
            isCheck = true;
        }

        //isCheck - флаг, требующий проверки блокировки дальнейшего движения
        if (isCheck) {
            if (checkBlocked(direction)) {
                isMove = false;
                nextCellPos[0] = 0; //центрируемся
                nextCellPos[1] = 0; //иначе можем остаться на середине пути
                // Recomputed here with the zeroed offset, so center() snaps to the middle of the
                // current cell.
                cellX = difference.x + (currentCellPos[0] + nextCellPos[0] + 0.5f) * TileMapLoader.tilePixelWidth;
                cellY = difference.y + (currentCellPos[1] + nextCellPos[1] + 0.5f) * TileMapLoader.tilePixelHeight;
                center();
                direction = -1;
            }
            isCheck = false;
        }

        //координаты центра целевой ячейки
        cellX = difference.x + (currentCellPos[0] + nextCellPos[0] + 0.5f) * TileMapLoader.tilePixelWidth;
        cellY = difference.y + (currentCellPos[1] + nextCellPos[1] + 0.5f) * TileMapLoader.tilePixelHeight;

        //проверим какое стоит задание
        switch (direction) {
            case UP:
                // Reaching or passing the target centre means the cell is entered. Otherwise the
                // entity takes one speed step, by the !isMove branch or the isMove line below, so
                // after stop() it still glides on to the centre instead of halting mid-cell.
                if (getY() >= cellY) {
                    changeCurrentCell(0, 1);
                    // isDestination returns false only when still moving the same way; then a new
                    // blocking check is queued and the step below carries the entity on toward the
                    // following cell.
                    if (isDestination()) break;
                } else {
                    if (!isMove) setPosition(getX(), getY() + speed);
                }
                if (isMove) setPosition(getX(), getY() + speed);
                break;
            case RIGHT:
                if (getX() >= cellX) {
                    changeCurrentCell(1, 0);
                    if (isDestination()) break;
                } else {
                    if (!isMove) setPosition(getX() + speed, getY());
                }
                if (isMove) setPosition(getX() + speed, getY());
                break;
            case DOWN:
                if (getY() <= cellY) {
                    changeCurrentCell(0, -1);
                    if (isDestination()) break;
                } else {
                    if (!isMove) setPosition(getX(), getY() - speed);
                }
                if (isMove) setPosition(getX(), getY() - speed);
                break;
            case LEFT:
                if (getX() <= cellX) {
                    changeCurrentCell(-1, 0);
                    if (isDestination()) break;
                } else {
                    if (!isMove) setPosition(getX() - speed, getY());
                }
                if (isMove) setPosition(getX() - speed, getY());
                break;
        }
    }

    //прибавляем к текущей ячейке очередное значение смещения
    protected void changeCurrentCell(int x, int y) {
        currentCellPos[0] += x;
        currentCellPos[1] += y;
    }

    //проверка перенаправления
    private boolean isDestination() {
        boolean isAgain = true;
        // Movement ended through stop() or the direction changed: adopt nextDirection, which may
        // be -1, and snap to the centre of the cell just entered, since cellX and cellY still hold
        // that cell's centre.
        if (!isMove || direction != nextDirection) {
            if (direction != nextDirection) isCheck = true;
            direction = nextDirection;
            center();
        } else {
            isCheck = true;
            isAgain = false;
        }
        return isAgain;
    }

    public boolean loadPrevPos() {
        boolean isLoad = true;
        // Undo is refused when no history is stored, marked by -1 in both coordinates of the
        // newest slot, or while the entity is still moving.
        if (prevPosCell[prevPosCell.length - 1][0] == -1 && prevPosCell[prevPosCell.length - 1][1] == -1
                || isMove || direction != -1)
            isLoad = false;
        else {
            currentCellPos[0] = prevPosCell[prevPosCell.length - 1][0];
            currentCellPos[1] = prevPosCell[prevPosCell.length - 1][1];
            setPosition(difference.x + (currentCellPos[0] + 0.5f) * TileMapLoader.tilePixelWidth,
                    difference.y + (currentCellPos[1] + 0.5f) * TileMapLoader.tilePixelHeight);
            // Shifts the history one slot towards the end, so the next undo returns the step
            // before, and frees slot 0 with -1.
            for (int i = prevPosCell.length - 1; i > -1; i--) {
                if (i == 0) {
                    prevPosCell[i][0] = -1;
                    prevPosCell[i][1] = -1;
                } else {
                    prevPosCell[i][0] = prevPosCell[i - 1][0];
                    prevPosCell[i][1] = prevPosCell[i - 1][1];
                }
            }
        }
        return isLoad;
    }


    //Центрируем по тайлу
    @Override
    protected void center() {
        setX(cellX);
        setY(cellY);
    }

    //проверка, является ли ячейка стеной
    private boolean isNextBlock(int x, int y) {
        // Map value 1 marks a wall; HiddenWall writes 1 and 0 into this same array.
        return GameScreen.mapArray[x][y] == 1;
    }

    @Override
    public void initEntity(int x, int y) {
        super.initEntity(x, y);
        for (int i = 0; i < prevPosCell.length; i++) {
            prevPosCell[i][0] = -1;
            prevPosCell[i][1] = -1;
        }
    }

    //проверка, заблокирована ли следующая ячейка в направлении dir
    protected boolean checkBlocked(int dir) {
        boolean isBlocked = false;
        if (dir != -1) {
            int x = 0, y = 0;
            switch (dir) {
                case UP: {
                    y = 1;
                    break;
                }
                case RIGHT: {
                    x = 1;
                    break;
                }
                case DOWN: {
                    y = -1;
                    break;
                }
                case LEFT: {
                    x = -1;
                    break;
                }
            }

            // Stored as a side effect: act reads nextCellPos to compute the target cell, and
            // subclasses use it to find the neighbouring cell. For dir -1 the previous offset is
            // kept and nothing blocks.
            nextCellPos[0] = x;
            nextCellPos[1] = y;

            //проверяем, не стена ли в следующей ячейке
            isBlocked = isNextBlock(currentCellPos[0] + nextCellPos[0], currentCellPos[1] + nextCellPos[1]);
        }
        return isBlocked;
    }

    /**
     * Only the request is cleared; act lets the current glide finish at the next cell centre.
     */
    public void stop() {
        nextDirection = -1;
        isMove = false;
    }

    public void move(int newDirection) {
        this.nextDirection = newDirection;
        isMove = true;
    }
}
