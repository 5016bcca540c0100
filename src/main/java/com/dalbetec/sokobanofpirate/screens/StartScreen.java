/*
 * Builds the main menu on the game's shared stage from sprite actors and a label, placed relative
 * to the game size and to each other. One click listener on the stage hit-tests every click and
 * acts on the actor that was hit. It toggles saved music, sound and control-type preferences,
 * starts or stops background tracks, shows or hides the info window, and calls the Google services
 * object for the leaderboard. The play button instead carries its own ClickListener, which
 * render's fixed-step loop polls, and a press switches to the level screen. Hiding the screen
 * disposes the button actors.
 */
package com.dalbetec.sokobanofpirate.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dalbetec.sokobanofpirate.InfoWindow;
import com.dalbetec.sokobanofpirate.Sokoban;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;

public class StartScreen extends AbstractScreen {
    private SpriteActor menuBG;
    private SpriteActor logoSprite;
    private SpriteActor quitButton;
    private SpriteActor playButton;
    private SpriteActor controlTypeSprite;
    private SpriteActor musicButton;
    private SpriteActor soundButton;
    private SpriteActor rateButton;
    private SpriteActor leaderBoardButton;
    private SpriteActor infoAuthorButton;
    /**
     * Added to the stage after all menu actors, so it draws above them and is hit first; it stays
     * hidden until the info button is clicked.
     */
    private InfoWindow infoWindow;
    /**
     * Shows the name of the current control type under the control-type sprite.
     */
    private Label controlText;

    public StartScreen(Sokoban g) {
        super(g);

        infoWindow = new InfoWindow(g.stage.getWidth(), g.stage.getHeight());
        // initSprites adds the menu actors before the info window is added below, which keeps the
        // window on top in both draw order and hit order.
        initSprites();

        Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.StartScreen", "StartScreen","Enter");

        infoWindow.setPosition(g.size[0] / 2, g.size[1] / 2);
        g.stage.addActor(infoWindow);
        infoWindow.hide();
    }

