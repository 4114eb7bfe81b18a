/*
 * Receives clicks on one pin or a pin cluster, plain taps and long presses.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

import java.util.ArrayList;

public interface IPinTileViewListener
{
	void onPinClick(long pinId);

	void onClusterClicked(ArrayList<Long> pinIds);

	void onTab();

	void onLongPressed();
}
