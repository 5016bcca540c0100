/*
 * Supplies a virtual screen size that keeps the width fixed at 1280 units and scales the height to
 * the screen's proportions. Also holds a shared frame buffer, a listener lookup and a disposal
 * helper for animation arrays.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteAnimation;

public class StaticValues {
    public static final float VIRTUAL_W = 1280;
    /**
     * Replaced by TileMapLoader.getFramebufferMap each time it renders a map.
     */
    public static FrameBuffer fbo;

    //ставим класическое разрешение, а высота высчитывается автоматически в зависимости от пропорций экрана
    public static float getVirtualH() {
        return VIRTUAL_W * ((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
    }

    //получаем отношение виртуальной высоты к текущей высоте экрана для дальнейших расчетов
    public static float getAspectRatio() {
        return getVirtualH() / Gdx.graphics.getHeight();
    }

    /**
     * On a 1920 by 1080 screen the height is 720 and the ratio is 720 / 1080, so the width comes
     * back to 1280 and the result is {1280, 720}.
     */
    public static float[] getVirtualSize() {
        float h = getVirtualH();
        float aspectRatio = h / Gdx.graphics.getHeight();
        float w = Gdx.graphics.getWidth() * aspectRatio;
        return new float[]{w, h};
    }

    /**
     * Returns the actor's first listener cast to ClickListener, or null when there is none; if the
     * first listener is of another type, the cast fails.
     */
    public static ClickListener getClickListener(Actor actor) {
        ClickListener clickListener;
        if (actor != null && actor.getListeners() != null && actor.getListeners().size > 0)
            clickListener = (ClickListener) actor.getListeners().first();
        else
            clickListener = null;

        return clickListener;
    }

    public static <T extends SpriteAnimation> void disposeSprAnim(Array<T> array) {
        if (array != null) {
            for (T elem : array) {
                elem.dispose();
            }
            array.clear();
        }
    }

}
