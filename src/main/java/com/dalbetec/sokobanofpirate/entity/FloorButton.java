/*
 * Pressure plate that opens a hidden wall while a box stands on it. On each act call,
 * processButtons tracks one box: finding a box on the plate calls on(), and when that box leaves,
 * off() closes the wall again. The wall is the HiddenWall whose num equals this button's num,
 * looked up lazily and cached.
 */
package com.dalbetec.sokobanofpirate.entity;

import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;

public class FloorButton extends Entity {

    private SpriteActor sprite = new SpriteActor(ResourceControl.textureAtlas.findRegion("buttonOff"));
    private HiddenWall hiddenWall = null;
    private Box currentBox = null;
    public boolean isOn = false;

    public FloorButton() {
        addSprite(sprite);
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        processButtons();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        isOn = false;
        sprite.setSprite(ResourceControl.textureAtlas.findRegion("buttonOff"));
        currentBox = null;
        // Clearing the cache makes the next on() or off() search Pools.walls again.
        hiddenWall = null;
    }

    private void checkWall() {
        // The search does not stop at the first match, so with several walls of the same num the
        // last one in Pools.walls is linked; it runs only while the cache is null.
        if (hiddenWall == null)
            for (HiddenWall wall : Pools.walls)
                if (wall.num == this.num) hiddenWall = wall;
    }

    public void on() {
        checkWall();
        if (hiddenWall != null) {
            hiddenWall.activate();
            isOn = true;
            sprite.setSprite(ResourceControl.textureAtlas.findRegion("buttonOn"));
        }
    }

    private void processButtons() {
        // The box is remembered even when no wall matched, so on() is tried once per arrival.
        if (currentBox == null) {
            for (Box box : Pools.boxes) {
                if (box.currentCellPos[0] == currentCellPos[0]
                        && box.currentCellPos[1] == currentCellPos[1]) {
                    on();
                    currentBox = box;
                    break;
                }
            }
        } else {
            if (currentBox.currentCellPos[0] != currentCellPos[0]
                    || currentBox.currentCellPos[1] != currentCellPos[1]) {
                off();
                currentBox = null;
            }
        }
    }

    public void off() {
        if (isOn) {
            checkWall();
            if (hiddenWall != null) {
                hiddenWall.deactivate();
                isOn = false;
                sprite.setSprite(ResourceControl.textureAtlas.findRegion("buttonOff"));
            }
        }
    }
}
