package com.norvaza.oms.common.us;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A hcfafield override, as held by the client and exchanged with the OMS server.
 */
public class HCFAFieldOverride implements Serializable {

    private static final long serialVersionUID = 1L;

    private long entryId;
    private String fieldValue;
    private long hCFAFieldId;
    private Set<Long> publicInsurerIds;
    private Set<Long> tripIds;
    private Set<Long> userIds;
    private long branchId;

    public HCFAFieldOverride cloneHCFAFieldOverride() {
        return (HCFAFieldOverride) SerializationUtils.clone(this);
    }

    public long getEntryId() {
        return entryId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public long getHCFAFieldId() {
        return hCFAFieldId;
    }

    public Set<Long> getPublicInsurerIds() {
        return publicInsurerIds;
    }

    public List getPublicInsurerNames(boolean arg0) {
        // MORDER-TODO
        return null;
    }

    public Set<Long> getTripIds() {
        return tripIds;
    }

    public List getTripNames(boolean arg0) {
        // MORDER-TODO
        return null;
    }

    public Set<Long> getUserIds() {
        return userIds;
    }

    public List getUserNames(boolean arg0) {
        // MORDER-TODO
        return null;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setHCFAFieldId(long hCFAFieldId) {
        this.hCFAFieldId = hCFAFieldId;
    }

    public void setPublicInsurerIds(Set<Long> publicInsurerIds) {
        this.publicInsurerIds = publicInsurerIds;
    }

    public void setTripIds(Set<Long> tripIds) {
        this.tripIds = tripIds;
    }

    public void setUserIds(Set<Long> userIds) {
        this.userIds = userIds;
    }
}
