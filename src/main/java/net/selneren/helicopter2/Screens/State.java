/*
 * Provides the base for each screen. The constructor records the device size, copies the fixed
 * world size from Game, derives scale factors and the aspect ratio, and builds a camera with a
 * stretching viewport. Subclasses implement the lifecycle and per-frame methods that
 * GameStateManager calls.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.helicopter2.Game;

public abstract class State {

	protected GameStateManager gsm;
	protected int Height, Width, screenHeight, screenWidth;
	protected float aspectRatio, scaleWidth, scaleHeight;


	protected OrthographicCamera camera;
	protected Viewport viewport;

	public State(GameStateManager gsm){
		this.gsm = gsm;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		Width = Game.Width;
		Height = Game.Height;

		// Device pixels per world unit on each axis; a 1920-pixel-wide screen over an 800-unit
		// world gives 2.4.
		scaleWidth = (float) screenWidth/ Width;
		scaleHeight = (float) screenHeight / Height;
		aspectRatio = (float)Width / Height;

		camera = new OrthographicCamera(Game.Width, Game.Height);
		// Scaling.stretch fills the whole screen with the world, distorting it when the aspect
		// ratios differ.
		viewport = new ScalingViewport(Scaling.stretch, Game.Width, Game.Height, camera);
		viewport.update(screenWidth, screenHeight, true);

		camera.setToOrtho(false, viewport.getWorldWidth()/2, viewport.getWorldHeight()/2);
		camera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
		viewport.apply();
	}
	


	public abstract void show();
	public abstract void getInput();
	public abstract void update(float dt);
	public abstract void render(SpriteBatch sb);
	public abstract void dispose();
	public abstract void hide();
	public abstract void resume();
	public abstract void pause();
}
