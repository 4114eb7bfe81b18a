/*
 * Single-method callback for a tap, with no event details passed.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

public interface ISingleTabListener
{
	void onTab();
}
