/*
 * libGDX application core that sets up fonts, textures, audio and the sprite batch, then hands
 * every frame to a GameStateManager. Each frame clears the screen, then runs input, update and
 * render on the state manager in that order with the frame's delta time. Pause and resume are
 * forwarded to the state manager, and dispose releases resources in turn before ending the
 * process.
 */
package net.selneren.helicopter2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Manager.ScreenManager;
import net.selneren.helicopter2.Manager.TextureManager;
import net.selneren.helicopter2.Screens.GameStateManager;
import net.selneren.helicopter2.Tools.Audio;
import net.selneren.helicopter2.Tools.FontGenerator;

public class Game extends ApplicationAdapter {
	/**
	 * Virtual screen size, also read when GameBackground objects are built.
	 */
	public static int Height = 480;
	public static int Width = 800;
	private Interface gameInterface;

	SpriteBatch batch;
	GameStateManager gsm;
	public static Audio audio;

	public float deltaTime;

	public Game(Interface gameInterface)
	{
		this.gameInterface = gameInterface;
	}


	@Override
	public void create()
	{
		Gdx.input.setCatchBackKey(true);
		// Stored in the shared GameControl settings for other code to check.
		GameControl.accelSupport = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);

		FontGenerator.init();
		FontManager.init();
		TextureManager.init();

		audio = new Audio();
		batch = new SpriteBatch();
		gsm = new GameStateManager(gameInterface);
		gsm.goMenu();

		batch.enableBlending();
	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width,height);
	}

	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);

		deltaTime = Gdx.graphics.getDeltaTime();

		gsm.getInput();
		gsm.update(deltaTime);
		gsm.render(batch);
	}

	@Override
	public void pause()
	{
		gsm.pause();
		super.pause();
	}

	@Override
	public void resume()
	{
		gsm.resume();
		super.resume();
	}

	@Override
	public void dispose ()
	{
		gsm.dispose();
		ScreenManager.dispose();
		batch.dispose();
		audio.dispose();
		TextureManager.dispose();
		FontGenerator.dispose();
		FontManager.dispose();
		System.gc();
		// Ends the whole process after cleanup rather than leaving that to the platform.
		System.exit(0);
	}
}
