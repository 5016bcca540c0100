/*
 * Builds the in-game overlay as a scene2d Stage drawn with the game screen's batch: arrow buttons,
 * a touchpad, swipe tracking, move and best-score labels, the win screen and a slide-out pause
 * menu. The saved control type (0 arrows, 1 touchpad, 2 swipe) picks which input act() reads each
 * frame to call Player.move or Player.stop. HudListener, attached to the stage root, hit-tests
 * touches against the buttons, toggles music, sound and control type while paused, and places the
 * touchpad where an empty spot is touched. act() also restarts a random background track whenever
 * the current one stops. Pauses and restarts bump the static GameScreen.numRestart, which triggers
 * an interstitial on a later touch release.
 */
package com.dalbetec.sokobanofpirate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dalbetec.sokobanofpirate.entity.Player;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.myutils.SwipeClass;
import com.dalbetec.sokobanofpirate.myutils.YoutubeURL;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.GameScreen;

public class HUD extends Stage
{
    /**
     * Virtual width and height shared by the viewport, camera and every layout position below;
     * index 0 is width, 1 is height.
     */
    private static float[] screenSize = StaticValues.getVirtualSize();
    private Drawable touchBackground;
    private Drawable touchKnob;
    private Group pauseMenu = new Group();
    private Label highscoreLabel;
    private Label numStepLabel;
    public SpriteActor arrowDown;
    public SpriteActor arrowLeft;
    public SpriteActor arrowRight;
    public SpriteActor arrowUp;
    private SpriteActor pause;
    private SpriteActor pauseHideBtn;
    private SpriteActor musicButton;
    private SpriteActor soundButton;
    private SpriteActor videoButton;
    private SpriteActor levelButton;
    private SpriteActor controlTypeSprite;
    private SpriteActor stepBack;
    private SpriteActor restart;
    private Touchpad touchpad;
    private Touchpad.TouchpadStyle touchpadStyle;
    private Skin touchpadSkin;
    public WinScreen winScreen;
    private SwipeClass swipe;
    /**
     * Size factor passed to scaleSize on every button, so all buttons share one scale.
     */
    private float scale = 1.04f;
    /**
     * True from pause() until the menu has slid fully back out in act(); while true, act() moves
     * the menu instead of the player, and most buttons are gated on it.
     */
    public boolean isPause = false;
    /**
     * Direction of the menu slide while paused: true slides it in, false slides it back out and
     * then ends the pause.
     */
    private boolean isPauseShow = false;
    /**
     * Set once GameScreen.numRestart passes 2; consumed on the next touchUp, which shows an
     * interstitial.
     */
    private boolean isNeedShowInterAds = false;
    /**
     * Index into ResourceControl.backgroundMusic of the track that should be playing; act() and
     * the music button both rely on it.
     */
    public int numRandomMusic = 0;
    private Player player;
    private GameScreen gameScreen;


    /**
     * The order of the steps matters: gameScreen must be set before randomizeMusic reads its
     * level, numRandomMusic must be chosen before initPauseMenu starts the track, and the arrows
     * and touchpad must exist before the control-type switch below shows or hides them.
     */
    public HUD(GameScreen gameScreen) {
        super(new FitViewport(screenSize[0], screenSize[1]), gameScreen.game.batch);
        player = gameScreen.player;
        this.gameScreen = gameScreen;
        randomizeMusic();

        // A camera centred at the origin with the virtual size supplies the batch's projection.
        OrthographicCamera camera = new OrthographicCamera(screenSize[0], screenSize[1]);
        camera.position.set(0,0,0);
        this.getBatch().setProjectionMatrix(camera.combined);
        // Attached to the stage root, so HudListener sees every touch and key event in stage
        // coordinates.
        addListener(new HudListener());
        initArrows();
        initTouchpad();
        initSwipe();
        initLabels();
        initWinScreen();
        initPauseMenu();

        // Arrows are shown only for type 0; every type starts with the touchpad hidden, because it
        // appears only when an empty spot is touched.
        switch (MyPrefences.getControlType()) {
            case 0:
                showArrows();
                touchpad.setVisible(false);
                break;
            case 1:
                hideArrows();
                touchpad.setVisible(false);
                break;
            case 2:
                hideArrows();
                touchpad.setVisible(false);
                break;
        }
    }

