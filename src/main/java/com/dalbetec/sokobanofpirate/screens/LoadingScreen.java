/*
 * Shows a logo and a percentage while ResourceControl.manager loads assets in the background. The
 * loading atlas is loaded synchronously first so the logo can appear; the remaining assets are
 * queued after it. When the manager reports done, loadAll runs and StartScreen takes over, and
 * hide unloads the loading atlas.
 */
package com.dalbetec.sokobanofpirate.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dalbetec.sokobanofpirate.Sokoban;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;

public class LoadingScreen extends AbstractScreen{
	private SpriteActor logo;
	private Label loadLabel;
	
	public LoadingScreen(Sokoban game) {
		super(game);
		// The camera viewport is set to the game's virtual size.
		game.stage.getCamera().viewportWidth = game.size[0];
		game.stage.getCamera().viewportHeight = game.size[1];
		Label.LabelStyle style = new Label.LabelStyle(ResourceControl.labelFont, Color.WHITE);
		loadLabel = new Label("0% loaded", style);
	}
	
	@Override
	public void show() {
		ResourceControl.manager.load("loading.txt", TextureAtlas.class);
		// Blocks only for the loading atlas; the remaining assets are queued after this call
		// returns.
		ResourceControl.manager.finishLoading();
		ResourceControl.loadThroughManager();
		TextureAtlas atlas =  ResourceControl.manager.get("loading.txt", TextureAtlas.class);
		logo = new SpriteActor(atlas.findRegion("logoLoad"));
		logo.scaleSize(0.5f);
		logo.setPosition(game.size[0] / 2f, game.size[1] / 2f);
		game.stage.addActor(logo);
		loadLabel.setPosition(game.size[0] / 2f, game.size[1] * 0.1f, Align.center);
		game.stage.addActor(loadLabel);
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render(float delta) {
		// update loads a bit more each frame and returns true once the queue is empty.
		if (ResourceControl.manager.update()) {
			ResourceControl.loadAll();
			game.setScreen(new StartScreen(game));
		}
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Progress runs from 0 to 1. For example, 0.457 shows "45% loaded".
		loadLabel.setText((int)(ResourceControl.manager.getProgress() * 100f) + "% loaded");
		game.stage.act(delta);		
		game.stage.draw();
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {		
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void dispose() {
		// Unloads only when loaded, so dispose works even if show never ran.
		if (ResourceControl.manager.isLoaded("loading.txt")) {
			ResourceControl.manager.unload("loading.txt");
		}
	}

}
