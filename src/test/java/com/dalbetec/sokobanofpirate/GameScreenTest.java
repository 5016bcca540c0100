/*
 * Tests play on GameScreen through the harness, with a fresh preferences directory per test and
 * the game disposed afterwards. play switches straight to a level, and walk taps an arrow once per
 * cell and waits until nothing moves. cells writes the player's cell and then each box's, as in
 * "[6, 4][7, 4]". Assertions read shared static state directly: GameScreen.mapArray indexed
 * [x][y], Pools.boxes, Pools.coins and MyPrefences.
 */
package com.dalbetec.sokobanofpirate;

import static com.dalbetec.sokobanofpirate.GameHarness.all;
import static com.dalbetec.sokobanofpirate.GameHarness.centre;
import static com.dalbetec.sokobanofpirate.GameHarness.find;
import static com.dalbetec.sokobanofpirate.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.dalbetec.sokobanofpirate.entity.Box;
import com.dalbetec.sokobanofpirate.entity.Coin;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.myutils.TileMapLoader;
import com.dalbetec.sokobanofpirate.myutils.YoutubeURL;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.GameScreen;
import com.dalbetec.sokobanofpirate.screens.LevelsScreen;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cells are the map's tiles, counted from its bottom-left corner. Level 1: player (6,4), box (7,4),
 * finish (9,4), coin 1 at (5,6), walls round x 4..11 and y 0..7.
 */
class GameScreenTest {
	@TempDir
	File prefs;
	GameHarness h;

	@AfterEach
	void quit() {
		h.game.dispose();
	}

	GameScreen play(int level) {
		// Sets the screen directly, skipping the menus, and renders three frames before the screen
		// is read.
		h.game.setScreen(new GameScreen(h.game, level));
		h.render(3);
		return screen();
	}

	GameScreen screen() {
		return (GameScreen) h.game.getScreen();
	}

	HUD hud() {
		return (HUD) h.input();
	}

	String cells() {
		StringBuilder out = new StringBuilder(Arrays.toString(screen().player.currentCellPos));
		for (Box box : Pools.boxes) out.append(Arrays.toString(box.currentCellPos));
		return out.toString();
	}

	/** The map's actor, drawing the frame buffer that the map was last drawn into. */
	SpriteActor map() {
		for (Actor actor : h.game.stage.getActors()) {
			// The map actor is the sprite whose texture is the very color buffer texture of
			// StaticValues.fbo, compared by identity.
			if (actor instanceof SpriteActor && ((SpriteActor) actor).getSprite().getTexture() == StaticValues.fbo.getColorBufferTexture()) return (SpriteActor) actor;
		}
		return null;
	}

	/** Frames until the player and the boxes stand still. */
	void settle() {
		String last = "";
		// Stops after five frames in a row with the same cells and the same player x and y, or
		// after 300 frames.
		for (int same = 0, i = 0; same < 5 && i < 300; i++) {
			h.render(1);
			String now = cells() + screen().player.getX() + "," + screen().player.getY();
			same = now.equals(last) ? same + 1 : 0;
			last = now;
		}
	}

	/** Short presses on an arrow, a cell each. */
	void walk(SpriteActor arrow, int cells) {
		for (int i = 0; i < cells; i++) {
			h.press(centre(arrow));
			// Two frames of holding make one step. The release and settle finish that step before
			// the next press.
			h.render(2);
			h.release(centre(arrow));
			settle();
		}
	}

	void tapHud(String region) {
		h.tap(centre(find(hud().getRoot(), region)));
	}

	/**
	 * Tapping at local (64, 64) on the level 1 button opens that level. In mapArray, 1 marks the
	 * wall cells (4,4) and (11,7), 3 marks the finish (9,4), and 0 marks floor (6,5). The zoom is
	 * 512/1280 = 0.4, and the map sprite is flipped in y only.
	 */
	@Test
	void levelButtonOpensTheLevelWithItsWholeMap() {
		h = LevelsScreenTest.openMenu(new GameHarness(prefs));
		h.tap(LevelsScreenTest.levelButton(h, 1).localToStageCoordinates(new Vector2(64, 64)));
		assertEquals(1, screen().numLevel);
		assertEquals(1, GameScreen.mapArray[4][4]);
		assertEquals(1, GameScreen.mapArray[11][7]);
		assertEquals(3, GameScreen.mapArray[9][4]);
		assertEquals(0, GameScreen.mapArray[6][5]);
		assertEquals("[6, 4][7, 4]", cells());
		assertEquals(3, Pools.coins.size);
		assertTrue(texts(hud().getRoot()).contains("Moves: 0"));
		assertEquals(512 / 1280f, ((OrthographicCamera) h.game.stage.getCamera()).zoom, 1e-6);
		SpriteActor map = map();
		assertFalse(map.isFlipX());
		assertTrue(map.isFlipY());
	}

