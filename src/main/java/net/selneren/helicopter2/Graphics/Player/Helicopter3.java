/*
 * Builds a helicopter for the third player from the plain sheet of three frames, drawn at 173 by
 * 45. It uses the shared polygon outline for collisions and starts at x 60, centred vertically,
 * under the id Player3.
 */
package net.selneren.helicopter2.Graphics.Player;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Game;

public class Helicopter3 extends PlayerObject {

	public Helicopter3() {

		getObjectImage().setName("Player/Helicopter/helicopter.png");
		getObjectImage().setRow(1);
		getObjectImage().setColumn(3);
		getObjectImage().setNumFrames(3);
		getObjectImage().setDrawSize(173, 45);
		getObjectImage().setAnimationTime(.1f);
		
		// Collision outline in the sprite's local pixels as x, y pairs, bounded by the 173 by 45
		// draw size.
		setShape(new Polygon(new float[]{
				5.83f, 43.00f,
				170.00f, 43.83f,
				170.00f, 36.67f,
				102.00f, 36.67f,
				102.00f, 34.00f,
				108.00f, 34.50f,
				114.83f, 28.70f,
				133.00f, 28.50f,
				141.17f, 21.33f,
				147.16f, 19.00f,
				147.83f, 13.30f,
				143.00f, 11.17f,
				153.00f, 10.17f,
				153.00f, 8.00f,
				130.00f, 6.17f,
				127.33f, 2.00f,
				84.83f, 1.33f,
				73.00f, 6.50f,
				66.50f, 5.33f,
				64.83f, 8.50f,
				23.83f, 9.83f,
				16.83f, 6.00f,
				5.83f, 19.17f
			}));
			
		// A screen 600 high gives (600 - 45) / 2 = 277.5.
		setPosition(60, (Game.Height - getObjectImage().getDrawSize().y) / 2);

		setId("Player3");

	}

}
