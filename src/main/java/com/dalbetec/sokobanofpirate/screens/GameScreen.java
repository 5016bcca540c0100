/*
 * Runs one level. show sets the camera zoom and loads the level's map into a framebuffer sprite
 * and the tile grid mapArray. It then places walls, buttons, boxes, finish cells, coins and the
 * player from the map's layers. render advances the stage in fixed 1/60 s steps and treats the
 * level as finished when every pooled box is closed. On finish it saves collected coins, unlocks
 * the level and shows the win screen, once per finish. nextLevel and restartMap reuse pooled
 * entities, and goLevelScreen returns to the level list.
 */
package com.dalbetec.sokobanofpirate.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.dalbetec.sokobanofpirate.HUD;
import com.dalbetec.sokobanofpirate.Sokoban;
import com.dalbetec.sokobanofpirate.entity.Box;
import com.dalbetec.sokobanofpirate.entity.Coin;
import com.dalbetec.sokobanofpirate.entity.DynamicEntity;
import com.dalbetec.sokobanofpirate.entity.FloorButton;
import com.dalbetec.sokobanofpirate.entity.HiddenWall;
import com.dalbetec.sokobanofpirate.entity.Player;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.Pools;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.myutils.TileMapLoader;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;

public class GameScreen extends AbstractScreen {
	/**
	 * Tile grid indexed [x][y]. This screen writes 1 for walls and hidden walls and 3 for finish
	 * cells; other cells stay 0.
	 */
	public static int[][] mapArray;
	/**
	 * Counts level advances across instances. The first nextLevel brings it to 1 with no ad; the
	 * second brings it to 2, shows an interstitial and resets it to 0.
	 */
	public static int countNextLevel = 0;
	public static int numRestart = 0;
	private HUD hud;
	private SpriteActor map;
	public Player player;
	
	public boolean isFinish = false;
	public boolean goLevelScreen = false;

	/**
	 * Keeps coin saving and the win screen to once per finish; nextLevel and restartMap clear it.
	 */
	private boolean isSaveCoin = false;
	public int numLevel = 0;

	float zoom = 1f;
	private final float speedCamera = 20f;
	
	public GameScreen(Sokoban game, int level) {
		super(game);
		numLevel = level;
	}
	
	@Override
	public void show() {
		Sokoban.googleServices.showAds(false);
		// Ratio of the screen's aspect to the virtual aspect. If the screen is 2.0 wide per unit
		// of height and the virtual size is 1.5, the zoom is about 1.33.
		zoom = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight() / (StaticValues.VIRTUAL_W / StaticValues.getVirtualH());
		((OrthographicCamera)game.stage.getCamera()).zoom = zoom;
		map = new SpriteActor();
		// loadMap has to run before loadTileMap, because it loads the map file and allocates
		// mapArray. The player must also exist first, since the "player" objects are placed onto
		// it.
		loadMap();
		player = new Player();
		hud = new HUD(this);
		game.stage.addActor(map);
		loadTileMap();
		Gdx.input.setInputProcessor(hud);
		Sokoban.googleServices.setTrackerScreenName("com.dalbetec.sokobanofpirate.android.screens.GameScreen", "GameScreen", "Enter");
	}
	
	public void nextLevel() {
		countNextLevel ++;
		if (countNextLevel > 1) {
			Sokoban.googleServices.showInterstital();
			countNextLevel = 0;
			numRestart = 0;
		}
		numLevel ++;
		isFinish = false;
		isSaveCoin = false;
		// The player is re-added to the stage when the next map's player object is processed.
		player.remove();
		Pools.reset();
		loadMap();
		loadTileMap();
		hud.restartHud();
	}
	
	private void loadMap() {
		TileMapLoader.loadMap("levels/level" + numLevel + ".tmx");
		map.setSpriteWithSize(TileMapLoader.getFramebufferMap(game.batch));
		// Extra zoom so the map's width fits the virtual width. A map twice as wide as the screen
		// doubles the zoom.
		float scale = map.getWidth() / game.size[0];
		((OrthographicCamera)game.stage.getCamera()).zoom = zoom * scale;
		map.setFlip(false, true);
		map.setPosition(game.size[0] / 2f, game.size[1] / 2f);
		// Offset that centers the map on the screen, passed to entities so their tile positions
		// line up with the sprite.
		DynamicEntity.setScreenDifference((game.size[0] - map.getWidth()) / 2, (game.size[1] - map.getHeight()) / 2);
		mapArray = new int[TileMapLoader.mapWidth][TileMapLoader.mapHeight];
	}
	
	/**
	 * Order matters. The finish layer is written after walls, so a cell in both layers ends up as
	 * 3. The player is added last, so scene2d draws it above the boxes and coins added before it.
	 */
	public void loadTileMap() {
		processLayer("walls", 1);
		processObjects("hiddenwall", 1);
		processObjects("buttons", 6);
		processObjects("boxes", 2);
		processLayer("finish", 3);
		processObjects("coins", 5);
		processObjects("player", 4);
	}
	
	/**
	 * Resets the current level in place without reloading the map. Coins already saved for this
	 * level start as taken again.
	 */
	public void restartMap() {
		isFinish = false;
		isSaveCoin = false;
		for(HiddenWall wall: Pools.walls) {
			wall.resetValues();
		}
		
		for(FloorButton button: Pools.buttons) {
			button.resetValues();
		}
		
		for (Box box: Pools.boxes) {
			box.resetValues();
		}
		
		for(Coin coin: Pools.coins) {
			coin.resetValues();
			if (MyPrefences.getLevelCoins(numLevel, coin.getNum())) {
				coin.take();
			}
		}
		player.resetValues();
		hud.restartHud();
	}
	
