/*
 * Sorts Date values in ascending order; both arguments must be Date instances or the cast fails.
 */
package com.norvaza.oms.gui.common.comparator;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Date date1 = (Date) (o1);
        Date date2 = (Date) (o2);
        return date1.compareTo(date2);
    }
}
