package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

public class AccountingSynchronizationObjectIdentifier implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;
    private long typeId;

    public String getDescription()
    {
        return description;
    }

    public long getTypeId()
    {
        return typeId;
    }
}
