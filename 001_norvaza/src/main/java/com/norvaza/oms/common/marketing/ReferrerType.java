package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import java.util.List;

/**
 * A referrer type, as held by the client and exchanged with the OMS server.
 */
public class ReferrerType extends GenericListItem implements Comparable<ReferrerType> {

    private static final long serialVersionUID = 1L;

    private List<ReferralSource> referralSources;
    private boolean standard;
    private int typeId;
    private String typeName;

    /**
     * @return true for a type the system provides, whose description stays as it is
     */
    public boolean checkIfStandardReferrerType() {
        return standard;
    }

    /**
     * @return the referral source of this type with the given id, or null
     */
    public ReferralSource getReferralSource(long sourceId) {
        if (referralSources != null) {
            for (ReferralSource source : referralSources) {
                if (source.getItemId() == sourceId) {
                    return source;
                }
            }
        }
        return null;
    }

    public List<ReferralSource> getReferralSources() {
        return referralSources;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setReferralSources(List<ReferralSource> referralSources) {
        this.referralSources = referralSources;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(ReferrerType other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
