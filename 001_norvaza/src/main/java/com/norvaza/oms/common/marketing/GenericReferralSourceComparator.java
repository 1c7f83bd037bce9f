package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Orders referral sources by the order of their referrer types in the given list, then by name
 * (case ignored). Sources of a type not in the list come last.
 */
public class GenericReferralSourceComparator implements Comparator<GenericReferralSource>, Serializable {

    private static final long serialVersionUID = 1L;

    private final List referrerTypes;

    /**
     * @param referrerTypes the referrer types ({@link ReferrerType}) in the order sources are grouped
     */
    public GenericReferralSourceComparator(List referrerTypes) {
        this.referrerTypes = referrerTypes;
    }

    public int compare(GenericReferralSource a, GenericReferralSource b) {
        int byType = Integer.compare(typeIndex(a.getGenericReferrerTypeId()), typeIndex(b.getGenericReferrerTypeId()));
        if (byType != 0) {
            return byType;
        }
        String na = a.getGenericReferralSourceDesc();
        String nb = b.getGenericReferralSourceDesc();
        if (na == null || nb == null) {
            return na == null ? (nb == null ? 0 : -1) : 1;
        }
        return na.compareToIgnoreCase(nb);
    }

    private int typeIndex(long typeId) {
        if (referrerTypes != null) {
            for (int i = 0; i < referrerTypes.size(); i++) {
                if (((ReferrerType) referrerTypes.get(i)).getTypeId() == typeId) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}
