/*
 * Orders Date objects oldest first with Date.compareTo; an argument that is not a Date fails the
 * cast with a ClassCastException.
 */
package com.norvaza.oms.gui.common.comparator;

import java.util.Comparator;
import java.util.Date;

/**
 * Utility comparator for sorting dates
 */
public class DateComparator  implements Comparator
{
    public DateComparator()
    {
    }
    
    public int compare( Object obj1, Object obj2)
    {
        Date date1 = (Date)obj1;
        
        Date date2 = (Date)obj2;

        return date1.compareTo(date2);
    }
}
