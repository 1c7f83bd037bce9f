package com.norvaza.oms.common.us.insurer;

import java.io.Serializable;

/**
 * An insurance plan, as held by the client and exchanged with the OMS server. The insurer setup
 * lists the plans sorted and shown by name.
 */
public class InsurancePlan implements Serializable, Comparable<InsurancePlan> {

    private static final long serialVersionUID = 1L;

    private long planId;
    private String description;

    public long getPlanId() {
        return planId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int compareTo(InsurancePlan other) {
        return String.valueOf(description).compareToIgnoreCase(String.valueOf(other.description));
    }

    @Override
    public String toString() {
        return description;
    }
}
