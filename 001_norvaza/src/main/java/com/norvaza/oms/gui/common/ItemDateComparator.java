/*
 * Orders mixed items oldest first by mapping each one to a Date. Wrapped patient documents use the
 * date added, events their start, journal entries their entry time and forms requests their
 * creation time; anything else must itself be a Date.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares objects by date. e.g. documents, ClientJournalEntries, etc
 */

public class ItemDateComparator implements Comparator {

    public ItemDateComparator() {
        super();
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        // Both extracted dates must be non-null, because compareTo is called on the first and
        // given the second.
        return extractDate(o1).compareTo(extractDate(o2));
    }
    
    private Date extractDate(Object o1) {
        Date d1 = null;
        // A SelectableItem must hold a GenericPatientDocument, or the cast fails.
        if (o1 instanceof SelectableItem) {
            d1 = ((GenericPatientDocument) ((SelectableItem) o1).getValue()).getDateAdded().getTime();
        } else if (o1 instanceof EventInformation) {
            d1 = ((EventInformation) o1).getStartDate().getTime();
        } else if (o1 instanceof ClientJournalEntry) {
            d1 = ((ClientJournalEntry) o1).getEntryTime();
        } else if (o1 instanceof FormsRequest) {
            d1 = ((FormsRequest) o1).getCreatedTime().getTime();
        } else {
            d1 = (Date) o1;
        }
        return d1;
    }
}
