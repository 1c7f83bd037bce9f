/*
 * Relays every date-range change event from the miginfocom date utilities to
 * JournalEntryDialog.updateSaveEnabled, so that dialog can react to the new range.
 */
package com.norvaza.oms.gui.common.journal;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class DateRangeListener implements DateChangeListener {

	final JournalEntryDialog owner;

	@Override
	public void dateRangeChanged(final DateChangeEvent dce) {
		owner.updateSaveEnabled(dce);
	}

	DateRangeListener(JournalEntryDialog journalentrydialog) {
		this.owner = journalentrydialog;
	}
}
