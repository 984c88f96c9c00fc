/*
 * Drives the Play screen and the score board through DesktopHost helpers: a run is started with
 * gsm().goPlay, frames are stepped, touch and tilt input is fed, and the asserts read Play's
 * fields and what Disk stored. Each test except scoreBoard builds on hoverUntil, which runs once a
 * frame, keeps the helicopter between heights 250 and 350 with the up button and pushes every
 * missile to y -200. A crash therefore happens only where a test moves an object onto the
 * helicopter, stops hovering or holds the button down. All tests in the class share one host
 * started in setUp, so values saved through Disk carry from one test to the next, and @After puts
 * the control mode and touch input back.
 */
package net.selneren.helicopter2.Screens;

import static net.selneren.helicopter2.DesktopHost.back;
import static net.selneren.helicopter2.DesktopHost.call;
import static net.selneren.helicopter2.DesktopHost.field;
import static net.selneren.helicopter2.DesktopHost.frames;
import static net.selneren.helicopter2.DesktopHost.gsm;
import static net.selneren.helicopter2.DesktopHost.input;
import static net.selneren.helicopter2.DesktopHost.run;
import static net.selneren.helicopter2.DesktopHost.screen;
import static net.selneren.helicopter2.DesktopHost.tap;
import static net.selneren.helicopter2.DesktopHost.touchDown;
import static net.selneren.helicopter2.DesktopHost.touchUp;
import static net.selneren.helicopter2.DesktopHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.DesktopHost;
import net.selneren.helicopter2.Graphics.ObjectHandler;
import net.selneren.helicopter2.Graphics.Player.Helicopter;
import net.selneren.helicopter2.Graphics.Player.RedHelicopter;
import net.selneren.helicopter2.Graphics.ScoreData;
import net.selneren.helicopter2.Stages.DesertStage;
import net.selneren.helicopter2.Stages.GameStage;
import net.selneren.helicopter2.Stages.SkyStage;
import net.selneren.helicopter2.Tools.StartUpFlash;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Flying with touch and tilt, pause, retry and the score board. Objects spawn at random heights,
 * so missiles are kept away from the helicopter unless a test places one on it.
 */
public class FlightTest {

	/**
	 * True while hoverUntil has the up button pressed. Each call resets it, and the end of the
	 * call releases the button, so no touch stays down afterwards.
	 */
	private boolean holding;

	@BeforeClass
	public static void startGame() throws Exception {
		// Runs once for the whole class. Every test here uses the same running game.
		DesktopHost.start(true);
	}

	@After
	public void backToTouch() {
		// tiltFlight switches to tilt and several tests set input.touched directly. Resetting both
		// keeps a failed test from changing the control mode or holding a touch into the next one.
		GameControl.isTouch = true;
		input.touched = false;
	}

	/**
	 * Starts Play as SelectStage does, taps the intro away where it shows, and waits for the
	 * take-off and the HUD.
	 */
	private Play fly(final PlayerObject player, final GameStage stage) throws Exception {
		run(() -> gsm().goPlay(player, stage));
		final Play play = (Play) screen();
		// The first-run intro waits for a touch. Holding input.touched for two frames and then
		// releasing it dismisses the intro, which touchFlight shows also saves the touch-intro
		// flag to Disk.
		if (play.introNeed) {
			input.touched = true;
			frames(2);
			input.touched = false;
		}
		// The helicopter is kept from crashing while it waits to start. The 30 frames after
		// take-off give the HUD time to show; touchFlight checks that btnTable is visible at that
		// point.
		hoverUntil(play, "take-off", 20, () -> play.player.isStarted());
		frames(30);
		return play;
	}

	/**
	 * Once a frame: missiles go out of the helicopter's reach, and the up button is held below
	 * 250 and let go above 350.
	 */
	private void hoverUntil(final Play play, String what, float seconds, final BooleanSupplier done) throws Exception {
		holding = false;
		// The two heights form a band so the button does not toggle every frame. Example: at y 240
		// the button is pressed, the helicopter climbs and is released once past 350, then falls
		// until it is below 250 and is pressed again.
		waitFor(what, seconds, () -> {
			keepMissilesAway(play);
			// In tilt mode upBtn is null, as tiltFlight asserts, so only the missiles are moved.
			// Before take-off the button is left alone.
			if (play.upBtn != null && play.player.isStarted()) {
				Vector2 at = DesktopHost.screenPosition(play.upBtn);
				if (play.player.getY() < 250 && !holding) {
					// The touch goes straight to the input processor at the button's screen
					// position, inside the per-frame check.
					Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
					holding = true;
				} else if (play.player.getY() > 350 && holding) {
					Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
					holding = false;
				}
			}
			return done.getAsBoolean();
		});
		// Leaves the button up so the next step of a test starts with no touch held.
		if (holding)
			touchUp(play.upBtn);
	}