    private void hideArrows() {
        arrowDown.hide();
        arrowUp.hide();
        arrowRight.hide();
        arrowLeft.hide();
    }

    private void showArrows() {
        arrowDown.show();
        arrowUp.show();
        arrowRight.show();
        arrowLeft.show();
    }

    /**
     * Refreshes the best-score label for the current level; it stays hidden when the saved score
     * is -1, which the code treats as no score yet.
     */
    public void restartHud() {
        highscoreLabel.setVisible(false);
        if (MyPrefences.getLevelScore(gameScreen.numLevel) != -1) {
            highscoreLabel.setText("Best Score: " + MyPrefences.getLevelScore(gameScreen.numLevel));
            highscoreLabel.setVisible(true);
        }
    }

    /**
     * The step label sits 350 units left of the right edge and 40 below the top; it is filled each
     * frame by act().
     */
    private void initLabels() {
        Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceControl.labelFont, Color.WHITE);
        numStepLabel = new Label("", labelStyle);
        numStepLabel.setAlignment(Align.left);
        numStepLabel.setPosition(screenSize[0] - 350, screenSize[1] - 40);
        highscoreLabel = new Label("Best Score: " + MyPrefences.getLevelScore(gameScreen.numLevel), labelStyle);
        highscoreLabel.setAlignment(Align.left);
        highscoreLabel.setPosition(screenSize[0] - 460, screenSize[1] - 195);
        // Same -1 rule as restartHud, applied once at construction.
        if (MyPrefences.getLevelScore(gameScreen.numLevel) == -1)
            highscoreLabel.setVisible(false);
        addActor(highscoreLabel);
        addActor(numStepLabel);
    }

    /**
     * The win screen is created hidden; later code calls show on the public field.
     */
    private void initWinScreen() {
        winScreen = new WinScreen(gameScreen);
        addActor(winScreen);
        winScreen.hide();
        winScreen.setPosition(screenSize[0] / 2.0f, screenSize[1] / 1.8f);
        winScreen.setScale(0.8f);
    }

    /**
     * Builds the pause menu group off to the side, hidden; act() slides the group by changing its
     * x, so every child moves with it. It also starts or stops background music to match the saved
     * music setting.
     */
    private void initPauseMenu() {
        SpriteActor pauseMenuBG = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("pauseMenuBG"));
        pauseMenuBG.setSize(screenSize[0] / 3.0f, screenSize[1]);
        pauseMenuBG.setPosition(- pauseMenuBG.getWidth() / 2.0f, screenSize[1] / 2.0f);
        pauseMenu.addActor(pauseMenuBG);
        pauseHideBtn = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("play"));
        pauseHideBtn.setFlip(true, false);
        pauseHideBtn.scaleSize(scale);
        pauseHideBtn.setPosition(0, screenSize[1] / 2.0f);
        pauseHideBtn.addListener(new ClickListener());
        pauseMenu.addActor(pauseHideBtn);
        // The video button exists only for levels with a URL; otherwise videoButton stays null and
        // the touch check against it can never match.
        if (YoutubeURL.getURL(gameScreen.numLevel) != null) {
            videoButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("Video_icon"));
            videoButton.scaleSize(scale);
            videoButton.setPosition(0, screenSize[1] - videoButton.getHeight());
            videoButton.addListener(new ClickListener());
            videoButton.setUserObject(YoutubeURL.getURL(gameScreen.numLevel));
            pauseMenu.addActor(videoButton);
        }
        musicButton = new SpriteActor();
        // With music on, only the chosen track is left playing and every other track is stopped,
        // so two tracks never overlap.
        if (MyPrefences.getIsMusic()) {
            musicButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("musicOn"));
            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                if (i != numRandomMusic)
                    ResourceControl.backgroundMusic[i].stop();
            }
            ResourceControl.backgroundMusic[numRandomMusic].play();
        } else {
            musicButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("musicOff"));
            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                ResourceControl.backgroundMusic[i].stop();
            }
        }
        musicButton.scaleSize(scale);
        musicButton.setPosition(pauseMenuBG.getX(), screenSize[1] - musicButton.getHeight());
        soundButton = new SpriteActor();
        if (MyPrefences.getIsSound()) {
            soundButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("soundOn"));
        } else {
            soundButton.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("soundOff"));
        }
        soundButton.scaleSize(scale);
        soundButton.setPosition(pauseMenuBG.getX(), pauseMenuBG.getY());
        levelButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("levelchoice"));
        levelButton.scaleSize(scale);
        levelButton.setPosition(pauseMenuBG.getX(), levelButton.getHeight());

        // Starts on the arrows image and is then replaced to match the saved control type; a type
        // outside 0 to 2 keeps the arrows image.
        controlTypeSprite = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
        switch (MyPrefences.getControlType()) {
            case 0:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
                break;
            case 1:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("touchpadOn"));
                break;
            case 2:
                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("swipeOn"));
                break;
        }
        controlTypeSprite.scaleSize(scale);
        controlTypeSprite.setPosition(0, controlTypeSprite.getHeight());

        pauseMenu.addActor(musicButton);
        pauseMenu.addActor(soundButton);
        pauseMenu.addActor(levelButton);
        pauseMenu.addActor(controlTypeSprite);
        // Hidden until pause() makes it visible.
        pauseMenu.setVisible(false);
        addActor(pauseMenu);
    }

    /**
     * Each arrow gets a ClickListener as its first listener, which act() casts and polls with
     * isPressed for held movement. Positions are multiples of each arrow's own size: with a width
     * of 100, left sits at x 100 and right at x 240, leaving a 40-unit gap. The pause, stepBack
     * and restart buttons are placed relative to the arrows.
     */
    private void initArrows() {
        arrowDown = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowDown"));
        arrowUp = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowUp"));
        arrowRight = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowRight"));
        arrowLeft = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("arrowLeft"));

        arrowDown.addListener(new ClickListener());
        arrowLeft.addListener(new ClickListener());
        arrowUp.addListener(new ClickListener());
        arrowRight.addListener(new ClickListener());

        arrowDown.scaleSize(scale);
        arrowLeft.scaleSize(scale);
        arrowUp.scaleSize(scale);
        arrowRight.scaleSize(scale);

        arrowLeft.setPosition(arrowLeft.getWidth(), arrowLeft.getHeight() * 0.7f);
        arrowRight.setPosition(arrowRight.getWidth() * 2.4f, arrowRight.getHeight() * 0.7f);
        arrowUp.setPosition(screenSize[0] - arrowUp.getWidth(), arrowUp.getHeight() * 1.5f);
        arrowDown.setPosition(screenSize[0] - arrowDown.getWidth() * 2.3f, arrowDown.getHeight() * 0.7f);

        addActor(arrowDown);
        addActor(arrowUp);
        addActor(arrowLeft);
        addActor(arrowRight);

        pause = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("pause"));
        pause.scaleSize(scale);
        pause.setPosition(arrowLeft.getX(), screenSize[1] - pause.getWidth() / 2.0f - 30);
        addActor(pause);

        stepBack = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("stepBack"));
        stepBack.scaleSize(scale);
        stepBack.setPosition(arrowUp.getX(), screenSize[1] - stepBack.getHeight() - 130);
        addActor(stepBack);

        restart = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("restart"));
        restart.scaleSize(scale);
        // Restart sits one pause-button height plus 30 below the pause button.
        restart.setPosition(pause.getX(), pause.getY() - pause.getHeight() - 30);
        addActor(restart);
    }

    /**
     * Builds the touchpad style from the HUD atlas regions named touchBackground and touchKnob; 10
     * is the dead-zone radius passed to Touchpad.
     */
    private void initTouchpad() {
        touchpadSkin = new Skin();
        touchpadSkin.addRegions(ResourceControl.textureAtlasHud);
        touchpadStyle = new Touchpad.TouchpadStyle();
        touchBackground = touchpadSkin.getDrawable("touchBackground");
        touchKnob = touchpadSkin.getDrawable("touchKnob");
        touchpadStyle.background = touchBackground;
        touchpadStyle.knob = touchKnob;
        touchpad = new Touchpad(10, touchpadStyle);
        touchpad.setBounds(10, 10, 230, 230);
        // Stays hidden until touchDown shows it under the finger in touchpad mode.
        touchpad.setVisible(false);
        touchpad.layout();
        addActor(touchpad);
    }

    /**
     * The 0.25f argument is passed to SwipeClass, whose direction code act() reads in swipe mode.
     */
    private void initSwipe() {
        swipe = new SwipeClass(0.25f);
    }

    /**
     * MathUtils.random with ints is inclusive at both ends, so levels above 120 get track 3 or 4
     * and all other levels get 0, 1 or 2.
     */
    private void randomizeMusic() {
        if (gameScreen.numLevel > 120)
            numRandomMusic = MathUtils.random(3, 4);
        else
            numRandomMusic = MathUtils.random(0, 2);
    }

    /**
     * Runs once per frame after the actors act: it keeps music going, then drives the player from
     * the active input or animates the pause menu, and finally updates the move counter.
     */
    public void act(float delta) {
        super.act(delta);
        // A finished track is replaced by a new random pick; when music is off this never fires,
        // so a paused track stays paused.
        if (MyPrefences.getIsMusic() && !ResourceControl.backgroundMusic[numRandomMusic].isPlaying()) {
            randomizeMusic();
            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                if (i != numRandomMusic)
                    ResourceControl.backgroundMusic[i].stop();
            }
            ResourceControl.backgroundMusic[numRandomMusic].play();
        }
        // Once the level is finished the player is stopped every frame and no input is read.
        if (gameScreen.isFinish) {
            player.stop();
        } else {
            if (!isPause) {
                // Each held arrow calls move with its code (the up arrow 0, right 1, down 2, left
                // 3), so holding two arrows calls move twice in one frame; the player stops only
                // when no arrow is held.
                if (MyPrefences.getControlType() == 0) {
                    if (((ClickListener) arrowDown.getListeners().first()).isPressed())
                        player.move(2);
                    if (((ClickListener) arrowRight.getListeners().first()).isPressed())
                        player.move(1);
                    if (((ClickListener) arrowUp.getListeners().first()).isPressed())
                        player.move(0);
                    if (((ClickListener) arrowLeft.getListeners().first()).isPressed())
                        player.move(3);
                    if (!((ClickListener) arrowDown.getListeners().first()).isPressed()
                            && !((ClickListener) arrowRight.getListeners().first()).isPressed()
                            && !((ClickListener) arrowUp.getListeners().first()).isPressed()
                            && !((ClickListener) arrowLeft.getListeners().first()).isPressed())
                        player.stop();
                } else if (MyPrefences.getControlType() == 1) {
                    // The touchpad is visible only while a finger is down, so a hidden pad means
                    // no input and the player stops.
                    if (touchpad.isVisible()) {
                        float pX = touchpad.getKnobPercentX();
                        float pY = touchpad.getKnobPercentY();
                        // Knob offsets run from -1 to 1 per axis; the larger axis wins if it
                        // exceeds 0.2. For example pX 0.5 and pY 0.3 gives move(1), and pX 0.1 and
                        // pY -0.6 gives move(2). Equal magnitudes, or both within 0.2, call
                        // neither move nor stop this frame.
                        float tolerance = 0.2f;
                        if (Math.abs(pX) > tolerance && Math.abs(pX) > Math.abs(pY)) {
                            if (pX > tolerance)
                                player.move(1);
                            else if (pX < -tolerance)
                                player.move(3);
                        } else if (Math.abs(pY) > tolerance && Math.abs(pX) < Math.abs(pY)) {
                            if (pY > tolerance)
                                player.move(0);
                            else if (pY < -tolerance)
                                player.move(2);
                        }
                    } else
                        player.stop();
                } else if (MyPrefences.getControlType() == 2) {
                    // Swipe codes: 16 right, 8 left, 2 up, 4 down, 1 none (the player stops).
                    switch (swipe.getDirection()) {
                        case 16: player.move(1); break;
                        case 8: player.move(3); break;
                        case 2: player.move(0); break;
                        case 4: player.move(2); break;
                        default: player.stop();
                    }
                }
            } else {
                // The slide advances a fixed 30 units per act call, not scaled by delta, so its
                // speed follows the frame rate. Once the menu reaches a third of the screen width
                // it is clamped there and waits for the hide button.
                if (isPauseShow) {
                    if (pauseMenu.getX() < screenSize[0] / 3.0f)
                        pauseMenu.setX(pauseMenu.getX() + 30);
                    else {
                        pauseMenu.setX(screenSize[0] / 3.0f);
                        // Pressing the hide button only flips the slide direction; the pause
                        // itself ends after the slide-out below.
                        if (((ClickListener) pauseHideBtn.getListeners().first()).isPressed())
                            isPauseShow = false;
                    }
                } else {
                    // Slides out 40 units per frame; at the end the menu is parked, hidden, the
                    // pause flag cleared and the banner ads that pause() showed are hidden again.
                    if (pauseMenu.getX() > pauseMenu.getWidth() / 2.0f)
                        pauseMenu.setX(pauseMenu.getX() - 40);
                    else {
                        pauseMenu.setX(-pauseHideBtn.getWidth() / 2.0f);
                        isPause = false;
                        pauseMenu.setVisible(false);
                        Sokoban.googleServices.showAds(false);
                    }
                }
            }
        }
        // Updated every frame, paused or not, from the player's step count.
        numStepLabel.setText("Moves: " + player.getSteps());
    }

    /**
     * The debug overlay is drawn after the stage so it appears on top; it opens its own begin and
     * end because the stage's draw has already finished with the batch. It shows Java heap in KB
     * and frames per second at the top-left.
     */
    public void draw() {
        super.draw();
        if (Sokoban.DEBUG) {
            this.getBatch().begin();
            ResourceControl.labelFont.draw(getBatch(),
                    " mem " + Gdx.app.getJavaHeap() / 1024 + "kb fps " + Gdx.graphics.getFramesPerSecond(),
                    15.0f, screenSize[1]);
            this.getBatch().end();
        }
    }

    /**
     * Does nothing if already paused, so repeated taps or back presses count once. Each new pause
     * shows ads, starts the slide-in and counts toward the interstitial threshold: the third pause
     * or restart makes numRestart 3 and sets the flag.
     */
    public void pause() {
        if (!isPause) {
            Sokoban.googleServices.showAds(true);
            isPause = true;
            isPauseShow = true;
            pauseMenu.setVisible(true);
            GameScreen.numRestart++;
            isNeedShowInterAds = GameScreen.numRestart > 2;
        }
    }

    /**
     * One listener for the whole stage: the back key pauses, touches are hit-tested against the
     * HUD buttons, and touch up and drag feed the swipe tracker.
     */
    class HudListener extends ClickListener
    {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            // Returns false even after pausing, so the key event is not marked handled.
            if (keycode == Input.Keys.BACK) {
                pause();
            }
            return false;
        }

        @Override
        public boolean keyUp(InputEvent event, int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(InputEvent event, char character) {
            return false;
        }

        /**
         * Returning true at the end makes scene2d deliver touchUp and touchDragged for this touch,
         * which the swipe and touchpad logic need. The buttons are not else-if branches, but one
         * hit actor can match at most one of them; stepBack and restart work only while playing,
         * and the menu buttons only while paused.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A swipe is measured from where the finger goes down to where it is dragged.
            swipe.startSwipe(x, y);
            swipe.stopSwipe(x, y);
            if (!gameScreen.isFinish) {
                // The listener actor is the stage root, so hit returns the topmost touchable actor
                // under the point, or null over empty space.
                Group group = (Group) event.getListenerActor();
                Actor actor = group.hit(x, y, true);
                if (actor != null) {
                    if(!isPause && actor == stepBack) {
                        player.loadPrevPos();
                        Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.HUD", "Click", "StepBack");
                    }
                    if (actor == pause)
                        pause();
                    // Toggles and saves the setting, then applies it at once. Turning music off
                    // pauses the current track and stops the rest; turning it on stops the others
                    // and plays the current index.
                    if (isPause && actor == musicButton) {
                        MyPrefences.saveMusic(!MyPrefences.getIsMusic());
                        if (MyPrefences.getIsMusic()) {
                            musicButton.setSprite(ResourceControl.textureAtlasHud.findRegion("musicOn"));
                            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                                if (i != numRandomMusic)
                                    ResourceControl.backgroundMusic[i].stop();
                            }
                            ResourceControl.backgroundMusic[numRandomMusic].play();
                        } else {
                            musicButton.setSprite(ResourceControl.textureAtlasHud.findRegion("musicOff"));
                            for (int i = 0; i < ResourceControl.backgroundMusic.length; i++) {
                                if (i == numRandomMusic)
                                    ResourceControl.backgroundMusic[i].pause();
                                else
                                    ResourceControl.backgroundMusic[i].stop();
                            }
                        }
                    }
                    if (isPause && actor == soundButton) {
                        MyPrefences.saveSound(!MyPrefences.getIsSound());
                        if (MyPrefences.getIsSound())
                            soundButton.setSprite(ResourceControl.textureAtlasHud.findRegion("soundOn"));
                        else
                            soundButton.setSprite(ResourceControl.textureAtlasHud.findRegion("soundOff"));
                    }

                    if (isPause && actor == videoButton) {
                        Gdx.net.openURI((String) videoButton.getUserObject());
                    }
                    // saveControlType takes no argument; the new type is read back from the
                    // preferences to update the icon and arrow visibility, and the touchpad stays
                    // hidden for every type.
                    if (isPause && actor == controlTypeSprite) {
                        MyPrefences.saveControlType();
                        switch (MyPrefences.getControlType()) {
                            case 0:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("arrowsOn"));
                                showArrows();
                                touchpad.setVisible(false);
                                break;
                            case 1:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("touchpadOn"));
                                hideArrows();
                                touchpad.setVisible(false);
                                break;
                            case 2:
                                controlTypeSprite.setSpriteWithSize(ResourceControl.textureAtlasHud.findRegion("swipeOn"));
                                hideArrows();
                                touchpad.setVisible(false);
                                break;
                        }
                    }
                    // Restarts the level and counts toward the same interstitial threshold as
                    // pause().
                    if (!isPause &&actor == restart) {
                        Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.HUD", "Click", "Restart");
                        gameScreen.restartMap();
                        GameScreen.numRestart++;

                        isNeedShowInterAds = GameScreen.numRestart > 2;
                    }
                    // Only raises the flag on GameScreen; the screen change itself happens
                    // elsewhere.
                    if (isPause && actor == levelButton) {
                        Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.HUD", "Click", "LevelScreen");
                        gameScreen.goLevelScreen = true;
                    }
                } else {
                    // An empty spot in touchpad mode centres a 240 by 240 pad on the finger.
                    // Re-firing the event lets the touchpad start tracking this same touch, so the
                    // knob follows the drag without a second tap.
                    if (!isPause && MyPrefences.getControlType() == 1 && !touchpad.isVisible()) {
                        touchpad.setVisible(true);
                        touchpad.setBounds(x - touchpad.getWidth() / 2, y - touchpad.getHeight() / 2, 240, 240);
                        touchpad.fire(event);
                    }
                }
            }
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Hiding the pad on release makes act() stop the player in touchpad mode.
            if (MyPrefences.getControlType() == 1)
                touchpad.setVisible(false);
            // Releasing ends the swipe, so act() stops the player.
            swipe.startSwipe(x, y);
            swipe.stopSwipe(x, y);
            // The interstitial is shown on a release rather than on the press that set the flag,
            // and both static counters are reset so counting starts over.
            if (isNeedShowInterAds) {
                isNeedShowInterAds = false;
                Sokoban.googleServices.showInterstital();
                GameScreen.numRestart = 0;
                GameScreen.countNextLevel = 0;
            }
        }

        /**
         * Each drag moves only the swipe end point, so the start stays where the finger went down.
         */
        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            swipe.stopSwipe(x, y);
        }
    }
}
