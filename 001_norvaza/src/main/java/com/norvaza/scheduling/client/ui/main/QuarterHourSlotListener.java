/*
 * Opens a create dialog for a plain quarter-hour item. It chooses between the availability and the
 * event dialog by the panel's availabilityShowing flag at click time, with no existing entry
 * given.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuarterHourSlotListener implements ActionListener {

	QuarterHourSlotListener(FreeSlotPopupHandler popupHandler,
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