	/**
	 * Keeps each missile's x and moves it to y -200, out of the helicopter's reach. It returns
	 * true so it can be joined with && inside a waitFor condition, as retryOnceThenGameOver does.
	 */
	private static boolean keepMissilesAway(Play play) {
		for (int i = 0; i < play.missile.size(); i++)
			play.missile.shape(i).setPosition(play.missile.shape(i).getX(), -200);
		return true;
	}

	private void hoverFrames(Play play, final int count) throws Exception {
		// A one-element array lets the lambda count down. With count 40 the condition turns true
		// on the 40th check.
		final int[] left = {count};
		hoverUntil(play, count + " frames", 30, () -> --left[0] <= 0);
	}

	/**
	 * Waits for the first object of the kind and moves it onto the helicopter.
	 */
	private void takeOne(final Play play, final ObjectHandler objects) throws Exception {
		hoverUntil(play, "an object", 20, () -> objects.size() > 0);
		// Places the object 55 to the right of and 5 above the helicopter's position, so the two
		// overlap. The three frames let the game handle the pickup or hit.
		run(() -> objects.shape(0).setPosition(play.player.getX() + 55, play.player.getY() + 5));
		frames(3);
	}

	/**
	 * Lets a power object spawn at once, then takes it.
	 */
	private void takePower(final Play play, final ObjectHandler power) throws Exception {
		run(() -> {
			// A last power time of 0 and a negative minimum delay let a power spawn on the next
			// frames, not after the usual wait.
			play.objectMaintener.setLastPowerTime(0);
			power.minDelayTime(-1000);
		});
		hoverUntil(play, "a power", 10, () -> power.size() > 0);
		// Sets the delay back to 1000 once a power exists, before it is moved onto the helicopter.
		run(() -> power.minDelayTime(1000));
		takeOne(play, power);
	}

	private static String text(Actor label) {
		// Works only for Label actors; any other actor throws ClassCastException.
		return ((Label) label).getText().toString();
	}

	@Test
	public void touchFlight() throws Exception {
		// Clears the stored intro flag and high score, so the intro shows and the saved score must
		// come from this run.
		run(() -> {
			new Disk().setTouchIntro(false);
			Gdx.app.getPreferences("HELICOPTER").remove("HIGHSCORE");
		});
		run(() -> gsm().goPlay(new Helicopter(), new SkyStage()));
		final Play play = (Play) screen();
		assertTrue(play.introNeed);
		frames(20);
		assertFalse(play.intro.isCompleted());
		assertFalse(play.player.isStarted());

		input.touched = true;
		frames(2);
		input.touched = false;
		assertTrue(new Disk().touchIntro());
		hoverUntil(play, "take-off", 20, () -> play.player.isStarted());
		frames(30);
		assertTrue(play.btnTable.isVisible());
		// The main table sits against the top: its y plus its height equals the screen height.
		assertEquals(play.Height - play.mainTable.getHeight(), play.mainTable.getY(), 0.01f);

		float y = play.player.getY();
		touchDown(play.upBtn);
		frames(10);
		touchUp(play.upBtn);
		assertTrue(play.player.getY() > y + 20);
		// Checks that the static Vector3.X constant is still (1, 0, 0) after the flight.
		assertEquals("the camera leaves the shared axis alone", new Vector3(1, 0, 0), Vector3.X);

		// Holding the move button speeds up the world, which shows in the stars' speed.
		float speed = play.coin.getSpeed();
		touchDown(play.moveBtn);
		frames(10);
		assertTrue(play.coin.getSpeed() > speed);
		touchUp(play.moveBtn);

		// The stars total stored on Disk. Taking one star adds 1 to the run's count and to the
		// stored total, and the label shows the new total, e.g. 12 becomes "13".
		int stars = new Disk().getCoin();
		takeOne(play, play.coin);
		assertEquals(1, play.score.getCurrentCoin());
		assertEquals(stars + 1, new Disk().getCoin());
		assertEquals(String.valueOf(stars + 1), text(play.coinLab));

		// Without a shield a missile kills the helicopter and starts the sky explosion. Because
		// the high score was removed, the stored best equals this run's score.
		takeOne(play, play.missile);
		assertFalse(play.player.isAlive());
		assertTrue(play.skyExp.isRun());
		assertTrue(play.score.getScore() > 0);
		assertEquals(play.score.getScore(), new Disk().getScore());

		// The intro flag is stored, so a second run starts with no intro.
		Play again = fly(new Helicopter(), new SkyStage());
		assertFalse("the intro shows once", again.introNeed);
	}

