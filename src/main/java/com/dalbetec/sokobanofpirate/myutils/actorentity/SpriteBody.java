/*
 * Groups sprite and animation actors under one scene2d Group and, when a Box2D body is attached,
 * makes the group follow it. setBody syncs the position at once, and act lets the children act
 * before copying the body's position and angle onto the group. Sprites and animations are tracked
 * in two lists alongside the group's own children, so show, hide, scaleSize and reset can reach
 * each kind. reset readies the object for pool reuse and keeps its children. dispose destroys the
 * children and leaves both lists null.
 */
package com.dalbetec.sokobanofpirate.myutils.actorentity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * As a Pool.Poolable, a libGDX Pool calls reset when an instance is freed. That instance comes
 * back hidden, detached from its parent and without a body.
 */
public class SpriteBody extends Group implements Pool.Poolable
{
    /**
     * То что выходит в физ. мир
     */
    private Body body;

    /**
     * A public flag that this class only clears, in reset, so a reused instance starts with it
     * false.
     */
    public boolean isRemoving = false;

    /**
     * Смещение спрайта относительно центра актора (отрисовка центра происходит в Actor x,y)
     */
    private float offsetX = 0;
    private float offsetY = 0;

    public boolean isIgnoreSort = false;

    /**
     * Набор анимаций
     */
    private Array<SpriteAnimation> anims = new Array<SpriteAnimation>();

    /**
     * Static sprites kept apart from the animations so each kind can be shown, hidden, scaled or
     * reset on its own.
     */
    private Array<SpriteActor> sprites = new Array<SpriteActor>();

    /**
     * Конструктор
     */
    public SpriteBody()
    {
        super();

        // The group stores itself as its user object, so code holding only the Actor can get back
        // to the SpriteBody.
        setUserObject( this );
    }

