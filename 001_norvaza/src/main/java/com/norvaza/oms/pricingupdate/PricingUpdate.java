package com.norvaza.oms.pricingupdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A pricing update released to clinics: the new prices of items (models, coverages) and when
 * they apply.
 */
public class PricingUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private Date effectiveDate;
    private int statusId;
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

    /**
     * @param updateId the id of the update, 0 for a new one
     * @param effectiveDate when the new prices apply
     * @param description what the update is
     * @param updatedItems the items whose prices change
     * @param statusId the status of the update
     * @param deleted whether the update was withdrawn
     */
    public PricingUpdate(Integer updateId, Date effectiveDate, String description, ArrayList<PricingUpdateItem> updatedItems,
            int statusId, boolean deleted) {
        this.updateId = updateId;
        this.effectiveDate = effectiveDate;
        this.description = description;
        this.updatedItems = updatedItems;
        this.statusId = statusId;
        this.deleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public int getStatusId() {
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

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
