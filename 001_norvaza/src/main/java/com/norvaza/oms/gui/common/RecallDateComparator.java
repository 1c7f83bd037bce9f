/*
 * Orders ClientRecallInformation objects ascending by recall date, using the dates' own compareTo;
 * any other element type fails the cast with a ClassCastException.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientRecallInformation;

import java.util.Comparator;

/**
 * Sorts recall information by recall date.
 */

public class RecallDateComparator implements Comparator {
    public RecallDateComparator() {
    }

    public int compare(Object element1, Object element2) {
        ClientRecallInformation r1 = (ClientRecallInformation) element1;
        ClientRecallInformation r2 = (ClientRecallInformation) element2;

        return r1.getRecallDate().compareTo(r2.getRecallDate());
    }
}
