/*
 * Opens the event create-or-update dialog for the quarter-hour range from the submenu, with no
 * existing event. It never opens the availability dialog, since the submenu is built only while
 * availability is hidden.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuarterHourNewEventListener implements ActionListener {

	QuarterHourNewEventListener(FreeSlotPopupHandler popupHandler,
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
