package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A reason a misc credit can be given for.
 */
public class MiscCreditReason extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    /**
     * @return the number that identifies the reason on a misc credit
     */
    public long getReasonNumber()
    {
        return getItemId();
    }

    public boolean getActive()
    {
        return isActive();
    }

    /**
     * Reasons sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
