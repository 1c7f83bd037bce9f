package com.norvaza.oms.common.us.claim;

import java.io.Serializable;
import java.util.Date;

/**
 * An insurance claim state change, as held by the client and exchanged with the OMS server;
 * ordered by the time of the change.
 */
public class InsuranceClaimStateChange implements Comparable<InsuranceClaimStateChange>, Serializable {

    private static final long serialVersionUID = 1L;

    private Date changeTime;
    private long claimId;
    private Long insurerId;
    private long statusId;
    private long userId;

    public Date getChangeTime() {
        return changeTime;
    }

    public long getClaimId() {
        return claimId;
    }

    public Long getInsurerId() {
        return insurerId;
    }

    public long getStatusId() {
        return statusId;
    }

    public long getUserId() {
        return userId;
    }

    public int compareTo(InsuranceClaimStateChange other) {
        return changeTime.compareTo(other.changeTime);
    }
}
