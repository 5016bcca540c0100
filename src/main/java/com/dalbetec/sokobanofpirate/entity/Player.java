/*
 * Player-controlled mover that pushes boxes, collects coins, picks its walk or idle animation and
 * records the undo history for the whole level. Each time it leaves a cell, savePrevPos pushes the
 * player's, every box's and every coin's state onto their histories, and loadPrevPos pops all of
 * them back together. Box pushing happens inside checkBlocked, which asks the box in the target
 * cell to move instead of walking into it.
 */
package com.dalbetec.sokobanofpirate.entity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.TileMapLoader;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteAnimation;

public class Player extends DynamicEntity {
    /**
     * Length of every undo history buffer (player, boxes, coins); each buffer is sized when its
     * entity is constructed.
     */
    public static int numStepsBack = 100;
    private SpriteAnimation currentSprite;

    private Animation walkUp;
    private Animation walkRight;
    private Animation walkDown;
    private Animation walkLeft;

    private Animation stayDown;
    private Animation stayUp;
    private Animation stayRight;
    private Animation stayLeft;

    private int steps = 0;
    public int currCountStepBack = 0;
    /**
     * Last direction actually moved, so the idle animation keeps facing it after direction returns
     * to -1.
     */
    public int animDirection = UP;

    public Player() {
        initAnimations();
        addSprite(currentSprite);
    }

    private void initAnimations() {
        float animDuation = 0.2f;

        // Walk animations alternate two frames every 0.2 s; stay animations hold a single frame.
        walkDown = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerDownWalk1"),
                ResourceControl.textureAtlas.findRegion("playerDownWalk2"));
        walkDown.setPlayMode(Animation.PlayMode.LOOP);
        stayDown = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerDownStay"));
        stayDown.setPlayMode(Animation.PlayMode.LOOP);

