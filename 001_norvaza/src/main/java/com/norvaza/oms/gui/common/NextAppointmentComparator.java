/*
 * Orders ClientRecallInformation objects by next appointment date, ascending, with entries lacking
 * a date placed before all dated ones.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientRecallInformation;

import java.util.Comparator;

/**
 * Sorts recall information by next appointment date, missing dates first.
 */

public class NextAppointmentComparator implements Comparator {
    public NextAppointmentComparator() {
    }

    public int compare(Object element1, Object element2) {
        ClientRecallInformation r1 = (ClientRecallInformation) element1;
        ClientRecallInformation r2 = (ClientRecallInformation) element2;
        boolean r1Null = r1.getNextAppointmentDate() == null;
        boolean r2Null = r2.getNextAppointmentDate() == null;

        // Two missing dates tie; a missing date against a present one returns -1 for the missing
        // side, so it sorts first.
        if (r1Null && r2Null)
            return 0;
        else if (!r1Null && r2Null)
            return 1;
        else if (r1Null && !r2Null)
            return -1;
        else
            return r1.getNextAppointmentDate().compareTo(r2.getNextAppointmentDate());
    }
}
