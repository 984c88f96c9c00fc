/*
 * Drives the flight's parts directly on the render thread of the shared desktop Game, because
 * textures, shaders and sprite batches need its GL context. Each test builds its own handlers
 * inside one DesktopHost.call, so a failed assertion is thrown back to the test thread. The
 * handlers get fixed time steps rather than real frames, so every timing checked is exact.
 */
package net.selneren.helicopter2.Graphics;

import static net.selneren.helicopter2.DesktopHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.ObjectImage;
import net.selneren.helicopter2.DesktopHost;
import net.selneren.helicopter2.Graphics.Backgrounds.SkyBackground;
import net.selneren.helicopter2.Graphics.Explosion.Bullet;
import net.selneren.helicopter2.Graphics.Explosion.Sky;
import net.selneren.helicopter2.Graphics.Objects.Shield;
import net.selneren.helicopter2.Graphics.Objects.Star;
import net.selneren.helicopter2.Graphics.Player.Helicopter;
import net.selneren.helicopter2.Tools.CollisionUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules of the flight's parts: sprite-sheet frames, explosions, the helicopter's limits and the
 * spawning of objects.
 */
public class GraphicsTest {

	@BeforeClass
	public static void startGame() throws Exception {
		DesktopHost.start(false);
	}

	@Test
	public void framesAreCutRowByRowUpToTheirCount() throws Exception {
		// A 90 by 20 sheet in 3 columns and 2 rows gives 30 by 10 cells. With five frames, the
		// sixth cell at (60, 10) is not cut.
		Array<TextureRegion> frames = call(() -> {
			ObjectImage image = new ObjectImage();
			image.setColumn(3);
			image.setRow(2);
			image.setNumFrames(5);
			image.setSize(90, 20);
			Pixmap pixmap = new Pixmap(90, 20, Pixmap.Format.RGBA8888);
			return new ImageProcessor(new Texture(pixmap), image).getTextures();
		});
		assertEquals(5, frames.size);
		int[][] at = {{0, 0}, {30, 0}, {60, 0}, {0, 10}, {30, 10}};
		for (int i = 0; i < 5; i++) {
			assertEquals(at[i][0], frames.get(i).getRegionX());
			assertEquals(at[i][1], frames.get(i).getRegionY());
			assertEquals(30, frames.get(i).getRegionWidth());
		}
	}

	@Test
	public void explosionsEndAfterTheirLastFrame() throws Exception {
		call(() -> {
			ExplosionHandler sky = new ExplosionHandler(new Sky());
			sky.Run(new PlayerSpot(), true);
			// Eleven steps of 0.2 s reach frame 11 while the explosion still runs. The twelfth
			// step, at 2.4 s, ends it.
			for (int i = 0; i < 11; i++)
				sky.update(0.2f);
			assertEquals(11, sky.frame());
			assertFalse(sky.isEnd());
			sky.update(0.2f);
			assertTrue(sky.isEnd());
			assertFalse(sky.isRun());

			ExplosionHandler blasts = new ExplosionHandler(new Bullet());
			blasts.addExplosion(100, 100);
			// After 24 steps of 0.1 s the blast is still listed and has gone from x 100 to 76. The
			// 25th step drops it.
			for (int i = 0; i < 24; i++)
				blasts.update(0.1f);
			assertEquals(1, blasts.dynamic.size);
			assertEquals(76, blasts.dynamic.get(0).getPos().x, 0.01f);
			blasts.update(0.1f);
			assertEquals(0, blasts.dynamic.size);
			return null;
		});
	}

	@Test
	public void helicopterLimitsWarningBandTopAndLand() throws Exception {
		call(() -> {
			PlayerHandler player = new PlayerHandler(new Helicopter());
			player.setMaxHeight(750);
			// However far it is moved, the helicopter stays between x 60 and a fifth of the window
			// width.
			player.move(500, 0);
			assertEquals(net.selneren.helicopter2.Game.Width / 5, player.getX(), 0);
			player.move(-500, 0);
			assertEquals(60, player.getX(), 0);

			// Pushed far down, it rests on the ground at y 10. Moving 680 up puts it at 690,
			// inside the warning band, and one down to 689 leaves the band.
			player.move(0, -2000);
			assertEquals(10, player.getY(), 0);
			assertTrue(player.inLand());
			player.move(0, 680);
			assertTrue(player.Warning());
			player.move(0, -1);
			assertFalse(player.Warning());
			assertFalse(player.inLand());

			// With a maximum height of 750 the top is clamped at 740, and it counts as in the top
			// only on the third one-second update there.
			player.move(0, 2000);
			assertEquals(740, player.getY(), 0);
			player.update(1);
			player.update(1);
			assertFalse(player.inTop());
			player.update(1);
			assertTrue(player.inTop());
			return null;
		});
	}

