/*
 * Pastes the pinned activity into the quarter-hour range exactly as the popup handler built it,
 * keeping the range's own minutes rather than the pinned activity's time.
 */
package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuarterHourPasteListener implements ActionListener {

	QuarterHourPasteListener(FreeSlotPopupHandler popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final FreeSlotPopupHandler parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		parent.panel.pasteActionPerformed(range);
	}
}