	/**
	 * Level 1 trace: left stops at (5,4) against the wall, down reaches (5,3), right reaches
	 * (7,3), and up pushes the box to (7,5) and then (7,6). The third up is blocked by the wall at
	 * (7,7). The moves total 1+1+2+2 = 6, and blocked steps add nothing. In level 2, the box at
	 * (6,4) cannot be pushed into the box at (7,4).
	 */
	@Test
	void wallsAndBoxesStopThePlayerAndTheBoxes() {
		h = new GameHarness(prefs);
		play(1);
		walk(hud().arrowLeft, 2);
		assertEquals("[5, 4][7, 4]", cells());
		walk(hud().arrowDown, 1);
		walk(hud().arrowRight, 2);
		walk(hud().arrowUp, 3);
		assertEquals("[7, 5][7, 6]", cells());
		assertTrue(texts(hud().getRoot()).contains("Moves: 6"));

		play(2);
		walk(hud().arrowUp, 1);
		walk(hud().arrowRight, 1);
		assertEquals("[5, 4][6, 4][7, 4]", cells());
	}

	/**
	 * Level 3: the player passes (6,6) while it is 0 and takes the coin at (5,6). stepBack returns
	 * the player to (6,6) and un-takes the coin. Pushing the box from (7,4) to (7,3) sets (6,6) to
	 * 1, and stepBack puts the box back and (6,6) back to 0.
	 */
	@Test
	void boxOnTheButtonOpensTheHiddenWallAndStepBackUndoes() {
		h = new GameHarness(prefs);
		play(3);
		walk(hud().arrowRight, 1);
		walk(hud().arrowUp, 1);
		assertEquals(1, GameScreen.mapArray[6][6]);
		walk(hud().arrowLeft, 1);
		assertEquals(0, GameScreen.mapArray[6][6]);
		walk(hud().arrowUp, 2);
		walk(hud().arrowLeft, 3);
		assertEquals("[5, 6][7, 4]", cells());
		Coin coin = Pools.coins.get(0);
		assertTrue(coin.isTake);
		tapHud("stepBack");
		assertEquals("[6, 6][7, 4]", cells());
		assertFalse(coin.isTake);

		walk(hud().arrowRight, 1);
		walk(hud().arrowDown, 2);
		assertEquals("[7, 4][7, 3]", cells());
		assertEquals(1, GameScreen.mapArray[6][6]);
		tapHud("stepBack");
		h.render(3);
		assertEquals("[7, 5][7, 4]", cells());
		assertEquals(0, GameScreen.mapArray[6][6]);
	}

	/**
	 * Two pushes win level 1 with a score of 2, a new best, and no star because no coin was taken.
	 * After restart, the route up 2, left 1 (coin 1), right 1, down 2, right 2 costs 8 moves and
	 * earns one star. Only coin 1 is saved, so it starts taken after the next restart.
	 */
	@Test
	void winSavesTheBestScoreAndCoinsAndRestartKeepsSavedCoins() {
		h = new GameHarness(prefs);
		play(1);
		walk(hud().arrowRight, 2);
		assertTrue(screen().isFinish);
		String win = texts(hud().winScreen);
		assertTrue(win.contains("lvl: 1|Best Score: 2|Score: 2|NEW BEST SCORE!!!"), win);
		assertEquals(0, all(hud().winScreen, "goldStar").size());

		h.tap(centre(find(hud().winScreen, "restart")));
		assertFalse(hud().winScreen.isVisible());
		assertEquals("[6, 4][7, 4]", cells());
		assertTrue(texts(hud().getRoot()).contains("Best Score: 2"));
		walk(hud().arrowUp, 2);
		walk(hud().arrowLeft, 1);
		walk(hud().arrowRight, 1);
		walk(hud().arrowDown, 2);
		walk(hud().arrowRight, 2);
		win = texts(hud().winScreen);
		assertTrue(win.contains("Best Score: 2|Score: 8|"), win);
		assertFalse(win.contains("NEW BEST"));
		assertEquals(1, all(hud().winScreen, "goldStar").size());
		assertTrue(MyPrefences.getLevelCoins(1, 1));
		assertFalse(MyPrefences.getLevelCoins(1, 2));

		h.tap(centre(find(hud().winScreen, "restart")));
		assertTrue(Pools.coins.get(0).isTake);
		assertFalse(Pools.coins.get(1).isTake);
	}

	/**
	 * nextlevel loads level 2 with its two boxes. Level 133 is also won by two pushes right and
	 * has no nextlevel button. Its rate button opens the store page and then leads to
	 * LevelsScreen.
	 */
	@Test
	void nextLevelOpensTheNextAndTheLastLevelAsksForARating() {
		h = new GameHarness(prefs);
		play(1);
		walk(hud().arrowRight, 2);
		h.tap(centre(find(hud().winScreen, "nextlevel")));
		assertEquals(2, screen().numLevel);
		assertFalse(hud().winScreen.isVisible());
		assertEquals(2, Pools.boxes.size);
		assertEquals("[5, 3][6, 4][7, 4]", cells());

		play(133);
		walk(hud().arrowRight, 2);
		assertNull(find(hud().winScreen, "nextlevel"));
		h.tap(centre(find(hud().winScreen, "rate")));
		verify(h.net).openURI(contains("details?id=com.dalbetec.sokobanofpirate"));
		h.render(3);
		assertInstanceOf(LevelsScreen.class, h.game.getScreen());
	}