    private void initSprites() {
        quitButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("quit"));
        playButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("play"));
        leaderBoardButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("leaderboard"));
        rateButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("rate"));

        Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceControl.labelFont, Color.WHITE);
        controlText = new Label("", labelStyle);
        controlText.setAlignment(Align.center);

        // Starts with the arrows region so the actor has a sprite even if the stored type is
        // outside 0 to 2; in that case the label stays empty.
        controlTypeSprite = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
        switch (MyPrefences.getControlType()) {
            case 0:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
                controlText.setText("Arrows");
                break;
            case 1:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("touchpadOn"));
                controlText.setText("Touchpad");
                break;
            case 2:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("swipeOn"));
                controlText.setText("Swipe");
                break;
        }

        musicButton = new SpriteActor();
        if (MyPrefences.getIsMusic()) {
            musicButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("musicOn"));

            // Every track is stopped first, so only the track at index 4 is playing when the menu
            // opens.
            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                ResourceControl.backgroundMusic[i].stop();
            }

            ResourceControl.backgroundMusic[4].play();
        } else {
            musicButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("musicOff"));

            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                ResourceControl.backgroundMusic[i].stop();
            }
        }

        soundButton = new SpriteActor();
        if (MyPrefences.getIsSound()) {
            soundButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("soundOn"));
        } else {
            soundButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("soundOff"));
        }

        menuBG = new SpriteActor(new TextureRegion(ResourceControl.menuTex));
        menuBG.scaleSize(1.25f);

        logoSprite = new SpriteActor(new TextureRegion(ResourceControl.logo));
        logoSprite.scaleSize(0.8f);

        infoAuthorButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("infoButton"));
        infoAuthorButton.scaleSize(1.25f);

        game.stage.addActor(menuBG);
        game.stage.addActor(logoSprite);
        game.stage.addActor(quitButton);
        game.stage.addActor(playButton);
        game.stage.addActor(leaderBoardButton);
        game.stage.addActor(rateButton);
        game.stage.addActor(musicButton);
        game.stage.addActor(soundButton);
        game.stage.addActor(infoAuthorButton);
        game.stage.addActor(controlTypeSprite);
        game.stage.addActor(controlText);

        // The layout arithmetic below treats each position as the actor's centre and uses indent
        // as the gap between neighbouring edges.
        float size = 1.04f;
        float indent = 35;
        menuBG.setPosition(game.size[0] / 2, game.size[1] / 2);

        logoSprite.setPosition(game.size[0] / 2, game.size[1] / 2);

        quitButton.scaleSize(size);
        quitButton.setPosition(100f, 100f);

        // The play button is scaled and placed before its neighbours because their positions are
        // computed from its final width.
        playButton.scaleSize(1.625f);
        playButton.setPosition(game.size[0] / 2, game.size[1] / 2);

        leaderBoardButton.scaleSize(size);
        // For example, with play 200 wide centred at x 640 and the leaderboard button 100 wide, x
        // is 640 - 100 - 50 - 35 = 455, leaving a 35 gap between the two buttons.
        leaderBoardButton.setPosition(playButton.getX() - playButton.getWidth() / 2 - leaderBoardButton.getWidth() / 2 - indent, playButton.getY());

        rateButton.scaleSize(size);
        rateButton.setPosition(playButton.getX() + playButton.getWidth() / 2 + rateButton.getWidth() / 2 + indent, playButton.getY());

        musicButton.scaleSize(size);
        // Places the music button in the top-left corner, indent away from both the left and top
        // edges.
        musicButton.setPosition(musicButton.getWidth() / 2 + indent, game.size[1] - indent - musicButton.getHeight() / 2);

        soundButton.scaleSize(size);
        // Places the sound button directly below the music button; it reads the music button's
        // scaled size and position, so the music button must be laid out first.
        soundButton.setPosition(musicButton.getX(), musicButton.getY() - musicButton.getHeight() / 2 - soundButton.getHeight() / 2 - indent);

        infoAuthorButton.scaleSize(size);
        // Bottom-right corner, with an extra 20 from the right edge; the control sprite below uses
        // the same right margin at the top.
        infoAuthorButton.setPosition(game.size[0] - infoAuthorButton.getWidth() / 2 - indent - 20, 100f);

        controlTypeSprite.scaleSize(size);
        controlTypeSprite.setPosition(game.size[0] - controlTypeSprite.getWidth() / 2 - indent - 20, game.size[1] - indent - controlTypeSprite.getHeight() / 2);

        // Places the label 30 below the bottom edge of the control sprite, centred on it.
        controlText.setPosition(controlTypeSprite.getX(), controlTypeSprite.getY() - controlTypeSprite.getHeight() / 2 - 30);

        // A single stage-wide listener handles clicks for every menu actor except play.
        game.stage.addListener(levelClickListener);

        // This listener only tracks pressed state; render casts the first listener of playButton,
        // so it must stay the first one added.
        playButton.addListener(new ClickListener());
    }

    public ClickListener levelClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Hits the stage's root group at the click point with touchable-only checks, returning
            // the topmost actor there or null.
            Actor actor = ((Group) event.getListenerActor()).hit(x, y, true);
            if (actor != null) {
                // A click on the info window's background closes it; any other hit is matched
                // against each button in turn.
                if (actor == infoWindow.menuBackground) {
                    infoWindow.hide();
                } else {
                    if (actor == infoAuthorButton) {
                        infoWindow.show();
                    }

                    if (actor == leaderBoardButton) {
                        // Counts one star for each level from 1 to maxLevels and each of three
                        // slots that getLevelCoins reports, e.g. 10 levels with all slots set give
                        // 30.
                        long sumStars = 0;
                        for (int i = 0; i < MyPrefences.maxLevels; i++) {
                            for (int j = 0; j < 3; j++) {
                                if (MyPrefences.getLevelCoins(i + 1, j + 1)) {
                                    sumStars += 1;
                                }
                            }
                        }

                        // If not signed in, login is attempted and the submit is retried only if
                        // sign-in is reported straight after the call.
                        if (Sokoban.googleServices.getSignedInGPGS()) {
                            Sokoban.googleServices.submitScoreGPGS(sumStars);
                            Sokoban.googleServices.getLeaderboardGPGS();
                        } else {
                            Sokoban.googleServices.loginGPGS();

                            if (Sokoban.googleServices.getSignedInGPGS()) {
                                Sokoban.googleServices.submitScoreGPGS(sumStars);
                                Sokoban.googleServices.getLeaderboardGPGS();
                            }
                        }
                    }

                    if (actor == musicButton) {
                        // Saves the negated flag, then reads it back, so the branch below sees the
                        // new value.
                        MyPrefences.saveMusic(!MyPrefences.getIsMusic());

                        if (MyPrefences.getIsMusic()) {
                            musicButton.setSprite(ResourceControl.textureAtlasHud.findRegion("musicOn"));

                            // Index 4 is left untouched here, so play resumes it from where pause
                            // left it, while other tracks are stopped.
                            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                                if (i != 4) {
                                    ResourceControl.backgroundMusic[i].stop();
                                }
                            }

                            ResourceControl.backgroundMusic[4].play();
                        } else {
                            musicButton.setSprite(ResourceControl.textureAtlasHud.findRegion("musicOff"));

                            // Index 4 is paused rather than stopped, keeping its position for the
                            // next time music is turned on.
                            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                                if (i == 4) {
                                    ResourceControl.backgroundMusic[4].pause();
                                } else {
                                    ResourceControl.backgroundMusic[i].stop();
                                }
                            }
                        }
                    }

                    if (actor == soundButton) {
                        // Only the preference and the icon change here; no sound is played or
                        // stopped.
                        MyPrefences.saveSound(!MyPrefences.getIsSound());

                        if (MyPrefences.getIsSound()) {
                            soundButton.setSprite(ResourceControl.textureAtlasHud.findRegion("soundOn"));
                        } else {
                            soundButton.setSprite(ResourceControl.textureAtlasHud.findRegion("soundOff"));
                        }
                    }

                    if (actor == rateButton) {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.dalbetec.sokobanofpirate.android");
                    }

                    if (actor == quitButton) {
                        Gdx.app.exit();
                    }

                    if (actor == controlTypeSprite) {
                        // saveControlType takes no argument and changes the stored type itself;
                        // the switch then re-reads it to update the icon and label.
                        MyPrefences.saveControlType();

                        switch (MyPrefences.getControlType()) {
                            case 0:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
                                controlText.setText("Arrows");
                                break;
                            case 1:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("touchpadOn"));
                                controlText.setText("Touchpad");
                                break;
                            case 2:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("swipeOn"));
                                controlText.setText("Swipe");
                                break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void show() {
        // The stage is the only processor, so all input reaches the menu through the stage's
        // listeners.
        InputMultiplexer multiplexer = new InputMultiplexer();
        Array<InputProcessor> input = new Array<InputProcessor>();
        input.add(game.stage);
        multiplexer.setProcessors(input);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void render(float delta) {
        // fixed 60 Hz update step
        accumulator += delta;
        // Runs one step per whole 1/60 s accumulated, e.g. 0 plus a delta of 0.04 gives two steps
        // and leaves about 0.0067. Clearing and drawing happen inside the loop, so a frame with
        // less than one step accumulated clears and draws nothing.
        while (accumulator > 0.016666666666f) {
            accumulator -= 0.016666666666f;

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            game.stage.act(0.016666666666f);
            game.stage.draw();

            // Polls the play button's listener after the stage has processed input for this step.
            if (((ClickListener) playButton.getListeners().first()).isPressed()) {
                game.setScreen(new LevelsScreen(game, false));
                // Stops further steps on this screen once the level screen has been set.
                break;
            }
        }

        // Called once per frame, after all fixed steps.
        limitFPS();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Leaving this screen disposes its button actors through dispose.
        dispose();
    }

    @Override
    public void dispose() {
        // Disposes the eight button and control-type actors. The background, logo, info window and
        // label are not disposed here.
        quitButton.dispose();
        playButton.dispose();
        leaderBoardButton.dispose();
        rateButton.dispose();
        musicButton.dispose();
        soundButton.dispose();
        infoAuthorButton.dispose();
        controlTypeSprite.dispose();
    }
}
