package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A revenue group that sales are reported under; one may be the default for patients and one for
 * insurers.
 */
public class RevenueGroup extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private boolean patientDefault;
    private boolean insurerDefault;

    public RevenueGroup()
    {
    }

    public RevenueGroup(long itemId, String description, boolean active)
    {
        setItemId(itemId);
        setDescription(description);
        setActive(active);
    }

    public boolean isPatientDefault()
    {
        return patientDefault;
    }

    public void setPatientDefault(boolean patientDefault)
    {
        this.patientDefault = patientDefault;
    }

    public boolean isInsurerDefault()
    {
        return insurerDefault;
    }

    public void setInsurerDefault(boolean insurerDefault)
    {
        this.insurerDefault = insurerDefault;
    }

    /**
     * Revenue groups sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
