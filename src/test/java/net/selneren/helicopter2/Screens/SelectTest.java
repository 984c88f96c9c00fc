/*
 * Checks the two selection screens, reached from the Menu's play button before each test. browse
 * runs the same navigation checks on both screens: the arrows and swipes each way move one page,
 * and the last page dot jumps to the end. Each test then goes on from the last page. The player
 * test checks that the chosen helicopter reaches SelectStage and that back returns through the
 * screens. The stage test checks that the chosen stage and the chosen helicopter reach Play.
 */
package net.selneren.helicopter2.Screens;

import static net.selneren.helicopter2.DesktopHost.back;
import static net.selneren.helicopter2.DesktopHost.field;
import static net.selneren.helicopter2.DesktopHost.frames;
import static net.selneren.helicopter2.DesktopHost.goMenu;
import static net.selneren.helicopter2.DesktopHost.screen;
import static net.selneren.helicopter2.DesktopHost.swipe;
import static net.selneren.helicopter2.DesktopHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.DesktopHost;
import net.selneren.helicopter2.Graphics.Player.RedHelicopter;
import net.selneren.helicopter2.Stages.DesertStage;
import net.selneren.helicopter2.Tools.PageIndicator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.function.IntSupplier;

/**
 * Choosing a helicopter and then a stage.
 */
public class SelectTest {

	@BeforeClass
	public static void startGame() throws Exception {
		DesktopHost.start(false);
	}

	@Before
	public void openSelectPlayer() throws Exception {
		goMenu();
		tap((Actor) field(screen(), "playBtn"));
	}

	/**
	 * The arrows, a swipe each way and the last page dot change what the screen shows.
	 */
	private static void browse(State screen, Actor left, Actor right, IntSupplier current) throws Exception {
		// The dots are read from the page indicator's private image array.
		PageIndicator indicator = field(screen, "pageIndicator");
		Array<Image> dots = field(indicator, "images");
		assertEquals(0, current.getAsInt());
		tap(right);
		assertEquals(1, current.getAsInt());
		tap(left);
		assertEquals(0, current.getAsInt());
		// A swipe from x 200 to 600 moves to the next page, and the reverse swipe goes back.
		swipe(200, 600);
		assertEquals(1, current.getAsInt());
		swipe(600, 200);
		assertEquals(0, current.getAsInt());
		// Tapping the last dot jumps to the last page, whatever the number of pages.
		tap(dots.peek());
		assertEquals(dots.size - 1, current.getAsInt());
	}

	@Test
	public void selectPlayerChangesHelicopterAndGoesOn() throws Exception {
		SelectPlayer select = (SelectPlayer) screen();
		assertEquals(String.valueOf(new Disk().getCoin()), select.coinLab.getText().toString());
		browse(select, select.arrowLeft, select.arrowRight, select.playersView::getCurrent);

		// browse ends on the last page, and the helicopter passed to SelectStage is a
		// RedHelicopter.
		tap(select.playBtn);
		SelectStage stage = (SelectStage) screen();
		assertTrue(field(stage, "playerObject") instanceof RedHelicopter);

		// Back returns to the same SelectPlayer instance, and back again returns to the Menu.
		back();
		assertSame(select, screen());
		back();
		assertTrue(screen() instanceof Menu);
	}

	@Test
	public void selectStageChangesStageAndStartsPlay() throws Exception {
		SelectPlayer select = (SelectPlayer) screen();
		tap(select.playBtn);
		SelectStage stage = (SelectStage) screen();
		browse(stage, stage.arrowLeft, stage.arrowRight, stage.stagesView::getCurrent);

		// The third stage view's background moves over ten frames, shown by a change in its
		// downPos x.
		Array<Object> views = field(stage.stagesView, "gameStages");
		Object background = field(views.get(2), "multiBackground");
		float x = ((Vector2) field(background, "downPos")).x;
		frames(10);
		assertNotEquals(x, ((Vector2) field(background, "downPos")).x);

		// browse ends on the last stage, so Play starts a DesertStage. It gets the same helicopter
		// object that SelectPlayer shows.
		tap(stage.playBtn);
		Play play = (Play) screen();
		assertTrue(play.stage instanceof DesertStage);
		assertSame(select.playersView.getCurrentPlayer(), play.player.getPlayerObject());
	}
}