    public void setOffset( float x, float y )
    {
        // New offsets are not pushed to existing children. Only setAnimations copies them onto the
        // animations it installs.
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
     * Видно
     */
    public void show()
    {
        // The null checks are needed because disposeSprites and disposeAnims set these lists to
        // null.
        if( sprites != null )
            for( SpriteActor spr : sprites )
                spr.show();

        if( anims != null )
            for( SpriteAnimation anim : anims )
                anim.show();

        setVisible( true );
    }

    /**
     * Не видно
     */
    public void hide()
    {
        if( sprites != null )
            for( SpriteActor spr : sprites )
                spr.hide();

        if( anims != null )
            for( SpriteAnimation anim : anims )
                anim.hide();

        setVisible( false );
    }

    /**
     * Иниуиализируем анимации
     *
     * @param animRegs массив анимаций
     */
    public void initAnims( SpriteAnimation[] animRegs )
    {
        // Appends in array order after any animations already present. Nothing is cleared first.
        for( int i = 0; i < animRegs.length; i++ )
        {
            addAnim( animRegs[i] );
        }
    }

    public void addAnim( SpriteAnimation anim )
    {
        anims.add( anim );
        addActor( anim );
    }

    public void dispose()
    {
        // The group is detached first, then the body is destroyed, and then each child is
        // disposed.
        remove();
        disposeBody();
        disposeSprites();
        disposeAnims();
    }

    public void setBody( Body body )
    {
        // A null body is ignored and the current body is kept. Otherwise the previous body is
        // destroyed in its world before the new one is stored.
        if( body !=null )
        {
            disposeBody();

            this.body = body;

            // This back-reference lets physics code go from a Body to its SpriteBody, and
            // disposeBody clears it again.
            this.body.setUserData( this );

            setPosition( this.body.getPosition().x, this.body.getPosition().y );
        }
    }

    public Body getBody()
    {
        return body;
    }


    public SpriteActor addSprite( SpriteActor spr )
    {
        sprites.add( spr );
        addActor( spr );
        return spr;
    }

    public void removeSprites()
    {
        // This only empties the list. The actors stay children of the group and are still drawn,
        // whereas removeSprite also detaches its actor.
        sprites.clear();
    }

    public void removeSprite( int index )
    {
        removeActor( sprites.get( index ) );
        sprites.removeIndex( index );
    }

    public SpriteActor getSprite( int index )
    {
        return sprites.get( index );
    }


    /**
     * Замена набора анимаций
     * @param newAnims новые анимации
     */
    public void setAnimations( Array<SpriteAnimation> newAnims )
    {
        // Old animations are hidden but stay children of the group. Each new one is reset to frame
        // zero, shown, and given the group's offset.
        for( SpriteAnimation anim : anims )
        {
            anim.hide();
        }
        anims.clear();

        anims.addAll( newAnims );

        for( SpriteAnimation anim : anims )
        {
            anim.resetAnim();
            anim.show();
            anim.setOffset( offsetX, offsetY );

            addActor( anim );
        }
    }

    /**
     * Замена анимации
     * @param newAnim новая анимация
     */
    public void setAnimation( SpriteAnimation newAnim )
    {
        for( SpriteAnimation anim : anims )
        {
            // Unlike setAnimations, the old animations are detached here, and the new one keeps
            // whatever visibility it already had.
            removeActor( anim );
        }
        anims.clear();

        anims.add( newAnim );

        for( SpriteAnimation anim : anims )
        {
            anim.resetAnim();
            addActor( anim );
        }
    }


    /**
     * Изменение размера всех спрайтов и анимаций относительно исходного
     * @param value масштаб
     */
    public void scaleSize( float value )
    {

        // Each child scales from its own source size. A 64x32 region scaled by 0.5 becomes 32x16.
        if( anims != null )
            for( SpriteAnimation anim : anims )
                anim.scaleSize( value );

        if( sprites != null )
            for( SpriteActor sprite : sprites )
                sprite.scaleSize( value );
    }


    /**
     * Вывод в конвейер
     *
     * @param batch пакет отрисовки
     * @param parentAlpha альфа родителя
     */
    @Override
    public void draw( Batch batch, float parentAlpha )
    {
        if( !isVisible() )
            return;

        super.draw( batch, parentAlpha );
    }

    /**
     * Жизнь актора
     * специфика: после работы дочерних объектов
     * позиция и поворот берутся из тела
     *
     * @param delta вермя
     */
    @Override
    public void act( float delta )
    {
        // A hidden group skips its children's act too, so their animation time stops advancing and
        // the body position is not copied.
        if( !isVisible() )
            return;

        super.act( delta );

        if( body != null )
        {
            // Children act first, then the group takes the body's position and angle. The angle is
            // converted from radians to degrees: pi/2 gives 90.
            setPosition( body.getPosition().x, body.getPosition().y );

            // радианы в градусы
            setRotation( body.getAngle() * MathUtils.radiansToDegrees );
        }

    }

    /**
     * сброс
     */
    @Override
    public void reset()
    {
        isRemoving = false;

        // сбрасываем спрайты
        if( sprites != null )
            for( SpriteActor spr : sprites )
                spr.reset();

        // сбрасываем анимации
        if( anims != null )
            for( SpriteAnimation anim : anims )
                anim.reset();

        // The lists and children are kept for reuse, but the group leaves its parent and loses its
        // body.
        remove();

        setRotation( 0 );
        setVisible( false );

        disposeBody();

        this.isIgnoreSort = false;

    }

    public void disposeBody()
    {
        if( body != null )
        {
            body.setUserData( null );
            body.getWorld().destroyBody( body );
            body = null;
        }
    }

    public void disposeSprites()
    {
        if( sprites != null )
        {
            for( int i = 0; i < sprites.size; i++ )
                sprites.get( i ).dispose();

            sprites.clear();
            sprites = null;
        }
    }

    public void disposeAnims()
    {
        if( anims != null )
        {
            for( int i = 0; i < anims.size; i++ )
                anims.get( i ).dispose();
            anims.clear();
            anims = null;
        }
    }


}
