package com.norvaza.oms.pricingupdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A pricing update, as held by the client and exchanged with the OMS server.
 */
public class PricingUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private Date effectiveDate;
    private long statusId;
    private Integer updateId;
    private List updatedItems;
    private boolean deleted;
    private boolean pending;
    private boolean uSOnly;
    private List destinationNames;
    private int itemUpdateID;

    /** Creates an empty update (filled in by the server mapping). */
    public PricingUpdate() {
    }

    public PricingUpdate(Integer arg0, Date arg1, String arg2, ArrayList<PricingUpdateItem> arg3, int arg4, boolean arg5) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public long getStatusId() {
        return statusId;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public List getUpdatedItems() {
        return updatedItems;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isUSOnly() {
        return uSOnly;
    }

    public void setDestinationNames(List destinationNames) {
        this.destinationNames = destinationNames;
    }

    public void setItemUpdateID(int itemUpdateID) {
        this.itemUpdateID = itemUpdateID;
    }

    public void setUSOnly(boolean uSOnly) {
        this.uSOnly = uSOnly;
    }
}
