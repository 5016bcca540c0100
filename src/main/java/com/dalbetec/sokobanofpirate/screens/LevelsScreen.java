/*
 * Level-select screen. The constructor counts visits for interstitial ads, totals saved coins over
 * all levels and unlocks levels from that score. show builds the background, a 5x3 paged grid, a
 * back button and one indicator dot per page. render handles the back action, steps the stage at
 * 1/60 s, highlights the current page's dot and, on the first step, scrolls to the page saved in
 * preferences. hide saves the page the user is on.
 */
package com.dalbetec.sokobanofpirate.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.dalbetec.sokobanofpirate.Sokoban;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.myutils.levelmenu.LevelMenu;
import com.dalbetec.sokobanofpirate.myutils.levelmenu.PagedScrollPane;

public class LevelsScreen extends AbstractScreen {
	/**
	 * Shared across instances. The third visit requesting ads shows an interstitial and resets the
	 * count; visits one and two show nothing.
	 */
	private static int numAds = 0;
	private SpriteActor menuBG;
	private SpriteActor backButton;
	private PagedScrollPane scrollPane;
	private SpriteActor[] pagePics;
	private int page = 0;
	boolean first = true;
	
	public LevelsScreen(Sokoban game, boolean isShowAds) {
		super(game);

		if (isShowAds) {
			numAds ++;
			if (numAds > 2) {
				Sokoban.googleServices.showInterstital();
				numAds = 0;
			}
		}
		int i, j;
		int score = 0;
		// One point per saved coin. For example, 7 coins unlocks level 7 / 2 = 3.
		for (i = 0; i < MyPrefences.maxLevels; i++) {
			for (j = 0; j < 3; j++) {
				if (MyPrefences.getLevelCoins(i + 1, j + 1)) {
					score ++;
				}
			}
		}
		// Registered on the stage so clicks on page dots reach the listener; each level cell
		// registers it too.
		game.stage.addListener(levelClickListener);
		MyPrefences.unlockLevel(score / 2);
		Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.LevelsScreen", "LevelsScreen", "Enter");
	}
	
	@Override
	public void show() {
		Sokoban.googleServices.showAds(false);
		InputMultiplexer multi = new InputMultiplexer();
		Array<InputProcessor> array = new Array<InputProcessor>();
		array.add(game.stage);
		multi.setProcessors(array);
		Gdx.input.setInputProcessor(multi);
		Gdx.input.setCatchBackKey(true);
		
		menuBG = new SpriteActor(new TextureRegion(ResourceControl.menuTex));
		menuBG.scaleSize(1.25f);
		menuBG.setPosition(game.size[0] / 2f, game.size[1] / 2f);
		game.stage.addActor(menuBG);
		
		scrollPane = LevelMenu.createLevelMenu(MyPrefences.maxLevels, 5, 3, this, MyPrefences.countUnlockedLevel);
		scrollPane.setScrollingDisabled(false, true);
		game.stage.addActor(scrollPane);
		
		backButton = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("backButton"));
		backButton.scaleSize(1.04f);
		backButton.setPosition(100, 100);
		backButton.addListener(new ClickListener());
		game.stage.addActor(backButton);
		
		// One dot per page, set in a row centered on the screen at y = 100 with 20-unit gaps.
		pagePics = new SpriteActor[scrollPane.countPages];
		for (int i = 0; i < scrollPane.countPages; i ++) {
			pagePics[i]= new SpriteActor(ResourceControl.textureAtlasHud.findRegion("pageUnchecked"));
			pagePics[i].scaleSize(0.468f);
			pagePics[i].setPosition(game.size[0] / 2f - pagePics[i].getWidth() * scrollPane.countPages / 2
					+  pagePics[i].getWidth() * i + 20 * i, 100);
			pagePics[i].setUserObject("asd" + i);
			game.stage.addActor(pagePics[i]);
		}
		page = MyPrefences.getPageNumber();	
		first = true;
	}

	@Override
	public void render(float delta) {
		// Checked before stepping, so the screen switch skips all drawing for this frame.
		if (Gdx.input.isKeyPressed(Keys.BACK) || StaticValues.getClickListener(backButton).isPressed()) {
			game.setScreen(new StartScreen(game));
			return;
		}
		
		accumulator += delta;
		while (accumulator > 0.016666668f) {
			accumulator -= 0.016666668f;
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			game.stage.act(0.016666668f);
			
			// Every dot resets to unchecked, then only the current page's is checked.
			for (int i = 0; i < scrollPane.countPages; i ++) {
				pagePics[i].setSprite(ResourceControl.textureAtlasHud.findRegion("pageUnchecked"));
			}
			pagePics[scrollPane.currentPage].setSprite(ResourceControl.textureAtlasHud.findRegion("pageChecked"));
			game.stage.draw();			
			// On the first step, scrolls to the saved page. It passes the index plus one, as dot
			// clicks do.
			if (first) {
				scrollPane.scrollToPage(page + 1);
				scrollPane.updateVisualScroll();
				first = false;
			}
			page = scrollPane.currentPage;
		}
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
		// Saved before dispose so the next visit reopens on this page.
		MyPrefences.savePageNumber(page);
		dispose();
	}

	@Override
	public void dispose() {
		menuBG.dispose();
	}
	
	public ClickListener levelClickListener = new ClickListener() {
		public boolean keyDown (InputEvent event, int keycode) {
			return false;
		}
		
		public void clicked(InputEvent event, float x, float y) {
			// Hit-tests in the listener actor's coordinates. A hit on a page dot scrolls to that
			// page and stops.
			Actor actor = ((Group)event.getListenerActor()).hit(x, y, true);
			if (actor != null) {
				for (int i = 0; i < pagePics.length; i ++) {
					if (pagePics[i] == actor) {
						scrollPane.scrollToPage(i + 1);
						return;
					}
				}
			}
			// The stage root carries no user object, so clicks that reach only the stage end here.
			if (event.getListenerActor() == null || event.getListenerActor().getUserObject() == null) {
				return;
			}
			int currLevel = (Integer) event.getListenerActor().getUserObject();
			// Clicks on locked levels do nothing.
			if (currLevel <= MyPrefences.countUnlockedLevel) {
				Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.LevelsScreen", "Click", "Level " + currLevel);
				game.setScreen(new GameScreen(game, currLevel));
			}
		}
	};
	
}
