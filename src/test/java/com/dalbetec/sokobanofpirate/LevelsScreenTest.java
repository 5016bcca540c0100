/*
 * Tests the level menu reached from StartScreen. Level buttons are the groups whose user object is
 * an Integer level number, and collectLevels does not search inside a button once found. drag
 * moves the PagedScrollPane like a slow finger.
 */
package com.dalbetec.sokobanofpirate;

import static com.dalbetec.sokobanofpirate.GameHarness.all;
import static com.dalbetec.sokobanofpirate.GameHarness.centre;
import static com.dalbetec.sokobanofpirate.GameHarness.find;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.myutils.levelmenu.PagedScrollPane;
import com.dalbetec.sokobanofpirate.screens.LevelsScreen;
import com.dalbetec.sokobanofpirate.screens.StartScreen;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelsScreenTest {
	@TempDir
	File prefs;

	static GameHarness openMenu(GameHarness h) {
		// Holds rather than taps, since these buttons are polled with isPressed.
		h.hold(centre(find(h.game.stage.getRoot(), "play")), 3);
		assertInstanceOf(LevelsScreen.class, h.game.getScreen());
		return h;
	}

	static PagedScrollPane pane(GameHarness h) {
		for (Actor actor : h.game.stage.getActors()) {
			if (actor instanceof PagedScrollPane) return (PagedScrollPane) actor;
		}
		return null;
	}

	static Group levelButton(GameHarness h, int level) {
		List<Group> found = new ArrayList<>();
		collectLevels(h.game.stage.getRoot(), found);
		for (Group group : found) {
			// The int is boxed, so equals matches by value.
			if (group.getUserObject().equals(level)) return group;
		}
		return null;
	}

	private static void collectLevels(Group root, List<Group> found) {
		for (Actor actor : root.getChildren()) {
			if (actor.getUserObject() instanceof Integer) found.add((Group) actor);
			else if (actor instanceof Group) collectLevels((Group) actor, found);
		}
	}

	/** A slow drag by dx, a frame between each move, then let go and let the pane settle. */
	static void drag(GameHarness h, float dx) {
		// Starts at screen (640, 400) and moves dx/10 per frame for ten frames. It stays still for
		// 15 frames before letting go, then waits 60 frames for the pane to settle.
		int x = 640, y = 400;
		h.input().touchDown(x, y, 0, 0);
		for (int i = 1; i <= 10; i++) {
			h.input().touchDragged(x + (int) (dx * i / 10), y, 0);
			h.render(1);
		}
		h.render(15);
		h.input().touchUp(x + (int) dx, y, 0, 0);
		h.render(60);
	}

	/**
	 * 133 levels fill 9 pages. Level 1, with coins 1 and 3 saved, shows two gold stars and one
	 * empty star, and level 2 shows three empty stars.
	 */
	@Test
	void playShowsEveryLevelWithItsStarsOnNinePages() {
		GameHarness h = new GameHarness(prefs);
		MyPrefences.saveLevelCoins(1, 1);
		MyPrefences.saveLevelCoins(1, 3);
		openMenu(h);
		List<Group> levels = new ArrayList<>();
		collectLevels(h.game.stage.getRoot(), levels);
		assertEquals(133, levels.size());
		assertEquals(9, pane(h).countPages);
		assertEquals(2, all(levelButton(h, 1), "goldStar").size());
		assertEquals(1, all(levelButton(h, 1), "emptyStar").size());
		assertEquals(3, all(levelButton(h, 2), "emptyStar").size());
		assertEquals(1, all(h.game.stage.getRoot(), "pageChecked").size());
		assertEquals(8, all(h.game.stage.getRoot(), "pageUnchecked").size());
	}

	/**
	 * A drag of 800 left settles on page 1, at the x of the page holding level 16. A drag of 300
	 * right is too short to leave it, and 800 right returns to page 0 at x 0.
	 */
	@Test
	void dragSettlesOnTheNearestPage() {
		GameHarness h = openMenu(new GameHarness(prefs));
		PagedScrollPane pane = pane(h);
		drag(h, -800);
		assertEquals(1, pane.currentPage);
		assertEquals(levelButton(h, 16).getParent().getX(), pane.getScrollX());
		drag(h, 300);
		assertEquals(1, pane.currentPage);
		drag(h, 800);
		assertEquals(0, pane.currentPage);
		assertEquals(0, pane.getScrollX());
	}

	/**
	 * Page 0's icon is checked and absent from the unchecked list, so index 4 is page 5. The page
	 * survives leaving the menu, and a new harness on the same preferences still opens on page 5,
	 * with level 76 on screen.
	 */
	@Test
	void pageIconGoesToItsPageAndThePageIsKept() {
		GameHarness h = openMenu(new GameHarness(prefs));
		List<SpriteActor> icons = all(h.game.stage.getRoot(), "pageUnchecked");
		h.tap(centre(icons.get(4)));
		assertEquals(5, pane(h).currentPage);
		h.hold(centre(find(h.game.stage.getRoot(), "backButton")), 3);
		assertInstanceOf(StartScreen.class, h.game.getScreen());
		assertNull(levelButton(h, 1));
		assertEquals(5, pane(openMenu(h)).currentPage);
		h.game.dispose();

		h = openMenu(new GameHarness(prefs));
		h.render(3);
		assertEquals(5, pane(h).currentPage);
		Vector2 at = levelButton(h, 76).localToStageCoordinates(new Vector2(64, 64));
		assertTrue(at.x > 0 && at.x < 1280);
	}
}
