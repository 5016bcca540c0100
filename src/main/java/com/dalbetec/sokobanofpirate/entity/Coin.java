/*
 * Animated coin on a map cell that the player collects, with its own undo history. Player writes
 * isTake into prevState as 1 or 0 on each recorded step, appending at the last index, and
 * loadPrevState pops that last entry back, so the array works as a stack with -1 marking empty
 * slots.
 */
package com.dalbetec.sokobanofpirate.entity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteAnimation;

public class Coin extends Entity {
    public boolean isTake = false;
    public int[] prevState = new int[Player.numStepsBack];

    public Coin() {
        //загрузка анимации монетки
        Array<TextureRegion> regions = new Array<>();
        // Frames coin_gold1 through coin_gold8, played at 0.05 s per frame in a loop.
        for (int i = 1; i < 9; i++) {
            regions.add(ResourceControl.textureAtlas.findRegion("coin_gold" + i));
        }
        SpriteAnimation sprAnim = new SpriteAnimation(new Animation(0.05f, regions, Animation.PlayMode.LOOP));
        setAnimation(sprAnim);
        sprAnim.setSize(32, 32);
        setSize(sprAnim.getWidth(), sprAnim.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void resetValues() {
        super.resetValues();
        isTake = false;
        show();
    }

    @Override
    public void initEntity(int x, int y) {
        super.initEntity(x, y);
        show();
        isTake = false;
        for (int i = 0; i < prevState.length; i++) prevState[i] = -1;
    }

    public boolean loadPrevState() {
        boolean isLoad = false;
        // A -1 in the newest slot means no recorded step remains, so nothing is restored and false
        // is returned.
        if (prevState[prevState.length - 1] != -1) {
            isLoad = true;
            isTake = (prevState[prevState.length - 1] == 1);
            if (!isTake) show();
            for (int i = prevState.length - 1; i > -1; i--) {
                if (i == 0) prevState[i] = -1;
                else prevState[i] = prevState[i - 1];
            }
        }
        return isLoad;
    }

    public void take() {
        isTake = true;
        hide();
    }
}
