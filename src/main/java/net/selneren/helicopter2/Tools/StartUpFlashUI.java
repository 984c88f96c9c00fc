/*
 * Callbacks that StartUpFlash invokes when a countdown begins and after it ends.
 */
package net.selneren.helicopter2.Tools;

interface StartUpFlashUI {
	
	public void onStart();
	
	public void onEnd();
	
}
