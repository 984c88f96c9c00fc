/*
 * Each test builds plain objects and calls them directly, with no DesktopHost or render thread, so
 * these tests run on any JVM.
 */
package net.selneren.helicopter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.ObjectImage;
import net.selneren.helicopter2.Data.Price;
import net.selneren.helicopter2.Graphics.GameObjectMaintener;
import net.selneren.helicopter2.Stages.BlueSkyStage;
import net.selneren.helicopter2.Stages.DesertStage;
import net.selneren.helicopter2.Stages.GameStage;
import net.selneren.helicopter2.Stages.SkyStage;
import net.selneren.helicopter2.Tools.SwipeDetecter;

import org.junit.Test;

/**
 * Rules that need no window: prices and stage order, sprite-sheet sizes, object spacing and
 * swipe direction.
 */
public class RulesTest {

	@Test
	public void stageIndexAndPreviousStage() {
		// An anonymous stage with an id Price does not know, Stage9, gets index 0, no previous
		// stage and price 0.
		GameStage unknown = new GameStage() {
		};
		unknown.setId("Stage9");
		// DesertStage has index 2 and Stage2 before it, BlueSkyStage has Stage1 before it, and
		// SkyStage has none.
		assertEquals(2, Price.getStageIndex(new DesertStage()));
		assertEquals("Stage2", Price.getPreviousStageId(new DesertStage()));
		assertEquals("Stage1", Price.getPreviousStageId(new BlueSkyStage()));
		assertNull(Price.getPreviousStageId(new SkyStage()));
		assertEquals(0, Price.getStageIndex(unknown));
		assertNull(Price.getPreviousStageId(unknown));
		assertEquals(35, Price.getStagePrice("Stage3"));
		assertEquals(0, Price.getStagePrice(unknown));
	}

	@Test
	public void frameSizeAndTimePerFrame() {
		ObjectImage image = new ObjectImage();
		image.setColumn(4);
		image.setRow(2);
		image.setSize(512, 256);
		// A 512 by 256 sheet in 4 columns and 2 rows gives 128 by 128 frames.
		assertEquals(128, image.getSize().x, 0);
		assertEquals(128, image.getSize().y, 0);
		image.setNumFrames(4);
		image.setAnimationTime(1);
		// An animation time of 1 s over 4 frames gives 0.25 s per frame.
		assertEquals(0.25f, image.getAnimationTime(), 0);
	}

	private static Polygon square(float x, float y) {
		Polygon polygon = new Polygon(new float[] {0, 0, 10, 0, 10, 10, 0, 10});
		polygon.setPosition(x, y);
		return polygon;
	}

	@Test
	public void objectsKeepTheirMarginAndPowersTheirTime() {
		GameObjectMaintener maintener = new GameObjectMaintener();
		maintener.addShape(square(100, 100));
		// A 10-unit square at 100 ends at 110. On either axis, one at 134 leaves a gap of 24 and
		// counts as too near, while one at 135 leaves 25 and is clear.
		assertTrue(maintener.isInterceptOther(square(134, 100)));
		assertFalse(maintener.isInterceptOther(square(135, 100)));
		assertTrue(maintener.isInterceptOther(square(100, 134)));
		assertFalse(maintener.isInterceptOther(square(100, 135)));

		// With no power yet, no time counts as the same. After a power at 10000 a time counts only
		// if it is less than 5000 away, so 14999 and 5001 do, and 15000 and 5000 do not.
		assertFalse("no power yet", maintener.isSameTime(10000));
		maintener.setLastPowerTime(10000);
		assertTrue(maintener.isSameTime(14999));
		assertFalse(maintener.isSameTime(15000));
		assertTrue(maintener.isSameTime(5001));
		assertFalse(maintener.isSameTime(5000));
	}

	@Test
	public void swipeDirectionFollowsAMostlyHorizontalFling() {
		final StringBuilder swipes = new StringBuilder();
		SwipeDetecter detecter = new SwipeDetecter() {
			@Override
			public void onSwipeLeft() {
				swipes.append('L');
			}

			@Override
			public void onSwipeRight() {
				swipes.append('R');
			}
		};
		assertTrue(detecter.fling(-800, 300, 0));
		assertTrue(detecter.fling(800, -300, 0));
		// A fling more vertical than horizontal is declined and calls neither hook, so only L and
		// R are appended.
		assertFalse(detecter.fling(300, -800, 0));
		assertEquals("LR", swipes.toString());
	}
}