	private void processObjects(String nameLayer, int num) {
		MapObjects objects = TileMapLoader.getTileMap().getLayers().get(nameLayer).getObjects();
		int tileWidth = TileMapLoader.tilePixelWidth;
		int tileHeight = TileMapLoader.tilePixelHeight;
		RectangleMapObject rect;
		int x = 0, y = 0;
		for (MapObject obj: objects) {
			if (obj instanceof RectangleMapObject) {
				rect = (RectangleMapObject) obj;
				// Pixel position to tile index. For example, x = 192 with 64-pixel tiles gives
				// column 3.
				x = (int) (rect.getRectangle().x / tileWidth);
				y = (int) (rect.getRectangle().y / tileHeight);
				// num picks the entity kind: 1 hidden wall, 2 box, 4 player, 5 coin, 6 button.
				// Other values place nothing.
				switch (num) {
				case 1:
					mapArray[x][y] = num;
					HiddenWall wall = Pools.getWall();
					wall.initEntity(x, y);
					// Hidden walls, coins and buttons need a "num" property holding an integer
					// string for Integer.parseInt.
					wall.setNum(Integer.parseInt(obj.getProperties().get("num", String.class)));
					game.stage.addActor(wall);
					break;
				case 2:
					Box box = Pools.getBox();
					box.initEntity(x, y);
					game.stage.addActor(box);
					box.resetValues();
					break;
				case 4:
					player.initEntity(x, y);
					game.stage.addActor(player);
					player.resetValues();
					break;
				case 5:
					Coin coin = Pools.getCoin();
					coin.scaleSize(0.4f);
					coin.initEntity(x, y);
					coin.setNum(Integer.parseInt(obj.getProperties().get("num", String.class)));
					game.stage.addActor(coin);
					// Coins saved on an earlier run of this level appear already taken.
					if (MyPrefences.getLevelCoins(numLevel, coin.getNum())) {
						coin.take();
					}
					break;
				case 6:
					FloorButton button = Pools.getButton();
					button.initEntity(x, y);
					button.setNum(Integer.parseInt(obj.getProperties().get("num", String.class)));
					game.stage.addActor(button);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void processLayer(String nameLayer, int num) {
		int mapWidth = TileMapLoader.mapWidth;
		int mapHeight = TileMapLoader.mapHeight;
		TiledMapTileLayer layerTile = (TiledMapTileLayer) TileMapLoader.getTileMap().getLayers().get(nameLayer);
		TiledMapTileLayer.Cell cell;
		for (int i = 0; i < mapHeight; i++) {
			for (int j = 0; j < mapWidth; j++) {
				cell = layerTile.getCell(j, i);
				if (cell == null) {
					continue;
				}
				switch (num) {
				case 1:
				// Cases 1 and 3 both fall through to the grid write.
				case 3:
					mapArray[j][i] = num;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	public void render(float delta) {
		// Debug-only keys pan and zoom the camera and toggle isFinish.
		if (Sokoban.DEBUG) {
			if (Gdx.input.isKeyPressed(Keys.A)) {
				game.stage.getCamera().position.x -= speedCamera;
			}
			if (Gdx.input.isKeyPressed(Keys.D)) {
				game.stage.getCamera().position.x += speedCamera;
			}
			if (Gdx.input.isKeyPressed(Keys.W)) {
				game.stage.getCamera().position.y += speedCamera;
			}
			if (Gdx.input.isKeyPressed(Keys.S)) {
				game.stage.getCamera().position.y -= speedCamera;
			}
			if (Gdx.input.isKeyPressed(Keys.Q)) {
				((OrthographicCamera)game.stage.getCamera()).zoom += 0.2f;
			}
			if (Gdx.input.isKeyPressed(Keys.E)) {
				((OrthographicCamera)game.stage.getCamera()).zoom -= 0.2f;
			}
			if (Gdx.input.isKeyPressed(Keys.R)) {
				isFinish = !isFinish;
			}
			
		}
		// Fixed-step loop. A delta of 0.04 runs two 1/60 steps and carries about 0.0067 s into the
		// next frame.
		accumulator += delta;
		while (accumulator > 0.016666668f) {
			accumulator -= 0.016666668f;
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			hud.act(0.016666668f);
			// Once finished, the game world freezes while the HUD keeps animating.
			if (!isFinish) {
				game.stage.act(0.016666668f);
			}
			game.stage.draw();		
			hud.draw();
			// Recomputed every step from the boxes. With no boxes in the pool, the level counts as
			// finished.
			isFinish = true;
			for (Box box: Pools.boxes) {
				if (!box.isClosed) {
					isFinish = false;
					break;
				}
			}
			
			if (isFinish && !goLevelScreen && !isSaveCoin) {
				for (Coin coin: Pools.coins) {
					if (coin.isTake) {
						MyPrefences.saveLevelCoins(numLevel, coin.getNum());
					}
				}
				isSaveCoin = true;
				MyPrefences.unlockLevel(numLevel);
				hud.winScreen.show();
				Sokoban.googleServices.showAds(true);
			}
			if (goLevelScreen) {
				game.setScreen(new LevelsScreen(game, true));
				// Leaves the loop, since setScreen hides and disposes this screen.
				break;
			}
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
		map.setSprite(TileMapLoader.getFramebufferMap(game.batch));
		hud.pause();
	}

	@Override
	public void hide() {
		// Disposal happens on hide, so this instance cannot be shown again.
		dispose();
	}

	@Override
	public void dispose() {
		map.dispose();
		player.dispose();
		hud.dispose();
		Pools.dispose();
	}

}