	@Test
	public void heartShieldAndMagnet() throws Exception {
		final Play play = fly(new Helicopter(), new SkyStage());

		// The heart raises the lives to 2 and the label follows.
		takePower(play, play.heart);
		assertEquals(2, play.life);
		assertEquals("2", text(play.lifeLab));

		takePower(play, play.shield);
		assertTrue(play.shield.isPowerActive());
		assertTrue(play.shieldIcon.isVisible());
		// With the shield active a missile hit leaves the helicopter alive and starts the bullet
		// explosion.
		takeOne(play, play.missile);
		assertTrue(play.player.isAlive());
		assertTrue(play.bulletExp.isRun());

		takePower(play, play.magnet);
		assertTrue(play.magnet.isPowerActive());
		hoverUntil(play, "a star", 20, () -> play.coin.size() > 0);
		float starY = call(() -> {
			// The star is put 100 to the right of the spot and 60 above its centre. One frame
			// later the magnet has pulled it down, so its y is lower.
			play.coin.shape(0).setPosition(play.player.getSpot().getPosition().x + 100, play.player.getSpot().getCenter().y + 60);
			return play.coin.shape(0).getY();
		});
		frames(1);
		assertTrue("pulled down toward the helicopter", play.coin.shape(0).getY() < starY);
	}

	@Test
	public void worldSpeedsUpEveryHundredPointsUpToTheLimit() throws Exception {
		final Play play = fly(new Helicopter(), new SkyStage());
		int speed = play.gameSpeed;
		// 100 points raise gameSpeed by 2 and set playerSpeed to 4.5. Stars then move at gameSpeed
		// plus currentSpeed plus 5.
		run(() -> play.score.addScore(100));
		frames(2);
		assertEquals(speed + 2, play.gameSpeed);
		assertEquals(4.5f, play.playerSpeed, 0.001f);
		assertEquals(play.gameSpeed + play.currentSpeed + 5, play.coin.getSpeed(), 0.001f);

		run(() -> {
			// At the speed limit another 100 points leave gameSpeed unchanged, and speedIncrement
			// reads 300.
			play.gameSpeed = (int) Values.speedLimit;
			play.score.addScore(100);
		});
		frames(2);
		assertEquals((int) Values.speedLimit, play.gameSpeed);
		assertEquals(300, play.speedIncrement);
	}

	@Test
	public void tiltFlight() throws Exception {
		GameControl.isTouch = false;
		input.accelerometerX = 0;
		// Tilt mode has no up button. An accelerometer x of 3 for ten frames lifts the helicopter,
		// and touching the screen raises currentSpeed.
		final Play play = fly(new Helicopter(), new SkyStage());
		assertTrue(new Disk().tiltIntro());
		assertNull(play.upBtn);

		float y = play.player.getY();
		input.accelerometerX = 3;
		frames(10);
		input.accelerometerX = 0;
		assertTrue(play.player.getY() > y + 20);

		input.touched = true;
		frames(10);
		input.touched = false;
		assertTrue(play.currentSpeed > 0);
	}

