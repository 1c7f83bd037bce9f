package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

/**
 * Identifies the clinic object a synchronization message is about: its type and description.
 */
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
