/*
 * Callback fired when the selected player index changes.
 */
package net.selneren.helicopter2.Tools;

interface PlayerViewUi {
	void onChange(int id);
}
