/*
 * Serves as the libGDX application root. It keeps the sprite batch, shape renderer, camera,
 * viewport and current screen in static fields that screens read directly. create() builds these
 * and opens the intro screen. resize() fits a 1280x720 virtual area into the window with black
 * bars, keeping its aspect ratio. Lifecycle and render calls are passed on to the current screen,
 * if one is set.
 */
package com.pridalor.meowsushinight;

import com.pridalor.meowsushinight.external.GoogleInterface;
import com.pridalor.meowsushinight.gamestates.GS_Intro;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MainGame implements ApplicationListener {
	
	private static final float ASPECT_RATIO = (float)16/9;
	
	public static final int VIRTUAL_WIDTH = 1280;
	public static final int VIRTUAL_HEIGHT = 720;

	public static boolean webMode = false;
	
	/* Google Play Game Services and AdMob Interface */
	public static GoogleInterface services;
	
	public static SpriteBatch sb;
	public static OrthographicCamera camera;
	public static ShapeRenderer sr;
	
	public static Rectangle viewport;
	
	/**
	 * Package-private so that GameState's update loop can compare against it and stop updating
	 * once an update has switched screens.
	 */
	static Screen screen;
	
	public MainGame(boolean web,GoogleInterface service) {
		MainGame.webMode = web;
		MainGame.services = service;
	}
	
	@Override
	public void create() {
		sb = new SpriteBatch();
		sr = new ShapeRenderer();
		camera = new OrthographicCamera();
		camera.setToOrtho(false,VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		
		setScreen(new GS_Intro());
	}

	@Override
	public void resize(int width, int height) {
		float aspectRatio = (float)width / height;
        Vector2 crop = new Vector2(0f, 0f);
        float scaleFactor;
        /* Preserve aspect ratio by calculating how much to scale the viewport in order to 
         * fit the new dimensions
         */
        if(aspectRatio > ASPECT_RATIO)
        {
            scaleFactor = (float)height / VIRTUAL_HEIGHT;
            crop.x = (width - VIRTUAL_WIDTH * scaleFactor) / 2f;
        }
        else if(aspectRatio < ASPECT_RATIO)
        {
            scaleFactor = (float)width / VIRTUAL_WIDTH;
            crop.y = (height - VIRTUAL_HEIGHT * scaleFactor) / 2f;
        }
        else
        {
            scaleFactor = (float)width/VIRTUAL_WIDTH;
        }

        float w = VIRTUAL_WIDTH * scaleFactor;
        float h = VIRTUAL_HEIGHT * scaleFactor;
        // GameState reads this rectangle as the glViewport on every frame.
        viewport = new Rectangle(crop.x, crop.y, w, h);
        
        if (screen != null) screen.resize(width, height);
	}
	
	public static void setScreen(Screen screen) {
		// The outgoing screen is disposed before the new one is shown, and the new one gets the
		// current window size at once rather than waiting for the next resize.
		if(MainGame.screen != null) MainGame.screen.dispose();
		MainGame.screen = screen;
		if(MainGame.screen != null) {
			MainGame.screen.show();
			MainGame.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	@Override
	public void dispose() {
		// Releases the shared assets and renderers; the current screen only receives hide(), not
		// dispose().
		Assets.dispose();
		sb.dispose();
		sr.dispose();
		if(screen != null) screen.hide();
	}

	@Override
	public void render() {
		if(screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		if(screen != null) screen.pause();		
	}

	@Override
	public void resume() {
		if(screen != null) screen.resume();
	}
	
	public static void log(Object logArg) {
		Gdx.app.log("log", String.valueOf(logArg));
	}
	

}
