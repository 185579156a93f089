package com.pridalor.meowsushinight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

public class GameState implements Screen {
	
	public static Color color = new Color(1f,1f,1f,1f);
	
	/* Decoupled Physics Fixed Timestep variables */
	protected static double dt = 1.0/60.0;
	/**
	 * These are static, so every screen shares one accumulator and one alpha.
	 */
	protected static double accumulator = 0.0f;
	protected static double alpha = 0.0f;
	
	/* Used for Interpolation */
	protected  Vector2 camera = new Vector2(0,0);
	protected  Vector2 prevCamera = new Vector2(0,0);
	
	public void update() {
		
	}
	
	public void draw() {
		
	}
	
	private void startRender() {
		MainGame.camera.update();
		Gdx.gl.glViewport((int)MainGame.viewport.x,(int)MainGame.viewport.y,(int)MainGame.viewport.width,(int)MainGame.viewport.height);
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		MainGame.sb.setProjectionMatrix(MainGame.camera.combined);
		MainGame.sb.begin();
	}
	
	private void endRender() {
		MainGame.sb.end();
	}
	
	/* Interpolation for Fixed Timestep with Variable Framerate */
	public static float interpolate(float previousValue, float currentValue) {
		return (float) ((currentValue * alpha) + (previousValue * (1.0 - alpha)));
	}
	
	protected static float interpolate(double previousValue, double currentValue) {
		return (float) ((currentValue * alpha) + (previousValue * (1.0 - alpha)));
	}
	
	protected static Vector2 interpolate(Vector2 previousValue, Vector2 currentValue) {
		return new Vector2((float) ((currentValue.x * alpha) + (previousValue.x * (1.0 - alpha))),(float) ((currentValue.y * alpha) + (previousValue.y * (1.0 - alpha))));
	}
	
	/**
	 * Sets the previous camera to the same value, so a jump does not blend in from the old
	 * position.
	 */
	protected void setCamera(float camx, float camy) {
		camera.set(camx,camy);
		prevCamera.set(camera);
	}
	
	protected Vector2 getCamera() {
		return interpolate(prevCamera,camera);
	}
	
	public static void setFPS(double fps) {
		dt = 1.0/fps;
	}
	
	public static double getDelta() {
		return dt;
	}
	
	public static float getConstantDelta() {
		// Stays at 0.016 no matter what setFPS sets dt to.
		return 0.016f;
	}
	
	public static double getAlpha() {
		return alpha;
	}
	
	@Override
	public void render(float delta) {
		/* Fixed timestep: run updates for the accumulated time, then render with interpolation */
		
		accumulator += delta;
		
		// Each pass advances the game by exactly dt. prevCamera is saved before update so that
		// draw can blend between the two states. Once an update has switched screens, this one
		// runs no more updates: the rest of the time belongs to the new screen.
		while (accumulator > dt && MainGame.screen == this) {
			prevCamera.set(camera);
			update();
			accumulator -= dt;
		}
		
		// For example, with dt = 1/60 and 0.008s left over, alpha is about 0.48.
		alpha = accumulator / dt;
		
		startRender();
		draw();
		endRender();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
}
