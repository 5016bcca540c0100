/*
 * Tests StartScreen with a fresh preferences directory per test. It covers its buttons, the
 * credits toggle, the setting toggles and their survival across a restart, and the leaderboard,
 * rate and quit buttons against mocked services, Net and Application.
 */
package com.dalbetec.sokobanofpirate;

import static com.dalbetec.sokobanofpirate.GameHarness.centre;
import static com.dalbetec.sokobanofpirate.GameHarness.find;
import static com.dalbetec.sokobanofpirate.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.screens.StartScreen;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartScreenTest {
	@TempDir
	File prefs;

	/**
	 * "Arrows" is the label for the current control type, and the credits are hidden at first.
	 */
	@Test
	void startReachesStartScreenWithEveryAssetAndButton() {
		GameHarness h = new GameHarness(prefs);
		assertInstanceOf(StartScreen.class, h.game.getScreen());
		Group root = h.game.stage.getRoot();
		for (String button : new String[] {"play", "leaderboard", "rate", "quit", "musicOff", "soundOn", "infoButton", "arrowsOn"}) {
			assertNotNull(find(root, button), button);
		}
		assertTrue(texts(root).contains("Arrows"));
		assertFalse(texts(root).contains("Credits"));
	}

	@Test
	void creditsOpenAndCloseOnClick() {
		GameHarness h = new GameHarness(prefs);
		Group root = h.game.stage.getRoot();
		h.tap(centre(find(root, "infoButton")));
		assertTrue(texts(root).contains("Credits"));
		h.tap(centre(find(root, "infoButton")));
		assertFalse(texts(root).contains("Credits"));
	}

	/**
	 * Each toggle swaps its icon, and the control label becomes Touchpad. A new harness on the
	 * same directory reads the saved values back, and tapping touchpadOn then sets control type 0.
	 */
	@Test
	void togglesChangeTheirIconsAndAreKeptAfterRestart() {
		GameHarness h = new GameHarness(prefs);
		Group root = h.game.stage.getRoot();
		h.tap(centre(find(root, "musicOff")));
		h.tap(centre(find(root, "soundOn")));
		h.tap(centre(find(root, "arrowsOn")));
		assertNotNull(find(root, "musicOn"));
		assertNotNull(find(root, "soundOff"));
		assertNotNull(find(root, "touchpadOn"));
		assertTrue(texts(root).contains("Touchpad"));
		h.game.dispose();

		h = new GameHarness(prefs);
		root = h.game.stage.getRoot();
		assertTrue(MyPrefences.getIsMusic());
		assertFalse(MyPrefences.getIsSound());
		assertEquals(1, MyPrefences.getControlType());
		assertNotNull(find(root, "musicOn"));
		assertNotNull(find(root, "soundOff"));
		assertTrue(texts(root).contains("Touchpad"));
		h.tap(centre(find(root, "touchpadOn")));
		assertEquals(0, MyPrefences.getControlType());
	}

	/**
	 * getSignedInGPGS answers false and then true, so the tap logs in first. Coins 1 and 3 of
	 * level 1 and coin 2 of level 133 make a score of 3.
	 */
	@Test
	void leaderboardSubmitsTheStarsOfAllLevelsAfterSignIn() {
		ActionResolver services = mock(ActionResolver.class);
		when(services.getSignedInGPGS()).thenReturn(false, true);
		GameHarness h = new GameHarness(prefs, services);
		MyPrefences.saveLevelCoins(1, 1);
		MyPrefences.saveLevelCoins(1, 3);
		MyPrefences.saveLevelCoins(133, 2);
		h.tap(centre(find(h.game.stage.getRoot(), "leaderboard")));
		verify(services).loginGPGS();
		verify(services).submitScoreGPGS(3);
		verify(services).getLeaderboardGPGS();
	}

	/**
	 * quit calls exit on the mocked Application, and sendError is not called at any point up to
	 * dispose.
	 */
	@Test
	void rateOpensTheStoreAndQuitEndsCleanly() {
		GameHarness h = new GameHarness(prefs);
		Group root = h.game.stage.getRoot();
		h.tap(centre(find(root, "rate")));
		verify(h.net).openURI(contains("details?id=com.dalbetec.sokobanofpirate"));
		h.tap(centre(find(root, "quit")));
		verify(h.app).exit();
		h.game.dispose();
		verify(h.services, never()).sendError(any());
	}
}
