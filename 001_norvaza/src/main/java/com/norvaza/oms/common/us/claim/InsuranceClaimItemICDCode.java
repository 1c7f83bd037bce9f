package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * A insurance claim item icdcode, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimItemICDCode implements Comparable<InsuranceClaimItemICDCode>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer icdCodeId;
    private String pointer;
    private long entryId;
    private int sortOrder;

    /** Creates an empty icdcode (filled in by the server mapping). */
    public InsuranceClaimItemICDCode() {
    }

    public InsuranceClaimItemICDCode(Long arg0, Integer arg1, int arg2, String arg3) {
        // MORDER-CTOR
    }

    public Integer getIcdCodeId() {
        return icdCodeId;
    }

    public String getPointer() {
        return pointer;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public void setPointer(String pointer) {
        this.pointer = pointer;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** Orders by pointer, ignoring case. */
    public int compareTo(InsuranceClaimItemICDCode other) {
        String a = getPointer();
        String b = other.getPointer();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
