package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A sales tax of the clinic (e.g. GST, PST), charged at the rates its tax codes give.
 */
public class Tax extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    public long getTaxId()
    {
        return getItemId();
    }

    public String getName()
    {
        return getDescription();
    }

    /**
     * Taxes sort by name.
     */
    public int compareTo(GenericListItem other)
    {
        String otherName = other instanceof Tax ? ((Tax) other).getName() : other.getDescription();
        return String.valueOf(getName()).compareToIgnoreCase(String.valueOf(otherName));
    }
}
