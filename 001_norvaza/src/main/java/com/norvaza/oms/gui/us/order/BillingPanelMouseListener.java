/*
 * Mouse listener that forwards billing panel events: a double click edits the item under the
 * pointer, and both press and release are passed to the panel's delivery date menu handler.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BillingPanelMouseListener extends MouseAdapter
{
	final BillingConfirmationCostAllocationPanel_US panel;

	BillingPanelMouseListener(BillingConfirmationCostAllocationPanel_US pnl)
	{
		panel = pnl;
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		if (event.getClickCount() == 2)
		{
			panel.editItemAtPoint(event);
		}
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
		panel.showDeliveryDateMenu(event);
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		panel.showDeliveryDateMenu(event);
	}
}
