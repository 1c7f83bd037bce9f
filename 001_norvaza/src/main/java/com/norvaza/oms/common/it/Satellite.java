package com.norvaza.oms.common.it;

import com.norvaza.common.GenericListItem;

/**
 * A satellite location of a branch (Italy), e.g. the shop or home visits.
 */
public class Satellite extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private long branchId;

    public Satellite()
    {
    }

    public Satellite(long branchId, long itemId, String description, boolean active)
    {
        this.branchId = branchId;
        setItemId(itemId);
        setDescription(description);
        setActive(active);
    }

    public long getBranchId()
    {
        return branchId;
    }

    /**
     * Satellites sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
