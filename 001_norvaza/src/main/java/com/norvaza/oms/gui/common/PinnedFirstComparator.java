/*
 * Comparator that sorts one given string to a fixed end of a sorted column and compares every
 * other value by its natural order.
 */
package com.norvaza.oms.gui.common;

import java.util.Comparator;

import javax.swing.SortOrder;

public class PinnedFirstComparator implements Comparator {
    private String pinnedValue;
    private int direction;

    public PinnedFirstComparator(String valuePinnedToTop) {
        this.pinnedValue = valuePinnedToTop;
    }

    public void setSortOrder(SortOrder order) {
        direction = order.equals(SortOrder.ASCENDING) ? 1 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result;

        if (o1 instanceof String && o1.equals(pinnedValue)) {
            // Multiplying by direction flips the pinned result in descending order, so a sorter
            // that reverses results for descending keeps the pinned value at the same end.
            // Direction is 0 until setSortOrder runs.
            result = 1 * direction;
        } else if (o2 instanceof String && o2.equals(pinnedValue)) {
            result = -1 * direction;
        } else {
            result = ((Comparable) o1).compareTo(o2);
        }

        return result;
    }
}
