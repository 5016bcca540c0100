/*
 * Wall tile that a FloorButton can open: activate hides the sprite and writes 0 into its cell of
 * GameScreen.mapArray, so DynamicEntity no longer treats the cell as a wall. deactivate shows the
 * sprite and writes 1 back.
 */
package com.dalbetec.sokobanofpirate.entity;

import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.GameScreen;

public class HiddenWall extends Entity {

    private SpriteActor sprite = new SpriteActor(ResourceControl.textureAtlas.findRegion("hiddenWall"));

    public HiddenWall() {
        addSprite(sprite);
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    public void activate() {
        hide();
        GameScreen.mapArray[currentCellPos[0]][currentCellPos[1]] = 0;
    }

    public void deactivate() {
        show();
        GameScreen.mapArray[currentCellPos[0]][currentCellPos[1]] = 1;
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Reset always restores the closed, blocking state.
        deactivate();
    }
}
