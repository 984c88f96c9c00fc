package net.selneren.helicopter2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

/**
 * Desktop entry point: runs the same Game in a Game.Width by Game.Height window, logs each screen
 * name where Android reports it to analytics, and lets Escape stand for Android's back key.
 */
public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Helicopter 2");
		config.setWindowedMode(Game.Width, Game.Height);
		// The game moves by the frame, so it is held to a device's 60 frames a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Game(new Interface() {
			@Override
			public void open(String screenName) {
				Gdx.app.log("Screen", screenName);
			}
		}), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new BackKeyInput(window);
			}
		};
	}

	/**
	 * The backend's input, with Escape standing for Android's back key.
	 */
	static class BackKeyInput extends DefaultLwjgl3Input {

		BackKeyInput(Lwjgl3Window window) {
			super(window);
		}

		@Override
		public int getGdxKeyCode(int lwjglKeyCode) {
			return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
		}
	}
}
