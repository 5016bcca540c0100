/*
 * Shows the level-complete dialog, centered on its own origin, with a background, three stars,
 * score labels and three buttons. On each show it fills the stars from the collected coins. It
 * saves the player's step count through MyPrefences, shows a record notice when the save reports
 * one, and plays the win sound if sound is on. One click listener, shared by the buttons, tells
 * them apart by actor reference. It opens the level list, restarts the map or advances, using the
 * GameScreen given at construction.
 */
package com.dalbetec.sokobanofpirate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.GameScreen;
import com.dalbetec.sokobanofpirate.screens.LevelsScreen;

// Dialog shown when a level is completed
public class WinScreen extends Group {

    /**
     * Three pooled star actors; star i turns gold when at least i+1 coins were taken.
     */
    private SpriteActor[] stars;
    /**
     * The button and background fields read the HUD atlas as soon as the object is built, so
     * ResourceControl.textureAtlasHud must already be loaded.
     */
    private SpriteActor levelChoice = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("levelchoice"));
    private SpriteActor restart = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("restart"));
    private SpriteActor nextlevel = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("nextlevel"));
    private SpriteActor menuBackground = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("menu"));

    private GameScreen gameScreen;

    private Label lvlNumLabel, highScoreLabel, scoreLabel, newScoreLabel;

    public WinScreen(GameScreen gameScreen) {

        this.gameScreen=gameScreen;

        // Scaled before anything else because the label and button offsets below are computed from
        // the enlarged size.
        menuBackground.scaleSize(1.14f);
        Label.LabelStyle style = new Label.LabelStyle(ResourceControl.labelFont, Color.WHITE);
        //--------------  score
        lvlNumLabel = new Label("", style);
        // The level label sits 60 units in from the left edge and 90 units down from the top edge.
        lvlNumLabel.setPosition(-menuBackground.getWidth() / 2 + 60, menuBackground.getHeight() / 2 - 90);
        highScoreLabel = new Label("", style);
        // Shares the level label's row, 330 units in from the left edge.
        highScoreLabel.setPosition(-menuBackground.getWidth() / 2 + 330, lvlNumLabel.getY());
        scoreLabel = new Label("", style);
        scoreLabel.setPosition(lvlNumLabel.getX(), 20);
        newScoreLabel = new Label("", style);
        // Sits 65 units right of the score label and 90 units below it.
        newScoreLabel.setPosition(scoreLabel.getX()+65, scoreLabel.getY()-90);
        //-------------  buttons
        levelChoice.setPosition(-menuBackground.getWidth() / 3, -menuBackground.getHeight() / 2.5f);
        levelChoice.scaleSize(1.3f);
        restart.setPosition(0, levelChoice.getY());
        restart.scaleSize(1.3f);
        nextlevel.setPosition(menuBackground.getWidth() / 3, levelChoice.getY());
        nextlevel.scaleSize(1.3f);
        levelChoice.setUserObject("levelChoice");
        restart.setUserObject("restart");
        nextlevel.setUserObject("nextlevel");
        levelChoice.addListener(levelClickListener);
        restart.addListener(levelClickListener);
        nextlevel.addListener(levelClickListener);

        // Add order is draw order, so the background goes first and the buttons, labels and stars
        // render on top of it.
        addActor(menuBackground);
        addActor(levelChoice);
        addActor(restart);
        addActor(nextlevel);
        //------------------------
        addActor(lvlNumLabel);
        addActor(highScoreLabel);
        addActor(scoreLabel);
        addActor(newScoreLabel);
        intiStars();
    }

    private void intiStars() {
        stars = new SpriteActor[3];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = Pools.getSpriteActor();
            // Each star starts empty; show swaps in the right region every time the dialog opens.
            stars[i].setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("emptyStar"));
            stars[i].scaleSize(1.2f);
            addActor(stars[i]);
        }
    }

    public void show() {
        // Every label is cleared first so that text from an earlier win does not stay, since the
        // record notice is only set when a record happens.
        lvlNumLabel.setText("");
        highScoreLabel.setText("");
        scoreLabel.setText("");
        newScoreLabel.setText("");

        int countTakedStars = 0;
        // More than three taken coins still gives three gold stars, because the star loop stops at
        // stars.length.
        for (int i = 0; i < Pools.coins.size; i++) {
            if (Pools.coins.get(i).isTake) countTakedStars++;
        }

        for (int i = 0; i < stars.length; i++) {
            if (i < countTakedStars) {
                stars[i].setSprite(ResourceControl.textureAtlasHud.findRegion("goldStar"));
            } else {
                stars[i].setSprite(ResourceControl.textureAtlasHud.findRegion("emptyStar"));
            }
            // Stars step by half their width from x = 80; for a 60-unit-wide star this gives x =
            // 80, 110 and 140, all at y = 20.
            stars[i].setPosition(i * stars[i].getWidth() / 2 + 80, 20);
            stars[i].setVisible(true);
        }
        lvlNumLabel.setText("lvl: " + gameScreen.numLevel);
        // The return value of saveLevelScore decides whether the record notice appears.
        if(MyPrefences.saveLevelScore(gameScreen.numLevel, gameScreen.player.getSteps())){
            newScoreLabel.setText("NEW BEST SCORE!!!");
        }
        scoreLabel.setText("Score: " + gameScreen.player.getSteps());
        // A stored score of -1 or 0 counts as no best score, so the label stays empty.
        if(MyPrefences.getLevelScore(gameScreen.numLevel)!=-1 && MyPrefences.getLevelScore(gameScreen.numLevel)!=0)
            highScoreLabel.setText("Best Score: " + MyPrefences.getLevelScore(gameScreen.numLevel));


        // On the last level the next-level button shows the "rate" region instead.
        if(gameScreen.numLevel==MyPrefences.maxLevels){
            nextlevel.setSprite(ResourceControl.textureAtlasHud.findRegion("rate"));
        }

        if(MyPrefences.getIsSound()) ResourceControl.win.play();
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * getListenerActor returns the button the listener is attached to, so clicks on any part of a
     * button match its reference.
     */
    public ClickListener levelClickListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(event.getListenerActor()==levelChoice) {
                Sokoban.googleServices.showAds(false);
                gameScreen.game.setScreen(new LevelsScreen(gameScreen.game, true));

            }
            else if(event.getListenerActor()==restart) {
                Sokoban.googleServices.showAds(false);
                // The map restarts and the dialog hides, so play continues on the same level.
                gameScreen.restartMap();
                hide();
            }
            else if(event.getListenerActor()==nextlevel){
                Sokoban.googleServices.showAds(false);
                // on the last level the button opens the store page instead
                if(gameScreen.numLevel==MyPrefences.maxLevels){
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.dalbetec.sokobanofpirate.android");
                    Sokoban.googleServices.showAds(false);
                    // After the URI opens, the level list replaces the game screen.
                    gameScreen.game.setScreen(new LevelsScreen(gameScreen.game, true));
                }
                else{
                    gameScreen.nextLevel();
                }

                // Runs on both branches, so the dialog is hidden whether the game advanced or left
                // for the level list.
                hide();
            }
        }
    };
}