	@Test
	public void pauseResumeAndQuit() throws Exception {
		final Play play = fly(new Helicopter(), new SkyStage());
		tap(play.pauseBtn);
		assertTrue(play.isPaused());
		assertTrue(play.pauseTab.isVisible());
		float y = play.player.getY();
		// While paused the helicopter does not move at all over 20 frames.
		frames(20);
		assertEquals(y, play.player.getY(), 0);

		boolean sound = GameControl.sound;
		// The sound button changes GameControl.sound and the stored setting. Tapping it twice
		// restores the value.
		tap(play.soundBtn);
		assertEquals(!sound, new Disk().sound());
		tap(play.soundBtn);
		assertEquals(sound, GameControl.sound);

		tap(play.resumeBtn);
		assertFalse(play.isPaused());
		final StartUpFlash flash = field(play, "startUpFlash");
		final Set<String> counts = new HashSet<String>();
		// The check runs once a frame and records each countdown text until the flash stops. It
		// must have seen "3", "2", "1" and "Go", and the helicopter may drift by at most 5
		// meanwhile.
		waitFor("the countdown", 10, () -> {
			counts.add(((Label) field(flash, "countLab")).getText().toString());
			return !flash.isRunning();
		});
		assertTrue(counts.containsAll(Arrays.asList("3", "2", "1", "Go")));
		assertEquals("frozen during the countdown", y, play.player.getY(), 5);
		float score = play.score.getScore();
		hoverFrames(play, 40);
		assertTrue(play.score.getScore() > score);

		// Back during a run pauses it. The pause menu's menu button then leaves for the Menu.
		back();
		assertTrue(play.isPaused());
		tap(play.menuBtn);
		assertTrue(screen() instanceof Menu);

		final Play next = fly(new Helicopter(), new SkyStage());
		// Pausing the application listener pauses a running Play too.
		run(() -> Gdx.app.getApplicationListener().pause());
		assertTrue(next.isPaused());
	}

	@Test
	public void retryOnceThenGameOver() throws Exception {
		final Play play = fly(new Helicopter(), new SkyStage());
		// With no hovering the helicopter falls and crashes on the ground. The retry then raises
		// flashScreen, uses up the last life and brings the helicopter back alive.
		waitFor("a crash on the ground", 20, () -> keepMissilesAway(play) && play.landExp.isRun());
		waitFor("the retry", 10, () -> play.flashScreen);
		assertEquals(0, play.life);
		assertEquals("0", text(play.lifeLab));
		assertTrue(play.player.isAlive());

		hoverUntil(play, "take-off", 20, () -> play.player.isStarted());
		frames(30);
		// Holding the button keeps the helicopter high until the sky explosion. With no lives
		// left, the game then opens the Score screen.
		touchDown(play.upBtn);
		waitFor("3 s in the warning band", 20, () -> keepMissilesAway(play) && play.skyExp.isRun());
		touchUp(play.upBtn);
		waitFor("the score board", 10, () -> screen() instanceof Score);
	}

	@Test
	public void scoreBoard() throws Exception {
		final PlayerObject player = new RedHelicopter();
		final GameStage stage = new DesertStage();
		// The label check runs inside run, right after goScore builds the screen. collect gathers
		// every label text under centerTable, including those in nested groups.
		run(() -> {
			ScoreData data = new ScoreData();
			data.addScore(7);
			data.addCoin(3);
			gsm().goScore(player, stage, data);
			List<String> texts = new ArrayList<String>();
			collect((Group) field(screen(), "centerTable"), texts);
			assertTrue(texts.containsAll(Arrays.asList("7", "3", String.valueOf(data.getHighestScore()),
					String.valueOf(data.getCoin()))));
		});
		frames(30);
		tap((Actor) field(screen(), "menuBtn"));
		assertTrue(screen() instanceof Menu);

		// Back on the score board also returns to the Menu.
		run(() -> gsm().goScore(player, stage, new ScoreData()));
		back();
		assertTrue(screen() instanceof Menu);

		run(() -> gsm().goScore(player, stage, new ScoreData()));
		frames(30);
		// Retry starts Play with the same player and stage objects that were passed to goScore.
		tap((Actor) field(screen(), "retryBtn"));
		Play play = (Play) screen();
		assertSame(stage, play.stage);
		assertSame(player, play.player.getPlayerObject());
	}

	private static void collect(Group group, List<String> texts) {
		// Depth-first: a label adds its text, a group is searched in turn, and other actors are
		// skipped.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label)
				texts.add(text(actor));
			else if (actor instanceof Group)
				collect((Group) actor, texts);
		}
	}
}
