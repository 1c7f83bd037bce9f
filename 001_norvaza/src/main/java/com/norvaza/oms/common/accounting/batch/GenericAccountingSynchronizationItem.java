/*
 * Base of the synchronization items, holding the state that messages and transactions share: a
 * status, the error of the last attempt and the time of the last change.
 * GenericAccountingSynchronizationItemDateComparator orders items by that time.
 */
package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An item of the accounting synchronization, with its status and the error of its last attempt.
 */
public abstract class GenericAccountingSynchronizationItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String errorMessage;
    private Timestamp modifiedTime;
    /**
     * Defaults to 0 until setSynchronizationStatus is called.
     */
    private int synchronizationStatus;

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Has no setter here and may be null; the date comparator puts items with a null time first.
     */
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
