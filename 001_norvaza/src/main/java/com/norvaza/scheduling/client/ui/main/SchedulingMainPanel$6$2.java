package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pastes the pinned activity into the slot range captured when the popup menu was built.
 */
class SchedulingMainPanel$6$2 implements ActionListener {

	SchedulingMainPanel$6$2(SchedulingMainPanel$6 popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final SchedulingMainPanel$6 parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		parent.panel.pasteActionPerformed(range);
	}
}
