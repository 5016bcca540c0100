/*
 * Runs the game without a window. Headless files, mock audio and Mockito mocks of Net, Input,
 * Graphics, Application and GL20 go into the Gdx statics before the game is built, created and
 * rendered until it reaches StartScreen. The Input mock keeps the processor the game last set, so
 * press, release, tap and hold send events to it. Preferences are files in the given directory, so
 * a second harness on the same directory reads what the first one saved. The static helpers walk
 * the actor tree to find sprites by atlas region and to gather label text.
 */
package com.dalbetec.sokobanofpirate;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.StartScreen;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.IntBuffer;

/**
 * Runs Sokoban on the headless backend on the test thread, with a 1280x720 screen, and sends it
 * input as a player would. Positions are stage coordinates (y up).
 */
public class GameHarness {
	public final Sokoban game;
	public final ActionResolver services;
	public final Net net = mock(Net.class);
	public final Application app = mock(Application.class);
	private InputProcessor processor;

	public GameHarness(File prefsDir) {
		this(prefsDir, mock(ActionResolver.class));
	}

	public GameHarness(File prefsDir, ActionResolver services) {
		this.services = services;
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.net = net;
		Input input = mock(Input.class);
		// Records each processor the game sets, and input() returns the latest one. press and
		// release need one to have been set.
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getCurrentEventTime()).thenAnswer(i -> System.nanoTime());
		Gdx.input = input;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		// Every frame reports a delta of 1/60 s, however long the real call took.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		// Each preferences name becomes a file of that name in prefsDir, so the "settings"
		// preferences live in prefsDir/settings.
		when(app.getPreferences(anyString())).thenAnswer(i -> new HeadlessPreferences(
				new HeadlessFileHandle(new File(prefsDir, i.<String>getArgument(0)), Files.FileType.Absolute)));
		Gdx.app = app;
		Gdx.gl = Gdx.gl20 = mockGl();
		game = new Sokoban(services);
		game.create();
		// Allows up to 500 frames for loading. If StartScreen never comes, the constructor returns
		// anyway.
		for (int i = 0; i < 500 && !(game.getScreen() instanceof StartScreen); i++) {
			game.render();
		}
	}

	/**
	 * Shader and program creation return handle 1, and the frame buffer reports complete.
	 * glGetShaderiv writes 1 for every query. glGetProgramiv writes 0 for the active attribute and
	 * uniform counts and 1 for anything else, so status checks succeed and there are no attributes
	 * or uniforms to fetch.
	 */
	private static GL20 mockGl() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> {
			int name = i.getArgument(1);
			boolean active = name == GL20.GL_ACTIVE_ATTRIBUTES || name == GL20.GL_ACTIVE_UNIFORMS;
			return ((IntBuffer) i.getArgument(2)).put(0, active ? 0 : 1);
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		return gl;
	}

	public void render(int frames) {
		for (int i = 0; i < frames; i++) {
			game.render();
		}
	}

	public InputProcessor input() {
		return processor;
	}

	public void press(Vector2 at) {
		// Stage y grows upward and screen y grows downward, so a stage point (640, 600) is sent as
		// screen (640, 120). Fractions are cut off.
		processor.touchDown((int) at.x, 720 - (int) at.y, 0, 0);
	}

	public void release(Vector2 at) {
		processor.touchUp((int) at.x, 720 - (int) at.y, 0, 0);
	}

	/** A click, then a few frames. */
	public void tap(Vector2 at) {
		press(at);
		release(at);
		// Three frames follow, so whatever the click set off is processed before the test looks.
		render(3);
	}

	/** A press held for some frames, as the buttons polled with isPressed need. */
	public void hold(Vector2 at, int frames) {
		press(at);
		render(frames);
		release(at);
		render(3);
	}

	public static Vector2 centre(Actor actor) {
		// Returns the stage position of the actor's local point (0, 0), which is its bottom-left
		// corner when it is neither rotated nor scaled, not its middle.
		return actor.localToStageCoordinates(new Vector2());
	}

	/** The first visible SpriteActor under root that shows the hud or texture atlas region of that name. */
	public static SpriteActor find(Group root, String region) {
		List<SpriteActor> found = all(root, region);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The visible SpriteActors under root that show the hud or texture atlas region of that name. */
	public static List<SpriteActor> all(Group root, String region) {
		TextureRegion r = ResourceControl.textureAtlasHud.findRegion(region);
		// The hud atlas is searched first, so a name found in both atlases matches only the hud
		// region.
		if (r == null) r = ResourceControl.textureAtlas.findRegion(region);
		List<SpriteActor> found = new ArrayList<>();
		for (Actor actor : root.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof SpriteActor) {
				Sprite s = ((SpriteActor) actor).getSprite();
				// The smaller of u and u2, and of v and v2, is compared because flipping a sprite
				// swaps those pairs. A sprite flipped in y therefore still matches its region's u
				// and v.
				if (s != null && s.getTexture() == r.getTexture() && Math.min(s.getU(), s.getU2()) == r.getU()
						&& Math.min(s.getV(), s.getV2()) == r.getV()) found.add((SpriteActor) actor);
			} else if (actor instanceof Group) {
				// Hidden actors are skipped together with their children. Groups are searched
				// depth first in child order, which decides the match that find returns.
				found.addAll(all((Group) actor, region));
			}
		}
		return found;
	}

	/** The text of the visible labels under root, one after another. */
	public static String texts(Group root) {
		StringBuilder out = new StringBuilder();
		for (Actor actor : root.getChildren()) {
			if (!actor.isVisible()) continue;
			// Each label's text is followed by '|', so a win panel reads like "lvl: 1|Best Score:
			// 2|".
			if (actor instanceof Label) out.append(((Label) actor).getText()).append('|');
			else if (actor instanceof Group) out.append(texts((Group) actor));
		}
		return out.toString();
	}
}
