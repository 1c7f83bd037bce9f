/*
 * Handles date changes in the dialog's spinner group by copying the group's date into the calendar
 * popup button, the reverse direction of DatePopupListener, so both controls show one date.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class DateRangeListener implements DateChangeListener {

    final CalendarPopupButton picker;
    final SearchEventsDialog dialog;
    
    DateRangeListener(SearchEventsDialog dialog, CalendarPopupButton picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    public void dateRangeChanged(DateChangeEvent dce) {
        picker.setDate(dialog.spinnerGroup.getDate());
    }    
}
