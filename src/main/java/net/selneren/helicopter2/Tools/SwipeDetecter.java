package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a mostly horizontal fling into a swipe: a fling to the left calls onSwipeLeft, one to the
 * right onSwipeRight. Other flings are left to the next input processor.
 */
public class SwipeDetecter extends GestureDetector.GestureAdapter implements SwipeDetecterAction {

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (Math.abs(velocityX) <= Math.abs(velocityY))
			return false;
		if (velocityX < 0)
			onSwipeLeft();
		else
			onSwipeRight();
		return true;
	}

	/**
	 * Empty hooks, meant to be overridden.
	 */
	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void onSwipeRight() {
	}
}
