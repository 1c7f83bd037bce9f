package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * Financing terms that can be offered for an order.
 */
public class FinancingTerms extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    /**
     * Terms sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
