/*
 * Forwards each mouse click on the line items unchanged to the owning panel's onItemClicked,
 * holding no other state.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for clicks on the line items
 */
class LineItemsClickListener extends MouseAdapter
{
	@Override
	public void mouseClicked(final MouseEvent e)
	{
		panel.onItemClicked(e);
	}

	LineItemsClickListener(PrepareClaimLineItemsPanel panel)
	{
		this.panel = panel;
	}

	private final PrepareClaimLineItemsPanel panel;
}
