package com.norvaza.oms.common.it.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A fee that can be charged with a client payment (Italy).
 */
public class PaymentFee extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    /**
     * Fees sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
