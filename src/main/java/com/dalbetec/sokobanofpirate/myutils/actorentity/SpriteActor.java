package com.dalbetec.sokobanofpirate.myutils.actorentity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;

/**
 * Типичный спрайт на сцене или на экране
 */

public class SpriteActor extends Actor implements Disposable
{

    /**
     * Отражение по веритикальной оси
     */
    private boolean isFlipX = false;

    /**
     * Отражение по горизонтальной оси
     */
    private boolean isFlipY = false;

    /**
     * Смещение спрайта относительно центра актора (отрисовка центра происходит в Actor x,y)
     */
    private float offsetX = 0;
    /**
     * The offset is added both to the drawn position and to the hit box, so moving the picture
     * also moves the area that answers touches.
     */
    private float offsetY = 0;

    /**
     * Исходный размер спрайта, полученный из региона текстуры
     */
    public float sourceWidth = 0;
    /**
     * Only setSpriteWithSize sets these, and scaleSize multiplies them rather than the current
     * size. Calling scaleSize(2) twice therefore stays at double size. Before any sized region is
     * set they are 0, so scaleSize gives a zero size.
     */
    public float sourceHeight = 0;

    public boolean isIgnoreSort = false;

    /**
     * Спрайт
     */
    private Sprite sprite;

    /**
     * Конструктор
     */
    public SpriteActor()
    {
        super();

        sprite = new Sprite();

        // Lets code that holds only an Actor reference get this SpriteActor back through
        // getUserObject.
        setUserObject(this);
    }

    public SpriteActor( TextureRegion spr )
    {
        this();
        setSpriteWithSize( spr );
    }

    /**
     * Изменение размера относительно исходного размера спрайта
     * @param value масштаб
     */
    public void scaleSize( float value )
    {
        setSize( sourceWidth * value, sourceHeight * value );
    }

    /**
     * Устанавливаем параметры спрайта из переданного региона
     * @param spr регион текстуры
     */
    public void setSprite( TextureRegion spr )
    {
        // A null region hides the actor but keeps the previous region. A later show() draws that
        // old region again.
        if( spr == null )
            setVisible( false );
        else
            sprite.setRegion( spr );
    }

    /**
     * Устанавливаем параметры спрайта из переданного региона
     * + Размер
     * @param spr регион текстуры
     */
    public void setSpriteWithSize( TextureRegion spr )
    {
        if( spr == null )
            setVisible( false );
        else
        {
            sprite.setRegion( spr );
            // The actor size becomes the region's pixel size. It is recorded as the source size
            // afterwards so that scaleSize has a base.
            setSize(spr.getRegionWidth(),spr.getRegionHeight());
            sourceWidth = getWidth();
            sourceHeight = getHeight();
        }
    }

    /**
     * Какой спрайт используется для рисования
     * @return спрайт
     */
    public Sprite getSprite()
    {
        return sprite;
    }

    /**
     * Видно
     */
    public void show()
    {
        setVisible( true );
    }

    /**
     * Не видно
     */
    public void hide()
    {
        setVisible( false );
    }

    public void setAlpha( float alpha )
    {
        // Only alpha changes and RGB is kept. draw() passes this colour to the batch.
        setColor(getColor().r, getColor().g, getColor().b, alpha);
    }

    public float getAlpha()
    {
        return getColor().a;
    }

    /**
     * Отражение изображения
     *
     * @param x поворот по горизонтальной оси
     * @param y поворот по вертикальной оси
     */
    public void setFlip( boolean x, boolean y )
    {
        isFlipX = x;
        isFlipY = y;
    }

    public boolean isFlipX()
    {
        return isFlipX;
    }

    public boolean isFlipY()
    {
        return isFlipY;
    }

    public void setOffset( float x, float y )
    {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX()
    {
        return offsetX;
    }

    public float getOffsetY()
    {
        return offsetY;
    }

    /**
     * сброс
     */
    public void reset()
    {
        this.setScale( 1.0f );
        this.setRotation( 0.0f );
        this.setPosition( 0.0f, 0.0f );
        setFlip( false, false );
        setOffset( 0.0f, 0.0f );
        // Reset leaves the actor hidden, so a reused actor needs show() before it draws. Colour,
        // alpha and size are not reset.
        setVisible( false );
        this.isIgnoreSort = false;
    }

    @Override
    public void act( float delta )
    {
        super.act( delta );
    }

    /**
     * Вывод в буфер
     * @param sb пакет отрисовки
     * @param parentAlpha альфа родителя
     */

    @Override
    public void draw( Batch sb, float parentAlpha )
    {
        // The actor's x,y is the sprite centre, not its lower-left corner. With x 100, width 40
        // and offsetX 5, the left edge lands at 85. Rotation and scale pivot on the centre plus
        // origin, so origin 0,0 turns the sprite in place.
        if( !isVisible() )
            return;

        super.draw( sb, parentAlpha );

        // dispose() sets sprite to null, so a disposed actor still attached somewhere draws
        // nothing. A fresh actor with no region also stops here.
        if( sprite == null || sprite.getTexture() == null )
            return;

        // flip ...
        if( isFlipX != sprite.isFlipX() )
        {
            // Sprite.flip toggles rather than sets, so it runs only when the wanted flag and the
            // sprite's current state differ. This keeps it from flipping back and forth every
            // frame.
            sprite.flip( true, false );
        }
        if( isFlipY != sprite.isFlipY() )
        {
            sprite.flip( false, true );
        }
        // ... flip

        sb.setColor( getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha );

        // X,Y - центр актора
        // OriginX,Y - точка вокруг которой производятся вращения
        // width, height - размер рисуемого спрайта
        // scaleX, scaleY - масштаб относительно OriginX,Y
        // rotation - угов вращения относительно OriginX,Y
        sb.draw( sprite,
                getX() - getWidth() / 2 + offsetX, getY() - getHeight() / 2 + offsetY,
                getWidth() / 2 + getOriginX(), getHeight() / 2 + getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation() );
    }

    @Override
    public void dispose()
    {
        remove();
        // After this the actor cannot be drawn or given a new region. draw() tests for this null.
        sprite = null;
    }

    @Override
    public Actor hit( float x, float y, boolean touchable )
    {
        // The touchable check applies only to touch hit tests. Other hit tests ignore
        // getTouchable().
        if( touchable && getTouchable() != Touchable.enabled ) return null;
        // Coordinates are local, with the centre at 0,0 as in draw(). Lower edges are inclusive
        // and upper edges exclusive. For width 40 and offsetX 5, x from -15 up to but not
        // including 25 hits.
        return x >= -getWidth() / 2 + offsetX && x < getWidth() / 2 + offsetX && y >= -getHeight() / 2 + offsetY && y < getHeight() / 2 + offsetY ? this : null;
    }

}
