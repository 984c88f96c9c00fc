/*
 * Checks the Menu screen: the desktop start, the high score screen, the settings panel and the
 * exit box. Each test first returns to the Menu with goMenu. Private members are read by name
 * through field, and the theme's playing state comes from Game.audio. The host is started once
 * with false; the tests change stored settings and GameControl flags, and each control change is
 * set back before the test ends.
 */
package net.selneren.helicopter2.Screens;

import static net.selneren.helicopter2.DesktopHost.back;
import static net.selneren.helicopter2.DesktopHost.field;
import static net.selneren.helicopter2.DesktopHost.goMenu;
import static net.selneren.helicopter2.DesktopHost.run;
import static net.selneren.helicopter2.DesktopHost.screen;
import static net.selneren.helicopter2.DesktopHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.DesktopHost;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Tools.PopUpBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop start opens the Menu, and the Menu's high score, settings and exit.
 */
public class MenuTest {

	@BeforeClass
	public static void startGame() throws Exception {
		DesktopHost.start(false);
	}

	@Before
	public void openMenu() throws Exception {
		// Each test starts on a fresh Menu whatever screen the previous test left.
		goMenu();
	}

	private static Menu menu() throws Exception {
		return (Menu) screen();
	}

	private static Actor menuActor(String name) throws Exception {
		return field(menu(), name);
	}

	private static boolean themePlaying() {
		// Reads the theme music from the audio object's private field to see whether it plays.
		Music theme = field(Game.audio, "theme");
		return theme.isPlaying();
	}

	@Test
	public void desktopStartOpensTheMenuWithItsTheme() throws Exception {
		// The first screen the host recorded is the Menu, and that is where the start leaves the
		// game.
		assertEquals("Menu", DesktopHost.screens.get(0));
		assertTrue(screen() instanceof Menu);
		assertTrue(themePlaying());
	}

	@Test
	public void highScoreShowsTheStoredBestAndStarsAndGoesBack() throws Exception {
		run(new Runnable() {
			@Override
			public void run() {
				Disk disk = new Disk();
				disk.setScore(42);
				// Adds whatever makes the stored total exactly 7. Example: with 10 stored, -3 is
				// added.
				disk.addCoins(7 - disk.getCoin());
			}
		});
		tap(menuActor("scoreBtn"));
		HighScore highScore = (HighScore) screen();
		assertEquals("42", highScore.scoreLab.getText().toString());
		assertEquals("7", highScore.coinLab.getText().toString());

		// The back button and the back key both return to the Menu.
		tap(highScore.backBtn);
		assertTrue(screen() instanceof Menu);

		tap(menuActor("scoreBtn"));
		assertTrue(screen() instanceof HighScore);
		back();
		assertTrue(screen() instanceof Menu);
	}

	@Test
	public void settingsToggleSoundAndControlAndSlideOut() throws Exception {
		Table panel = field(menu(), "settingTab");
		float shownY = field(menu(), "settingTabY");
		// Tapping settings moves the panel to its stored shown y. setBack and the back key both
		// move it up to Game.Height.
		tap(menuActor("settingsBtn"));
		assertEquals(shownY, panel.getY(), 0.01f);

		tap(menuActor("soundBtn"));
		assertFalse(GameControl.sound);
		assertFalse(new Disk().sound());
		assertEquals(Values.soundOff, ((Label) menuActor("soundLab")).getText().toString());
		assertFalse(themePlaying());
		// The sound label toggles sound just as the button does, and the theme starts or stops
		// with the setting.
		tap(menuActor("soundLab"));
		assertTrue(new Disk().sound());
		assertTrue(themePlaying());

		boolean touch = GameControl.isTouch;
		// While accelSupport is false, the control setting does not change.
		tap(menuActor("controlBtn"));
		assertEquals("no accelerometer, no tilt", touch, GameControl.isTouch);
		GameControl.accelSupport = true;
		tap(menuActor("controlLab"));
		assertEquals(!touch, GameControl.isTouch);
		assertEquals(!touch, new Disk().button());
		assertEquals(Values.accel, ((Label) menuActor("controlLab")).getText().toString());
		// Switches back to the old mode and clears accelSupport, so later tests see no
		// accelerometer.
		tap(menuActor("controlBtn"));
		GameControl.accelSupport = false;
		assertEquals(touch, GameControl.isTouch);

		tap(menuActor("setBack"));
		assertEquals(Game.Height, panel.getY(), 0.01f);
		assertTrue(menuActor("settingsBtn").isVisible());

		tap(menuActor("settingsBtn"));
		// With the panel open, back closes it and the Menu stays.
		back();
		assertEquals(Game.Height, panel.getY(), 0.01f);
		assertTrue(screen() instanceof Menu);
	}

	@Test
	public void exitBoxOpensClosesAndQuits() throws Exception {
		PopUpBox box = field(menu(), "exitBox");
		Table shade = field(menu(), "bgShadeTable");
		tap(menuActor("exitBtn"));
		assertTrue(box.isActive());
		assertTrue(shade.isVisible());

		// ButtonTwo and the back key close the box. The back key also opens it while it is closed,
		// and no exit is requested.
		tap(box.ButtonTwo());
		assertFalse(box.isActive());
		assertFalse(box.getBox().isVisible());

		back();
		assertTrue(box.isActive());
		back();
		assertFalse(box.isActive());
		assertFalse(DesktopHost.exitRequested);

		tap(menuActor("exitBtn"));
		tap(box.ButtonOne());
		assertTrue(DesktopHost.exitRequested);
		// Closes the box after the exit request so the Menu is left usable.
		tap(box.ButtonTwo());
	}
}
