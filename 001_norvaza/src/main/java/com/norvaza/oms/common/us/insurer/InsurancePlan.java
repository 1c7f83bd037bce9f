package com.norvaza.oms.common.us.insurer;

import java.io.Serializable;

/**
 * An insurance plan, as held by the client and exchanged with the OMS server.
 */
public class InsurancePlan implements Serializable {

    private static final long serialVersionUID = 1L;

    private long planId;

    public long getPlanId() {
        return planId;
    }
}
