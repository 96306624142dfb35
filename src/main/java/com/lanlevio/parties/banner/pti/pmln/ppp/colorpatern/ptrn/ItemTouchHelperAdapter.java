/*
 * Contract for moving an item between adapter positions, reporting whether it was handled.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

public interface ItemTouchHelperAdapter {
	boolean onItemMove(int fromPosition, int toPosition);
}
