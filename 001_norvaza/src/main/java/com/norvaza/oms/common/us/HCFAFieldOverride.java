package com.norvaza.oms.common.us;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import org.apache.commons.lang3.SerializationUtils;

import com.norvaza.oms.common.OMSUtil;

/**
 * A value put in a field of the CMS-1500 claim form in place of the one the claim gives, for the
 * public insurers, trips and users (providers) it names; an empty set, or the id 0, names all of
 * them. Their names are those the clinic's settings give the ids.
 */
public class HCFAFieldOverride implements Comparable<HCFAFieldOverride>, Serializable {

    private static final long serialVersionUID = 1L;

    private long entryId;
    private long branchId;
    private long hCFAFieldId;
    private String fieldValue;
    private Set<Long> publicInsurerIds = new HashSet<Long>();
    private Set<Long> tripIds = new HashSet<Long>();
    private Set<Long> userIds = new HashSet<Long>();

    /**
     * @return a deep copy of the override, made by serialization, that can be edited without
     *         changing the original
     */
    public HCFAFieldOverride cloneHCFAFieldOverride() {
        return SerializationUtils.clone(this);
    }

    /**
     * @return true when the override applies to the insurer, trip and user
     */
    public boolean appliesTo(long insurerId, long tripId, long userId) {
        return names(publicInsurerIds, insurerId) && names(tripIds, tripId) && names(userIds, userId);
    }

    private static boolean names(Set<Long> ids, long id) {
        return ids == null || ids.isEmpty() || ids.contains(Long.valueOf(0L)) || ids.contains(Long.valueOf(id));
    }

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public long getHCFAFieldId() {
        return hCFAFieldId;
    }

    public void setHCFAFieldId(long hCFAFieldId) {
        this.hCFAFieldId = hCFAFieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Set<Long> getPublicInsurerIds() {
        return publicInsurerIds;
    }

    public void setPublicInsurerIds(Set<Long> publicInsurerIds) {
        this.publicInsurerIds = publicInsurerIds;
    }

    public Set<Long> getTripIds() {
        return tripIds;
    }

    public void setTripIds(Set<Long> tripIds) {
        this.tripIds = tripIds;
    }

    public Set<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(Set<Long> userIds) {
        this.userIds = userIds;
    }

    /**
     * @param oneLine true for the names on one line separated by commas, false for one name a line
     * @return the names of the public insurers the override names
     */
    public String getPublicInsurerNames(boolean oneLine) {
        return join(publicInsurerIds, id -> {
            com.norvaza.oms.common.insurer.Insurer insurer = OMSUtil.getGlobalSettings().getPublicInsurers()
                    .get(new com.norvaza.oms.common.insurer.InsurerID(id, 1, "", true));
            return insurer == null ? null : insurer.getName();
        }, oneLine);
    }

    /**
     * @param oneLine true for the names on one line separated by commas, false for one name a line
     * @return the names of the trips the override names
     */
    public String getTripNames(boolean oneLine) {
        return join(tripIds, id -> {
            com.norvaza.oms.common.address.Trip trip = OMSUtil.getGlobalSettings().getTrip(id);
            return trip == null ? null : trip.getDescription();
        }, oneLine);
    }

    /**
     * @param oneLine true for the names on one line separated by commas, false for one name a line
     * @return the names of the users the override names
     */
    public String getUserNames(boolean oneLine) {
        return join(userIds, id -> {
            com.norvaza.oms.common.user.User user = OMSUtil.getGlobalSettings().getUser(id);
            return user == null ? null : user.getDescription();
        }, oneLine);
    }

    /** The names of the ids (the id 0 is all of them), or the id where the settings have no name. */
    private static String join(Set<Long> ids, Function<Long, String> names, boolean oneLine) {
        List<String> list = new ArrayList<String>();
        if (ids != null) {
            for (Long id : ids) {
                String name = id == 0 ? OMSUtil.getGuiLabels().getString("ALL_LABEL") : names.apply(id);
                list.add(name != null ? name : String.valueOf(id));
            }
        }
        return String.join(oneLine ? ", " : "\n", list);
    }

    /** Orders overrides by the HCFA box they fill, then as they were added. */
    public int compareTo(HCFAFieldOverride other) {
        int byField = Long.compare(hCFAFieldId, other.hCFAFieldId);
        return byField != 0 ? byField : Long.compare(entryId, other.entryId);
    }
}
