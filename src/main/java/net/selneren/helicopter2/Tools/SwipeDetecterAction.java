/*
 * Callbacks for reacting to a leftward or rightward swipe.
 */
package net.selneren.helicopter2.Tools;

interface SwipeDetecterAction {
	
	public void onSwipeLeft();
	
	public void onSwipeRight();
}