        walkUp = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerUpWalk1"),
                ResourceControl.textureAtlas.findRegion("playerUpWalk2"));
        walkUp.setPlayMode(Animation.PlayMode.LOOP);
        stayUp = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerUpStay"));
        stayUp.setPlayMode(Animation.PlayMode.LOOP);

        walkLeft = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerLeftWalk1"),
                ResourceControl.textureAtlas.findRegion("playerLeftWalk2"));
        walkLeft.setPlayMode(Animation.PlayMode.LOOP);
        stayLeft = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerLeftStay"));
        stayLeft.setPlayMode(Animation.PlayMode.LOOP);

        walkRight = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerRightWalk1"),
                ResourceControl.textureAtlas.findRegion("playerRightWalk2"));
        walkRight.setPlayMode(Animation.PlayMode.LOOP);
        stayRight = new Animation(animDuation,
                ResourceControl.textureAtlas.findRegion("playerRightStay"));
        stayRight.setPlayMode(Animation.PlayMode.LOOP);

        currentSprite = new SpriteAnimation(stayUp);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (direction != -1) animDirection = direction;
        switch (direction) {
            case -1: {
                switch (animDirection) {
                    case DOWN:
                        setCurrAnim(stayDown);
                        break;
                    case UP:
                        setCurrAnim(stayUp);
                        break;
                    case RIGHT:
                        setCurrAnim(stayRight);
                        break;
                    case LEFT:
                        setCurrAnim(stayLeft);
                        break;
                }
                break;
            }
            case UP: {
                setCurrAnim(walkUp);
                break;
            }
            case RIGHT: {
                setCurrAnim(walkRight);
                break;
            }
            case DOWN: {
                setCurrAnim(walkDown);
                break;
            }
            case LEFT: {
                setCurrAnim(walkLeft);
                break;
            }
        }
    }

    //установка анимации, если она изменилась
    private void setCurrAnim(Animation anim) {
        // Only a different animation is assigned, so an unchanged one is not set again every
        // frame.
        if (currentSprite.getAnimation() != anim) currentSprite.setAnimation(anim);
    }

    @Override
    public void initEntity(int x, int y) {
        super.initEntity(x, y);
        animDirection = UP;
        currCountStepBack = 0;
        steps = 0;
        currentSprite.setOffset(0, 8);
        setSize(currentSprite.getWidth(), currentSprite.getHeight());
    }

    @Override
    protected void changeCurrentCell(int x, int y) {
        // Saved before the cell changes, so the history records the cell being left.
        savePrevPos();
        super.changeCurrentCell(x, y);
        if (MyPrefences.getIsSound())
            ResourceControl.step[MathUtils.random(0, ResourceControl.step.length - 1)].play();
    }

    @Override
    public boolean loadPrevPos() {
        boolean isBack = false;
        // Boxes and coins are restored only after the player's own restore succeeded, keeping all
        // histories one step in line.
        if (super.loadPrevPos()) {
            for (Box box : Pools.boxes)
                box.loadPrevPos();
            for (Coin coin : Pools.coins)
                coin.loadPrevState();
            currCountStepBack--;

            //Если не ошиблись, то мы можем считать что шаг назад сделан!
            steps--;
            isBack = true;
        }
        return isBack;
    }

    @Override
    protected boolean checkBlocked(int dir) {
        // Coins are collected whenever a blocking check runs, including the one queued on arriving
        // at a cell; the comparison uses currentCellPos, not the x and y arguments.
        processCoin(currentCellPos[0], currentCellPos[1]);
        return super.checkBlocked(dir) || isNextBoxBlocked(
                currentCellPos[0] + nextCellPos[0],
                currentCellPos[1] + nextCellPos[1]
        );
    }

    private void processCoin(int x, int y) {
        for (Coin coin : Pools.coins) {
            if (!coin.isTake && coin.currentCellPos[0] == currentCellPos[0]
                    && coin.currentCellPos[1] == currentCellPos[1]) {
                coin.take();
                if (MyPrefences.getIsSound()) ResourceControl.takeCoin.play();
            }
        }
    }

    private boolean isNextBoxBlocked(int x, int y) {
        boolean isBlocked = false;
        for (Box box : Pools.boxes) {
            if (box.currentCellPos[0] == x && box.currentCellPos[1] == y) {
                // Box.checkBlocked also sets the box's nextCellPos and treats a wall or another
                // box behind it as blocking, so a box cannot be pushed into another box.
                if (!box.checkBlocked(direction)) {
                    // The player is held 1% of a tile past its cell centre toward the box and asks
                    // for a new check next frame, so it waits while the box travels; once the box
                    // has entered the next cell, the check no longer finds it. Example: 64-pixel
                    // tiles, cell (2,3), pushing right gives cellX = difference.x + 2.51 * 64 =
                    // difference.x + 160.64.
                    cellX = difference.x + (currentCellPos[0] + nextCellPos[0] * 0.01f + 0.5f) * TileMapLoader.tilePixelWidth;
                    cellY = difference.y + (currentCellPos[1] + nextCellPos[1] * 0.01f + 0.5f) * TileMapLoader.tilePixelHeight;
                    center();
                    isCheck = true;
                    box.move(direction);
                } else
                    isBlocked = true;
                break;
            }
        }
        return isBlocked;
    }

    private void savePrevPos() {
        // Skipped when the newest saved cell equals the current one, so the same position is not
        // recorded twice.
        if (prevPosCell[prevPosCell.length - 1][0] != currentCellPos[0]
                || prevPosCell[prevPosCell.length - 1][1] != currentCellPos[1]) {
            for (Box box : Pools.boxes) {
                // Each history drops its oldest entry at index 0 and appends the current state at
                // the last index. Boxes are recorded at the same moment, so one undo moves every
                // box back with the player.
                for (int i = 0; i < box.prevPosCell.length; i++) {
                    if (i == box.prevPosCell.length - 1) {
                        box.prevPosCell[i][0] = box.currentCellPos[0];
                        box.prevPosCell[i][1] = box.currentCellPos[1];
                    } else {
                        box.prevPosCell[i][0] = box.prevPosCell[i + 1][0];
                        box.prevPosCell[i][1] = box.prevPosCell[i + 1][1];
                    }
                }
            }
            for (int i = 0; i < prevPosCell.length; i++) {
                if (i == prevPosCell.length - 1) {
                    prevPosCell[i][0] = currentCellPos[0];
                    prevPosCell[i][1] = currentCellPos[1];
                } else {
                    prevPosCell[i][0] = prevPosCell[i + 1][0];
                    prevPosCell[i][1] = prevPosCell[i + 1][1];
                }
            }
            currCountStepBack++;
            // Counts undoable steps, capped at the buffer length of 100 because older entries have
            // been dropped.
            if (currCountStepBack > numStepsBack) currCountStepBack = numStepsBack;

            for (Coin coin : Pools.coins) {
                for (int i = 0; i < coin.prevState.length; i++) {
                    if (i == coin.prevState.length - 1) {
                        coin.prevState[i] = coin.isTake ? 1 : 0;
                    } else {
                        coin.prevState[i] = coin.prevState[i + 1];
                    }
                }
            }

            // steps counts recorded moves and is decremented by each undo.
            steps++;

        }
    }

    public int getSteps() {
        return steps;
    }
}
