package com.norvaza.oms.common.it.document;

import java.sql.Timestamp;

import java.io.Serializable;

public class DeliveryNote implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long branchId;
    private long categoryId;
    private long clientId;
    private long documentId;
    private Timestamp modifiedTime;
    private long repositoryId;

    public long getBranchId()
    {
        return branchId;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    public long getClientId()
    {
        return clientId;
    }

    public long getDocumentId()
    {
        return documentId;
    }

    public Timestamp getModifiedTime()
    {
        return modifiedTime;
    }

    public long getRepositoryId()
    {
        return repositoryId;
    }
}
