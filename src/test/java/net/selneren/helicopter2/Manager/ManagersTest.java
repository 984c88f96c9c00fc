/*
 * Runs on the shared desktop Game and checks parts held in static managers and in stored
 * preferences. Each test first puts what it reads into a known state, such as clearing the
 * HELICOPTER preferences or setting GameControl.sound. The screen test drives GameStateManager
 * from screen to screen and reads private fields to see which screens were disposed.
 */
package net.selneren.helicopter2.Manager;

import static net.selneren.helicopter2.DesktopHost.call;
import static net.selneren.helicopter2.DesktopHost.field;
import static net.selneren.helicopter2.DesktopHost.frames;
import static net.selneren.helicopter2.DesktopHost.gsm;
import static net.selneren.helicopter2.DesktopHost.run;
import static net.selneren.helicopter2.DesktopHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.DesktopHost;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.Player.Helicopter;
import net.selneren.helicopter2.Graphics.Player.RedHelicopter;
import net.selneren.helicopter2.Graphics.ScoreData;
import net.selneren.helicopter2.Screens.State;
import net.selneren.helicopter2.Stages.DesertStage;
import net.selneren.helicopter2.Stages.SkyStage;
import net.selneren.helicopter2.Tools.StartUpFlash;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules of the stored data, sound, countdown and the managers that share resources and screens.
 */
public class ManagersTest {

	@BeforeClass
	public static void startGame() throws Exception {
		DesktopHost.start(false);
	}

	@Test
	public void diskKeepsTheBestScoreAndTheBalance() throws Exception {
		call(() -> {
			// Preferences live in DesktopHost's temporary folder, and clearing them starts the
			// disk from nothing.
			Gdx.app.getPreferences("HELICOPTER").clear();
			Disk disk = new Disk();
			disk.setScore(50);
			// A lower score leaves the best at 50; only a higher one, 60, replaces it.
			disk.setScore(20);
			assertEquals(50, disk.getScore());
			disk.setScore(60);
			assertEquals(60, disk.getScore());

			disk.addCoins(5);
			// Taking 8 from a balance of 5 is refused and leaves 5, while taking exactly 5 is
			// allowed and leaves 0.
			disk.removeCoins(8);
			assertEquals(5, disk.getCoin());
			disk.removeCoins(5);
			assertEquals(0, disk.getCoin());

			// The first helicopter counts as unlocked with nothing stored, but the red one only
			// after unlockPlayer.
			assertTrue(disk.isPlayerUnlocked(new Helicopter()));
			assertFalse(disk.isPlayerUnlocked(new RedHelicopter()));
			disk.unlockPlayer(new RedHelicopter());
			assertTrue(disk.isPlayerUnlocked(new RedHelicopter()));
			assertTrue(disk.isStageUnlocked(new DesertStage()));
			assertTrue(disk.isStageUnlocked("Stage2"));
			return null;
		});
	}

	@Test
	public void nothingPlaysWhileSoundIsOff() throws Exception {
		call(() -> {
			Music theme = field(Game.audio, "theme");
			Music coin = field(Game.audio, "coin");
			// With sound off, the theme, coin and helicopter stay silent even when asked to play.
			GameControl.sound = false;
			Game.audio.updateTheme();
			Game.audio.playCoin();
			Game.audio.playHelicopter();
			assertFalse(theme.isPlaying());
			assertFalse(coin.isPlaying());
			assertFalse(Game.audio.isHelicopterPlaying());
			GameControl.sound = true;
			Game.audio.playCoin();
			assertTrue(coin.isPlaying());
			// Once sound is back on, updateTheme starts the theme again.
			Game.audio.updateTheme();
			assertTrue(theme.isPlaying());
			return null;
		});
	}

	@Test
	public void countdownShowsEachSecondThenGoAndEndsOnce() throws Exception {
		call(() -> {
			final int[] ends = {0};
			StartUpFlash flash = new StartUpFlash(3) {
				@Override
				public void onEnd() {
					ends[0]++;
				}
			};
			Label count = field(flash, "countLab");
			// Steps of 0.5 s show each number for two steps, then Go at 3.5 s while the countdown
			// still runs. It stops 0.1 s later, and a further update does not call onEnd a second
			// time.
			flash.start(3);
			String shown = "";
			for (int i = 0; i < 7; i++) {
				flash.update(0.5f);
				shown += count.getText() + ",";
			}
			assertEquals("3,3,2,2,1,1,Go,", shown);
			assertTrue(flash.isRunning());
			flash.update(0.1f);
			assertFalse(flash.isRunning());
			flash.update(0.1f);
			assertEquals(1, ends[0]);
			return null;
		});
	}

	@Test
	public void oneFontPerPathAndSizeAndOneTexturePerPath() throws Exception {
		call(() -> {
			// Fonts are cached by path and size together, and textures by path alone.
			assertSame(FontManager.getFont("Font/Aller_Rg.ttf", 33), FontManager.getFont("Font/Aller_Rg.ttf", 33));
			assertNotSame(FontManager.getFont("Font/Aller_Rg.ttf", 33), FontManager.getFont("Font/Aller_Rg.ttf", 34));
			assertNotSame(FontManager.getFont("Font/Aller_Rg.ttf", 33), FontManager.getFont("Font/Xolonium-Regular.otf", 33));
			assertSame(TextureManager.getTexture("Buttons/lock.png"), TextureManager.getTexture("Buttons/lock.png"));
			return null;
		});
	}

	@Test
	public void reusedScreensStayAndPlayAndScoreAreDisposed() throws Exception {
		run(() -> gsm().goMenu());
		State menu = screen();
		// Going to the high scores keeps the menu's table alive, so the menu can be shown again.
		run(() -> gsm().goHighScore());
		assertNotNull(field(menu, "btnTable"));
		run(() -> gsm().goPlay(new Helicopter(), new SkyStage()));
		State play = screen();
		// A few frames let the play screen run before it is left. Leaving it for the score screen
		// frees its game-over table, and leaving the score screen frees its top table.
		frames(5);
		run(() -> gsm().goScore(new Helicopter(), new SkyStage(), new ScoreData()));
		assertNull(field(play, "gameOverTab"));
		State score = screen();
		run(() -> gsm().goMenu());
		assertNull(field(score, "topTable"));
		// The menu comes back as the same object it was before.
		assertSame(menu, screen());
		assertNotNull(field(menu, "btnTable"));
	}
}
