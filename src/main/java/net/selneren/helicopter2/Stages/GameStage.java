/*
 * Holds what each stage subclass sets in its constructor (an id, a background and a speed), read
 * back through the getters.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Data.GameBackground;
import net.selneren.helicopter2.Game;

public abstract class GameStage {
	private GameBackground background;
	private String id;
	private int Width = Game.Width;
	private int Height = Game.Height;
	private float Speed;

	public GameBackground getBackground() {
		return background;
	}

	public void setBackground(GameBackground background) {
		this.background = background;
	}

	/**
	 * Only requests a garbage collection; the background object is left as it is.
	 */
	public void dispose() {
		System.gc();
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float speed) {
		Speed = speed;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
