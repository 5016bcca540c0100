package com.dalbetec.sokobanofpirate.entity;

import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.GameScreen;

/**
 * Ящик (сундук), который игрок толкает по игровому полю
 */
public class Box extends DynamicEntity {
    /**
     * isClosed mirrors isOnFinish, but the sprite and sound change only on a transition between
     * them.
     */
    public boolean isClosed = false;
    private SpriteActor sprite = new SpriteActor(ResourceControl.textureAtlas.findRegion("chestOpen"));
    private boolean isOnFinish = false;
    private boolean isInit = false;

    public Box() {
        addSprite(sprite);
        //устанавливаем размеры актера по размеру спрайта
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public void act(float delta) {
        //так как метод act наследуется всеми потомками SpriteBody,
        //и мы собираемся перезаписать его обязательно сначало вызывем метод act
        //его "родителя", а затем вызываем дополнительный код
        super.act(delta);
        // After the move step, stop() clears the push request every frame, so a box keeps moving
        // only while the player renews move() each frame.
        isOnFinish = isOnFinish(currentCellPos[0], currentCellPos[1]);
        //переводим объект в режим покоя, чтобы на следуюшем шаге
        //иметь возможность с нуля провести проверку на заблокированность у каждого
        //объекта
        stop();
        //если isClosed не будет равно isOnFinish, то...
        if (isClosed != isOnFinish) {
            if (!isOnFinish) //...если ящик не на финише...
                sprite.setSprite(ResourceControl.textureAtlas.findRegion("chestOpen")); //показываем открытый сундук
            else {
                sprite.setSprite(ResourceControl.textureAtlas.findRegion("chestClosed")); //показываем закрытый сундук
                // isInit is false on the first frame after initEntity, so a box that starts on a
                // finish cell closes without sound.
                if (isInit && MyPrefences.getIsSound()) ResourceControl.chestOn.play();
            }
            isClosed = isOnFinish;
        }
        if (!isInit) isInit = true;
    }

    @Override
    protected void changeCurrentCell(int x, int y) {
        super.changeCurrentCell(x, y);
        if (MyPrefences.getIsSound()) ResourceControl.boxMove.play();
    }

    //проверяем с учетом того, что следующую ячейку может занимать другой ящик
    @Override
    protected boolean checkBlocked(int dir) {
        // super.checkBlocked must run first because it writes nextCellPos, which the box lookup
        // then reads; a wall short-circuits the box search.
        return super.checkBlocked(dir) || isNextBoxBlocked(
                currentCellPos[0] + nextCellPos[0],
                currentCellPos[1] + nextCellPos[1]
        );
    }

    //метод, проверяющий, есть ли в указанной ячейке другой ящик
    private boolean isNextBoxBlocked(int x, int y) {
        boolean isBlocked = false;
        for (Box box : Pools.boxes) {
            // A box never blocks itself; the first other box found in the cell is enough.
            if (box != this && box.currentCellPos[0] == x && box.currentCellPos[1] == y) {
                isBlocked = true;
                break;
            }
        }
        return isBlocked;
    }

    @Override
    public void initEntity(int x, int y) {
        super.initEntity(x, y);
        isOnFinish = false;
        isClosed = false;
        // Cleared so the first act after a (re)load plays no closing sound.
        isInit = false;
        sprite.setSprite(ResourceControl.textureAtlas.findRegion("chestOpen"));
    }

    /**
     * Only map value 3 counts as finish; x and y must lie inside mapArray.
     */
    private boolean isOnFinish(int x, int y) {
        return GameScreen.mapArray[x][y] == 3;
    }
}
