/*
 * Relays cost allocation table mouse events to the panel: a double-click edits an order item
 * value.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CostAllocationMouseHandler extends MouseAdapter {

	final OrderCostAllocationPanel_US panel;

	CostAllocationMouseHandler(OrderCostAllocationPanel_US inPanel) {

		panel = inPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		if (e.getClickCount() == 2) {
			panel.editOrderItemValue(e);
		}
	}

	/**
	 * Swing reports the popup trigger on press on some platforms and on release on others, so both
	 * events are passed on.
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		panel.onPopupTrigger(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {

		panel.onPopupTrigger(e);
	}

}
