package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * A insurance claim item icdcode, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimItemICDCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private long icdCodeId;
    private String pointer;
    private int sortOrder;

    /** Creates an empty icdcode (filled in by the server mapping). */
    public InsuranceClaimItemICDCode() {
    }

    public InsuranceClaimItemICDCode(Long arg0, Integer arg1, int arg2, String arg3) {
        // MORDER-CTOR
    }

    public long getIcdCodeId() {
        return icdCodeId;
    }

    public String getPointer() {
        return pointer;
    }

    public void setPointer(String pointer) {
        this.pointer = pointer;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
