/*
 * Orders OutboundFax objects ascending by transmission time, using the time values' own compareTo;
 * any other element type fails the cast with a ClassCastException.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.document.fax.OutboundFax;

import java.util.Comparator;

/**
 * Compare method for sorting outbound faxes by their transmission time.
 */

public class OutboundFaxTimeComparator implements Comparator {
    public OutboundFaxTimeComparator() {
    }

    public int compare(Object element1, Object element2) {
        OutboundFax f1 = (OutboundFax) element1;
        OutboundFax f2 = (OutboundFax) element2;

        return f1.getTransmissionTime().compareTo(f2.getTransmissionTime());
    }
}
