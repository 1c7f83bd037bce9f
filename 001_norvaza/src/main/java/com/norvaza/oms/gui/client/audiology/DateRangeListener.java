/*
 * Adapts the date library's listener interface to the dialog. The event object is passed on
 * unchanged, and onEntryDateChanged decides what a range change means for the entry date.
 */
package com.norvaza.oms.gui.client.audiology;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

/**
 * Forwards date range changes to the dialog
 *
 */
class DateRangeListener implements DateChangeListener {
    final ClientAudiologyStatusDialog panel;
    DateRangeListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }

    @Override
    public void dateRangeChanged(DateChangeEvent paramDateChangeEvent) {
        panel.onEntryDateChanged(paramDateChangeEvent);
    }
}
