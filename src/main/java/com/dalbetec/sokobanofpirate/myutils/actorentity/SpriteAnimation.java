package com.dalbetec.sokobanofpirate.myutils.actorentity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Анимация на сцене или на экране
 */

public class SpriteAnimation extends SpriteActor
{
    /**
     * Обработчик анимации
     */
    private Animation animation;

    /**
     * Кумулятивный опредлитель текущего кадра анимации
     */
    protected float stateTime = 0;

    public SpriteAnimation()
    {
        super();
    }

    public SpriteAnimation( Animation anim )
    {
        super();
        setAnimation( anim );
    }

    /**
     * Устананавливем анимацию
     * @param anim анимация
     */
    public void setAnimation( Animation anim )
    {
        animation = anim;
        resetAnim();
        // anim must not be null. The first frame sets the size and the source size, and later
        // frames are drawn at that same size even if their regions differ.
        setSpriteWithSize( (TextureRegion) animation.getKeyFrame( stateTime ) );
    }

    /**
     * Какая анимация используется
     * @return анимация
     */
    public Animation getAnimation()
    {
        return animation;
    }

    /**
     * Вернет истинно когда анимация проиграна до конца
     */
    public boolean isAnimationFinished()
    {
        return animation.isAnimationFinished( stateTime );
    }

    /**
     * сброс проигрываемой анимации
     */
    public void resetAnim()
    {
        stateTime = 0.0f;
    }

    /**
     * Движется ...
     *
     * @param delta время с последней итерации
     */
    @Override
    public void act( float delta )
    {
        super.act( delta );

        stateTime += delta;

        // setSprite does not change the size, so every frame is stretched to the first frame's
        // size. The play mode of the animation decides what is shown once stateTime passes its
        // end.
        setSprite( (TextureRegion) animation.getKeyFrame( stateTime ) );
    }

}
