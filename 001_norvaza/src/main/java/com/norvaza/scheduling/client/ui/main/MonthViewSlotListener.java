/*
 * Opens a create dialog for the month-view slot. It chooses between the availability and the event
 * dialog by the panel's availabilityShowing flag at click time, not at the time the menu was
 * built.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonthViewSlotListener implements ActionListener {

	MonthViewSlotListener(FreeSlotPopupHandler popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final FreeSlotPopupHandler parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		if (parent.panel.availabilityShowing) {
			parent.panel.schedulingController
					.showCreateOrUpdateAvailabilityDialog(GUIUtil
							.getOMSParentFrame(), null, range);
		} else {
			parent.panel.schedulingController.showCreateOrUpdateEventDialog(GUIUtil
					.getOMSParentFrame(), null, range, null,
					false, null, null, null);
		}
	}
}
