package com.dalbetec.sokobanofpirate.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.dalbetec.sokobanofpirate.Sokoban;

/**
 * Base of every screen: all screens build on the shared game.stage, so a new screen starts from an
 * empty stage at normal zoom.
 */
public abstract class AbstractScreen implements Screen {
	private static final long FRAME_NANOS = 1000000000L / 60;

	public Sokoban game;
	/**
	 * Time not yet used by the screen's fixed 1/60 s steps.
	 */
	protected float accumulator = 0;
	private long lastFrame = System.nanoTime();

	public AbstractScreen(Sokoban game) {
		this.game = game;
		// Removes the actors and listeners of the screen before, and the zoom GameScreen sets.
		game.stage.clear();
		((OrthographicCamera) game.stage.getCamera()).zoom = 1f;
	}

	/**
	 * Sleeps what is left of a 1/60 s frame, so frames come at most 60 times a second.
	 */
	protected void limitFPS() {
		long rest = FRAME_NANOS - (System.nanoTime() - lastFrame);
		if (rest > 0) {
			try {
				Thread.sleep(rest / 1000000, (int) (rest % 1000000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.nanoTime();
	}
}
