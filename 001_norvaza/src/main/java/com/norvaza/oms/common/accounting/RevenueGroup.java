package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class RevenueGroup extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private boolean insurerDefault;
    private boolean patientDefault;

    public boolean isInsurerDefault()
    {
        return insurerDefault;
    }

    public boolean isPatientDefault()
    {
        return patientDefault;
    }

    public void setInsurerDefault(boolean insurerDefault)
    {
        this.insurerDefault = insurerDefault;
    }

    public void setPatientDefault(boolean patientDefault)
    {
        this.patientDefault = patientDefault;
    }
}
