/*
 * Runnable that YearPanel.showYear queues with invokeLater; it scrolls the panel's calendar
 * container to a given range.
 */
package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.DateRange;

class ScrollToRangeTask implements Runnable {

    final DateRange range;

    final int month;

    final YearPanel owner;

    ScrollToRangeTask(YearPanel owner, DateRange range, int month) {
        this.owner = owner;
        this.range = range;
        this.month = month;
    }

    @Override
    public void run() {
        // The vertical fraction is month * 5 / 52, so month 6 gives 30 / 52, about 0.58.
        owner.calendarContainer.scrollToShowRange(range, 0.0F, month * 5.0F / 52.0F);
    }

}
