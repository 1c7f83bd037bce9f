package com.norvaza.oms.gui.common;

import java.math.BigDecimal;
import java.util.Comparator;

public class BigDecimalComparator implements Comparator
{
    /**
     * Compare the two BigDecimal values.
     *
     * @param o1 The first decimal value being compared
     * @param o2 The second decimal value being compared
     * @return 1 if o1 > o2, 0 if o1 == o2, -1 if o1 < o2
     */
    public int
    compareAmounts(BigDecimal o1, BigDecimal o2)
    {
        // compareTo ignores scale, so 1.0 and 1.00 compare equal. Null arguments throw
        // NullPointerException.
        return o1.compareTo(o2);
    }

    /**
     * Compares the two BigDecimal objects.
     *
     * @param o1
     * @param o2
     * @return The results of the comparison
     */
    public int
    compare(Object o1, Object o2)
    {
        // Arguments that are not BigDecimal throw ClassCastException.
        return compareAmounts((BigDecimal)o1, (BigDecimal)o2);
    }
}
