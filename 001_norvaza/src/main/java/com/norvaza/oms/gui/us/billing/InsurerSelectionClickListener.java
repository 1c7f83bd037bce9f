/*
 * Forwards each mouse click on the insurer table unchanged to the owning panel's
 * toggleSelectedRow, keeping no state besides that panel reference.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for clicks on the insurers table
 */
class InsurerSelectionClickListener extends MouseAdapter
{
	@Override
	public void mouseClicked(final MouseEvent e)
	{
		panel.toggleSelectedRow(e);
	}

	InsurerSelectionClickListener(PrepareClaimInsurerSelectionPanel panel)
	{
		this.panel = panel;
	}

	private final PrepareClaimInsurerSelectionPanel panel;
}
