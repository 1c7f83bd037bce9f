package com.norvaza.oms.common.accounting.batch;

import java.sql.Timestamp;

import java.io.Serializable;

public abstract class GenericAccountingSynchronizationItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String errorMessage;
    private Timestamp modifiedTime;
    private int synchronizationStatus;

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public Timestamp getModifiedTime()
    {
        return modifiedTime;
    }

    public int getSynchronizationStatus()
    {
        return synchronizationStatus;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setSynchronizationStatus(int synchronizationStatus)
    {
        this.synchronizationStatus = synchronizationStatus;
    }
}
