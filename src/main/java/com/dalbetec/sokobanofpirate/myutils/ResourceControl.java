/*
 * Loads the game's fonts, atlases, textures, sounds and music and holds them in public static
 * fields. createAssetManager must run first: it builds the two fonts straight from files and
 * creates the AssetManager that the other methods use. loadThroughManager only queues assets.
 * loadAll may run only after the manager has finished loading them, because it fetches each one by
 * path with manager.get. dispose frees the fonts and then every asset the manager holds.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ResourceControl {

    public static TextureAtlas textureAtlas;
    public static TextureAtlas textureAtlasHud;
    public static BitmapFont labelFont;
    public static BitmapFont numberFont;
    public static Texture menuTex;
    public static Texture logo;
    public static Sound takeCoin;
    public static Sound chestOn;
    public static Sound win;
    public static Sound[] step;
    public static Sound boxMove;
    public static Music[] backgroundMusic;
    public static AssetManager manager;

    public static void createAssetManager() {
        loadFont();
        manager = new AssetManager();
        // Registering the manager with Texture lets managed textures be reloaded if the graphics
        // context is lost.
        Texture.setAssetManager(manager);
    }


    /**
     * Builds a font from a page image and a .fnt description; linear filtering keeps the glyphs
     * smooth when scaled.
     */
    public static BitmapFont loadFont(String png, String fnt) {
        BitmapFont font;
        TextureRegion fontTex = new TextureRegion(new Texture(Gdx.files.internal(png)));
        fontTex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font = new BitmapFont(Gdx.files.internal(fnt), fontTex, false);
        // The font was handed its texture, so it is told to free it on dispose.
        font.setOwnsTexture(true);

        return font;
    }


    /**
     * Collects regions named name0 to name(num-1), so name "wave" with num 3 looks up wave0, wave1
     * and wave2. Any name the atlas lacks leaves a null slot, because findRegion returns null.
     */
    public static TextureRegion[] getRegionFromAtlas(TextureAtlas atlas, String name, int num) {
        TextureRegion[] out = new TextureRegion[num];

        for (int i = 0; i < out.length; i++)
            out[i] = atlas.findRegion(name + i);
        return out;
    }

    /**
     * The loop runs from start to num - 1 and fills those same indices. So start 2 with num 5
     * fills slots 2 to 4 with name2 to name4 and leaves slots 0 and 1 null.
     */
    public static TextureRegion[] getRegionFromAtlas(TextureAtlas atlas, String name, int start, int num) {
        TextureRegion[] out = new TextureRegion[num];

        for (int i = start; i < out.length; i++)
            out[i] = atlas.findRegion(name + i);
        return out;
    }

    /**
     * Only queues the files; none of them can be fetched until the manager reports them loaded.
     */
    public static void loadThroughManager() {

        checkAndLoad("texture.txt", TextureAtlas.class);
        checkAndLoad("hud.txt", TextureAtlas.class);
        checkAndLoad("audio/coin.mp3", Sound.class);
        checkAndLoad("audio/chestOn.mp3", Sound.class);
        checkAndLoad("audio/win.mp3", Sound.class);
        checkAndLoad("audio/stepdirt_1.mp3", Sound.class);
        checkAndLoad("audio/stepdirt_2.mp3", Sound.class);
        checkAndLoad("audio/stepdirt_3.mp3", Sound.class);
        checkAndLoad("audio/box_move.mp3", Sound.class);
        checkAndLoad("audio/music.mp3", Music.class);
        checkAndLoad("audio/music2.mp3", Music.class);
        checkAndLoad("audio/music3.mp3", Music.class);
        checkAndLoad("audio/halloweenTrack1.mp3", Music.class);
        checkAndLoad("audio/halloweenTrack2.mp3", Music.class);
        checkAndLoad("halloweenBG.png", Texture.class);
        checkAndLoad("logo.png", Texture.class);
    }

    public static void loadAll() {
        loadImages();
        loadSoundAndMusic();
    }

    private static void loadFont() {
        labelFont = loadFont("font.png", "font.fnt");
        numberFont = loadFont("font_num.png", "font_num.fnt");
    }

    private static void loadImages() {
        textureAtlas = manager.get("texture.txt", TextureAtlas.class);
        textureAtlasHud = manager.get("hud.txt", TextureAtlas.class);
        loadTextures();
    }

    /**
     * Array positions follow the order of the fetches below, so callers index music tracks 0 to 4
     * and step sounds 0 to 2.
     */
    private static void loadSoundAndMusic() {
        backgroundMusic = new Music[5];
        backgroundMusic[0] = manager.get("audio/music.mp3", Music.class);
        backgroundMusic[1] = manager.get("audio/music2.mp3", Music.class);
        backgroundMusic[2] = manager.get("audio/music3.mp3", Music.class);
        backgroundMusic[3] = manager.get("audio/halloweenTrack1.mp3", Music.class);
        backgroundMusic[4] = manager.get("audio/halloweenTrack2.mp3", Music.class);

        takeCoin = manager.get("audio/coin.mp3", Sound.class);
        chestOn = manager.get("audio/chestOn.mp3", Sound.class);
        win = manager.get("audio/win.mp3", Sound.class);
        step = new Sound[3];
        step[0] = manager.get("audio/stepdirt_1.mp3", Sound.class);
        step[1] = manager.get("audio/stepdirt_2.mp3", Sound.class);
        step[2] = manager.get("audio/stepdirt_3.mp3", Sound.class);
        boxMove = manager.get("audio/box_move.mp3", Sound.class);
    }

    /**
     * Skipping paths that are already loaded keeps a repeated loadThroughManager call from
     * queueing them again.
     */
    private static void checkAndLoad(String path, Class<?> type) {
        if (!manager.isLoaded(path, type))
            manager.load(path, type);
    }

    /**
     * Public and callable apart from loadAll; both textures must already be loaded through the
     * manager, or manager.get fails.
     */
    public static void loadTextures() {
        menuTex = manager.get("halloweenBG.png", Texture.class);
        menuTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = manager.get("logo.png", Texture.class);
        logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * The fonts are freed on their own because the manager does not hold them; manager.dispose
     * then frees every asset it loaded.
     */
    public static void dispose() {
        labelFont.dispose();
        numberFont.dispose();
        if(manager != null)
            manager.dispose();
    }
}