	/**
	 * After saveControlType the level has a touchpad instead of arrows. Dragging from screen y 600
	 * to 500 points up on the stage, and holding for 20 frames brings the player to (6,6). The
	 * touchpad shows only while pressed.
	 */
	@Test
	void touchpadShowsWherePressedAndMovesThePlayerWhileHeld() {
		h = new GameHarness(prefs);
		MyPrefences.saveControlType();
		play(1);
		assertNull(find(hud().getRoot(), "arrowUp"));
		Touchpad touchpad = null;
		for (Actor actor : hud().getActors()) if (actor instanceof Touchpad) touchpad = (Touchpad) actor;
		h.input().touchDown(640, 600, 0, 0);
		assertTrue(touchpad.isVisible());
		h.input().touchDragged(640, 500, 0);
		h.render(20);
		assertTrue(screen().player.currentCellPos[1] > 4);
		h.input().touchUp(640, 500, 0, 0);
		assertFalse(touchpad.isVisible());
		settle();
		assertEquals("[6, 6][7, 4]", cells());
	}

	/**
	 * The settings file is written as XML properties with controlType 2. The same drag moves the
	 * player to (6,6), and the pause menu then shows swipeOn.
	 */
	@Test
	void swipeKeptInTheSettingsMovesThePlayerAlongTheDrag() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("controlType", "2");
		try (FileOutputStream out = new FileOutputStream(new File(prefs, "settings"))) {
			settings.storeToXML(out, null);
		}
		h = new GameHarness(prefs);
		play(1);
		assertNull(find(hud().getRoot(), "arrowUp"));
		h.input().touchDown(640, 600, 0, 0);
		h.input().touchDragged(640, 500, 0);
		h.render(20);
		assertTrue(screen().player.currentCellPos[1] > 4);
		h.input().touchUp(640, 500, 0, 0);
		settle();
		assertEquals("[6, 6][7, 4]", cells());
		tapHud("pause");
		h.render(20);
		assertNotNull(find(hud().getRoot(), "swipeOn"));
	}

	/**
	 * The toggles turn music on, sound off and control type 1, and Video_icon opens the level 1
	 * video. The kept GameScreen is rendered by hand for one 4/60 s step while levelchoice is
	 * pressed. That step switches to LevelsScreen, reports the switch to the tracker and resets
	 * the zoom to 1. Reopening level 1 then loads a new TiledMap.
	 */
	@Test
	void pauseMenuTogglesSettingsAndLeadsBackToTheLevelMenu() {
		h = new GameHarness(prefs);
		play(1);
		tapHud("pause");
		h.render(20);
		assertTrue(hud().isPause);
		tapHud("musicOff");
		tapHud("soundOn");
		tapHud("arrowsOn");
		tapHud("Video_icon");
		assertTrue(MyPrefences.getIsMusic());
		assertFalse(MyPrefences.getIsSound());
		assertEquals(1, MyPrefences.getControlType());
		assertNotNull(find(hud().getRoot(), "musicOn"));
		assertNotNull(find(hud().getRoot(), "soundOff"));
		assertNotNull(find(hud().getRoot(), "touchpadOn"));
		assertNull(find(hud().getRoot(), "arrowUp"));
		verify(h.net).openURI(YoutubeURL.getURL(1));

		h.hold(centre(find(hud().getRoot(), "play")), 3);
		h.render(20);
		assertFalse(hud().isPause);
		assertNull(find(hud().getRoot(), "musicOn"));

		tapHud("pause");
		h.render(20);
		TiledMap map = TileMapLoader.getTileMap();
		GameScreen level = screen();
		h.press(centre(find(hud().getRoot(), "levelchoice")));
		level.render(4 / 60f);
		assertInstanceOf(LevelsScreen.class, h.game.getScreen());
		verify(h.services).setTrackerScreenName(anyString(), eq("LevelsScreen"), eq("Enter"));
		assertEquals(1f, ((OrthographicCamera) h.game.stage.getCamera()).zoom);

		h.render(3);
		h.tap(LevelsScreenTest.levelButton(h, 1).localToStageCoordinates(new Vector2(64, 64)));
		assertEquals(1, screen().numLevel);
		assertNotSame(map, TileMapLoader.getTileMap());
	}

	/**
	 * After pause and resume, the pause menu shows levelchoice and the frame buffer map sprite is
	 * still present.
	 */
	@Test
	void resumeRedrawsTheMapAndShowsThePauseMenu() {
		h = new GameHarness(prefs);
		play(1);
		h.game.pause();
		h.game.resume();
		h.render(20);
		assertTrue(hud().isPause);
		assertNotNull(find(hud().getRoot(), "levelchoice"));
		assertNotNull(map());
	}
}
