/*
 * Forwards date-area changes of type code 2 to the owning YearPanel, clearing its followSelection
 * flag before pushing the new range's start date into the shared selection model.
 */
package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class CalendarDateListener implements DateChangeListener {

    final YearPanel owner;

    CalendarDateListener(YearPanel owner) {
        this.owner = owner;
    }

    @Override
    public void dateRangeChanged(DateChangeEvent e) {
        if (e.getType() == 2) {
            owner.followSelection = false;
            owner.selectionModel.setSelectedDate(e.getNewRange().getStart());
        }
    }

}
