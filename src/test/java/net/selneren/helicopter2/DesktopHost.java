package net.selneren.helicopter2;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.selneren.helicopter2.Screens.GameStateManager;
import net.selneren.helicopter2.Screens.State;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the Game on LWJGL3 for the tests, doing the host's part as DesktopLauncher does, with
 * preferences in a fresh folder. One Game per test JVM: it is never disposed, since Game.dispose
 * ends the JVM, and an exit request is only recorded.
 */
public class DesktopHost {

	public static final List<String> screens = new CopyOnWriteArrayList<String>();
	public static volatile boolean exitRequested;
	public static TestInput input;
	static Game game;

	/**
	 * The back key and the touches and tilt that the screens poll answer what a test sets; taps
	 * go through the input processor as the backend hands them on.
	 */
	public static class TestInput extends DesktopLauncher.BackKeyInput {
		public volatile boolean touched;
		public volatile boolean accelerometer;
		public volatile float accelerometerX;

		TestInput(Lwjgl3Window window) {
			super(window);
		}

		@Override
		public boolean isTouched() {
			return touched || super.isTouched();
		}

		@Override
		public boolean justTouched() {
			return touched || super.justTouched();
		}

		@Override
		public float getAccelerometerX() {
			return accelerometerX;
		}

		@Override
		public boolean isPeripheralAvailable(Input.Peripheral peripheral) {
			return peripheral == Input.Peripheral.Accelerometer ? accelerometer : super.isPeripheralAvailable(peripheral);
		}
	}

	public static synchronized void start(final boolean accelerometer) throws Exception {
		if (game != null)
			return;
		final String prefs = java.nio.file.Files.createTempDirectory("helicopter2-prefs").toString() + "/";
		final CountDownLatch ready = new CountDownLatch(1);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(Game.Width, Game.Height);
				config.setForegroundFPS(60);
				config.setPreferencesConfig(prefs, Files.FileType.Absolute);
				game = new Game(new Interface() {
					@Override
					public void open(String screenName) {
						screens.add(screenName);
					}
				}) {
					@Override
					public void create() {
						super.create();
						ready.countDown();
					}
				};
				new Lwjgl3Application(game, config) {
					@Override
					public Lwjgl3Input createInput(Lwjgl3Window window) {
						input = new TestInput(window);
						input.accelerometer = accelerometer;
						return input;
					}

					@Override
					public void exit() {
						exitRequested = true;
					}
				};
			}
		}, "game");
		thread.setDaemon(true);
		thread.start();
		if (!ready.await(60, TimeUnit.SECONDS))
			throw new AssertionError("the game did not start");
	}

	/**
	 * Runs the call on the render thread, between two frames, and waits for it.
	 */
	public static <T> T call(final Callable<T> callable) throws Exception {
		final Object[] result = new Object[1];
		final Exception[] error = new Exception[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = callable.call();
				} catch (Exception e) {
					error[0] = e;
				} catch (Throwable t) {
					error[0] = new RuntimeException(t);
				} finally {
					done.countDown();
				}
			}
		});
		if (!done.await(30, TimeUnit.SECONDS))
			throw new AssertionError("the render thread did not answer");
		if (error[0] != null)
			throw error[0];
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void run(final Runnable runnable) throws Exception {
		call(new Callable<Object>() {
			@Override
			public Object call() {
				runnable.run();
				return null;
			}
		});
	}

	public static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++)
			run(new Runnable() {
				@Override
				public void run() {
				}
			});
	}

	/**
	 * Checks the condition once a frame until it holds, for at most the given seconds.
	 */
	public static void waitFor(String what, float seconds, final BooleanSupplier condition) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		Callable<Boolean> check = new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return condition.getAsBoolean();
			}
		};
		while (!call(check))
			if (System.nanoTime() > end)
				throw new AssertionError("timed out waiting for " + what);
	}

	public static GameStateManager gsm() {
		return field(game, "gsm");
	}

	public static State screen() {
		return field(gsm(), "currentState");
	}

	public static void goMenu() throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				gsm().goMenu();
			}
		});
		frames(30);
	}

	public static void touchDown(final Actor actor) throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				Vector2 at = screenPosition(actor);
				Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
			}
		});
	}

	public static void touchUp(final Actor actor) throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				Vector2 at = screenPosition(actor);
				Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
			}
		});
	}

	/**
	 * A tap at the middle of the actor, then a few frames for what it starts.
	 */
	public static void tap(Actor actor) throws Exception {
		touchDown(actor);
		touchUp(actor);
		frames(30);
	}

	/**
	 * A quick drag across the middle of the window, sent through its mouse callbacks as a mouse
	 * sends it, so that the events carry their times.
	 */
	public static void swipe(final int fromX, final int toX) throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				GLFWCursorPosCallback moves = field(input, "cursorPosCallback");
				GLFWMouseButtonCallback buttons = field(input, "mouseButtonCallback");
				long window = GLFW.glfwGetCurrentContext();
				int y = Gdx.graphics.getHeight() / 2;
				moves.invoke(window, fromX, y);
				buttons.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
				moves.invoke(window, (fromX + toX) / 2, y);
				moves.invoke(window, toX, y);
				buttons.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
			}
		});
		frames(30);
	}

	/**
	 * Escape pressed and released through the window's key callback, as a keyboard sends it.
	 */
	public static void back() throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				GLFWKeyCallback keys = field(input, "keyCallback");
				long window = GLFW.glfwGetCurrentContext();
				keys.invoke(window, GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_PRESS, 0);
				keys.invoke(window, GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_RELEASE, 0);
			}
		});
		frames(30);
	}

	public static Vector2 screenPosition(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(at);
	}

	/**
	 * Reads a field of the object or of one of its classes, private or not.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