	private static PlayerSpot spot() {
		PlayerSpot spot = new PlayerSpot();
		spot.setSize(173, 45);
		spot.setPosition(60, 300);
		return spot;
	}

	@Test
	public void objectsSpawnSpacedAndPowersLastTheirTime() throws Exception {
		call(() -> {
			PlayerSpot spot = spot();

			ObjectHandler stars = new ObjectHandler(new Star(), new GameObjectMaintener());
			stars.setMaxHeight(750);
			stars.addSpeed(0);
			// With speed 0 the first star appears only once 2.5 s have passed. After 17.5 s more
			// the last one is still too near the edge, and a further 0.01 s brings the second.
			stars.update(1, spot, false);
			assertEquals("waits for its delay", 0, stars.size());
			stars.update(1.5f, spot, false);
			assertEquals(1, stars.size());
			stars.update(10, spot, false);
			stars.update(7, spot, false);
			assertEquals("the last is still too near the edge", 1, stars.size());
			stars.update(0.01f, spot, false);
			assertEquals(2, stars.size());

			GameObjectMaintener maintener = new GameObjectMaintener();
			ObjectHandler shields = new ObjectHandler(new Shield(), maintener);
			shields.setMaxHeight(750);
			// Taking a shield with destroy starts its power. Ten seconds later 5 s remain, so the
			// power lasts 15 s, and 6 s more end it.
			shields.update(21, spot, false);
			assertEquals(1, shields.size());
			shields.destroy(0);
			assertTrue(shields.isPowerActive());
			shields.update(10, spot, false);
			assertEquals(5, shields.getPowerRemainingTime());
			shields.update(6, spot, false);
			assertFalse(shields.isPowerActive());

			// Clearing the last power time lets a second shield spawn and be taken; powerOff then
			// ends its power early.
			maintener.setLastPowerTime(0);
			shields.update(21, spot, false);
			shields.destroy(shields.size() - 1);
			shields.powerOff();
			assertFalse(shields.isPowerActive());
			return null;
		});
	}

	@Test
	public void resetForgetsPlacedShapesAndTheirFrames() throws Exception {
		call(() -> {
			PlayerSpot spot = spot();
			GameObjectMaintener maintener = new GameObjectMaintener();
			ObjectHandler stars = new ObjectHandler(new Star(), maintener);
			stars.setMaxHeight(750);
			stars.update(3, spot, false);
			// Keeps the shape placed for the first star. After reset the maintainer no longer
			// holds it, so the same polygon meets nothing, and no frame index is left.
			Polygon placed = stars.shape(0);
			stars.reset();
			assertFalse(maintener.isInterceptOther(placed));
			assertEquals(0, stars.frameIndex.size);
			return null;
		});
	}

	@Test
	public void backgroundDrawsItsLowerLayersWithItsShader() throws Exception {
		call(() -> {
			final Array<ShaderProgram> used = new Array<ShaderProgram>();
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void draw(Texture texture, float x, float y, float width, float height) {
					used.add(getShader());
					super.draw(texture, x, y, width, height);
				}
			};
			ShaderProgram plain = batch.getShader();
			MultiBackground background = new MultiBackground(new SkyBackground());
			batch.begin();
			background.render(batch);
			// Only the draw calls of the second render are kept. By the assertions, calls 0, 2 and
			// 4 draw the top, centre and down layers, and afterwards the batch has its own shader
			// back.
			used.clear();
			background.render(batch);
			batch.end();
			assertEquals("top layer", plain, used.get(0));
			assertNotEquals("centre layer", plain, used.get(2));
			assertNotEquals("down layer", plain, used.get(4));
			assertEquals(plain, batch.getShader());
			background.dispose();
			batch.dispose();
			return null;
		});
	}

	@Test
	public void pixelCheckFreesThePixmapsItReads() throws Exception {
		call(() -> {
			Sprite first = new Sprite(new Texture("Buttons/heart.png"));
			Sprite second = new Sprite(new Texture("Buttons/heart.png"));
			// The second sprite starts half a width across the first, so their images overlap.
			// After the check, both pixmaps the check read must be disposed.
			second.setPosition(first.getWidth() / 2, 0);
			CollisionUtil collision = new CollisionUtil();
			assertTrue(collision.isHits(first, second));
			assertTrue(DesktopHost.<Pixmap>field(collision, "firstPixmap").isDisposed());
			assertTrue(DesktopHost.<Pixmap>field(collision, "secondPixmap").isDisposed());
			return null;
		});
	}
}
