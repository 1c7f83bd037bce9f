/*
 * Sorts audiology statuses, journal entries and documents together by their entry or added date,
 * newest first. The order is reversed because the second date is compared to the first.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.BPDocument;

import java.util.Comparator;
import java.util.Date;

public class EntryDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Date date1 = null;
        Date date2 = null;

        // Any other type leaves its date null, and the final comparison then throws
        // NullPointerException.
        if (o1 instanceof ClientAudiologyStatus) {
            date1 = ((ClientAudiologyStatus) o1).getEntryTime();
        } else if (o1 instanceof ClientJournalEntry) {
            date1 = ((ClientJournalEntry) o1).getEntryTime();
        } else if (o1 instanceof BPDocument) {
            date1 = ((BPDocument) o1).getDateAdded().getTime();
        }

        if (o2 instanceof ClientAudiologyStatus) {
            date2 = ((ClientAudiologyStatus) o2).getEntryTime();
        } else if (o2 instanceof ClientJournalEntry) {
            date2 = ((ClientJournalEntry) o2).getEntryTime();
        } else if (o2 instanceof BPDocument) {
            date2 = ((BPDocument) o2).getDateAdded().getTime();
        }
        // Reversed order: when date2 is later the result is positive, so o2 sorts before o1.
        return date2.compareTo(date1);
    }
}
