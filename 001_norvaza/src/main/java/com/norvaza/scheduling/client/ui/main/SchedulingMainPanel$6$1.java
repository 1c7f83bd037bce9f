package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "New event" item in a quarter-hour submenu. It opens the event dialog for the captured slot
 * range, with no existing event.
 */
class SchedulingMainPanel$6$1 implements ActionListener {

	SchedulingMainPanel$6$1(SchedulingMainPanel$6 popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final SchedulingMainPanel$6 parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		parent.panel.schedulingController.showCreateOrUpdateEventDialog(GUIUtil
				.getOMSParentFrame(), null, range, null, false, null,
				null, null);
	}
}
