/*
 * Opens the event create-or-update dialog for the range captured when the month-view menu was
 * built, with no existing event given. That range is the noon slot set by FreeSlotPopupHandler.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonthViewNewEventListener implements ActionListener {

	MonthViewNewEventListener(FreeSlotPopupHandler popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final FreeSlotPopupHandler parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		parent.panel.schedulingController.showCreateOrUpdateEventDialog(GUIUtil
				.getOMSParentFrame(), null, range, null, false, null,
				null, null);
	}
}
