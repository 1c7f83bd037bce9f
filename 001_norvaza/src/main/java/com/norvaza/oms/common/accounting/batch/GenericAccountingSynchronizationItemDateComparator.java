package com.norvaza.oms.common.accounting.batch;

import java.util.Comparator;

/**
 * Orders synchronization items by the time they were last modified; items without a time come
 * first.
 */
public class GenericAccountingSynchronizationItemDateComparator implements Comparator<GenericAccountingSynchronizationItem>
{
    public int compare(GenericAccountingSynchronizationItem first, GenericAccountingSynchronizationItem second)
    {
        if (first.getModifiedTime() == null || second.getModifiedTime() == null)
        {
            return first.getModifiedTime() == null ? (second.getModifiedTime() == null ? 0 : -1) : 1;
        }
        return first.getModifiedTime().compareTo(second.getModifiedTime());
    }
}
