/*
 * Owns the shared sprite batch, camera and fit-viewport stage, all sized from the virtual
 * resolution. It starts asset loading and preferences, then opens the loading screen. Each
 * lifecycle callback except resize wraps the Game behaviour so that any exception is passed to
 * googleServices.sendError and the app exits. resume blocks until every queued asset is loaded,
 * then reloads resources and either opens the start screen or resumes the current one.
 */
package com.dalbetec.sokobanofpirate;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.screens.LoadingScreen;
import com.dalbetec.sokobanofpirate.screens.StartScreen;

//main class of game
public class Sokoban extends Game implements ApplicationListener{

	/**
	 * Static so that other classes, such as the win dialog, reach these services without a
	 * reference to the game.
	 */
	public static ActionResolver googleServices;

	public static boolean DEBUG=false;

	public SpriteBatch batch;
	public Stage stage;
	public float[] size;
	public OrthographicCamera camera;

	public Sokoban(ActionResolver googleServices){
		// Stored in the static field, so the instance constructed last decides which services
		// everyone uses.
		Sokoban.googleServices=googleServices;
	}

	@Override
	public void create () {

		try {
			batch = new SpriteBatch();
			// size[0] is the virtual width and size[1] the height; both the camera and the
			// viewport use them.
			size = StaticValues.getVirtualSize();
			camera = new OrthographicCamera(size[0], size[1]);
			// FitViewport keeps the virtual size and letterboxes other aspect ratios; the stage
			// draws with the shared batch.
			stage = new Stage(new FitViewport(size[0], size[1], camera), batch);

			googleServices.showAds(false);

			ResourceControl.createAssetManager();
			MyPrefences.loadPrefs();

			// Standard alpha blending, so translucent pixels mix with what is already drawn.
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			// The back key is delivered to the game's input handling instead of closing the app.
			Gdx.input.setCatchBackKey(true);

			setScreen(new LoadingScreen(this));
		}
		catch(Exception e){
			googleServices.sendError(e);
			Gdx.app.exit();
		}
	}

	@Override
	public void render () {
		try {
			super.render();
		}
		catch(Exception e){
			googleServices.sendError(e);
			Gdx.app.exit();
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		try {
			super.pause();
		}
		catch(Exception e){
			googleServices.sendError(e);
			Gdx.app.exit();
		}
	}

	@Override
	public void resume() {
		try {
			super.resume();
			while (!ResourceControl.manager.update()) ;
			ResourceControl.manager.finishLoading();
			ResourceControl.loadThroughManager();
			ResourceControl.loadAll();

			// With no screen set yet, the start screen is opened; otherwise the current screen
			// resumes itself.
			if (getScreen() == null) setScreen(new StartScreen(this));
			else getScreen().resume();
		}
		catch(Exception e){
			googleServices.sendError(e);
			Gdx.app.exit();
		}
	}

	@Override
	public void dispose() {
		try {
			// Clearing the screen first hides the current one before the assets it uses are
			// disposed.
			setScreen(null);
			ResourceControl.dispose();
			Pools.dispose();
			batch.dispose();
			super.dispose();
		}
		catch(Exception e){
			googleServices.sendError(e);
			Gdx.app.exit();
		}
	}
}
