/*
 * Loads Tiled maps through the shared AssetManager, keeps the current one in a static field and
 * publishes its size in tiles and in pixels. loadMap must run before the other methods, because
 * getFramebufferMap and the size fields use what it sets. getFramebufferMap draws the whole map
 * once into a frame buffer stored in StaticValues.fbo and returns that buffer's texture as a
 * region.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

public class TileMapLoader {

    private static TiledMap tiledMap;

    public static int mapPixelWidth = 0;
    public static int mapPixelHeight = 0;
    public static int tilePixelWidth = 0;
    public static int tilePixelHeight = 0;
    public static int mapWidth = 0;
    public static int mapHeight = 0;

    /**
     * The camera is the size of the map and centred on it, so the whole map fills the frame buffer
     * at one buffer pixel per map pixel.
     */
    public static TextureRegion getFramebufferMap(Batch batch) {

        OrthogonalTiledMapRenderer tiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap);
        OrthographicCamera camera = new OrthographicCamera(mapPixelWidth, mapPixelHeight);

        camera.position.x = mapPixelWidth / 2f;
        camera.position.y = mapPixelHeight / 2f;

        // Each call makes a new buffer and replaces the one stored in StaticValues.fbo.
        StaticValues.fbo = new FrameBuffer(Pixmap.Format.RGBA8888, mapPixelWidth, mapPixelHeight, false);

        StaticValues.fbo.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        tiledMapRenderer.setView(camera);

        tiledMapRenderer.render();
        // The renderer made its own batch, which is freed here.
        tiledMapRenderer.dispose();

        batch.end();

        StaticValues.fbo.end();

        // Nearest filtering keeps tile edges sharp when the region is scaled.
        StaticValues.fbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        return new TextureRegion(StaticValues.fbo.getColorBufferTexture());
    }

    public static void loadMap(String path) {

        // The previous map is unloaded from the manager before the next one is loaded.
        dispose();

        // The TMX loader is installed with an internal resolver, so map paths are read from
        // internal files; finishLoading then blocks until the map is ready.
        ResourceControl.manager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
        ResourceControl.manager.load(path, TiledMap.class);
        ResourceControl.manager.finishLoading();

        tiledMap = ResourceControl.manager.get(path);

        MapProperties prop = tiledMap.getProperties();

        mapWidth = prop.get("width", Integer.class);
        mapHeight = prop.get("height", Integer.class);
        tilePixelWidth = prop.get("tilewidth", Integer.class);
        tilePixelHeight = prop.get("tileheight", Integer.class);

        // For example, 12 by 9 tiles of 64 pixels give a map of 768 by 576 pixels.
        mapPixelWidth = mapWidth * tilePixelWidth;
        mapPixelHeight = mapHeight * tilePixelHeight;

    }

    public static float getWidth() {
        return mapPixelWidth;
    }

    public static float getHeight() {
        return mapPixelHeight;
    }

    public static TiledMap getTileMap() {
        return tiledMap;
    }

    public static void dispose() {
        // A map that the manager no longer holds was freed with it.
        if(tiledMap != null && ResourceControl.manager.containsAsset(tiledMap))
        ResourceControl.manager.unload(ResourceControl.manager.getAssetFileName(tiledMap));
    }

}
