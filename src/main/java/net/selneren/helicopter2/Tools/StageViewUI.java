/*
 * Callback fired when the selected stage index changes.
 */
package net.selneren.helicopter2.Tools;

interface StageViewUI {
	void onChanged(int id);
}
