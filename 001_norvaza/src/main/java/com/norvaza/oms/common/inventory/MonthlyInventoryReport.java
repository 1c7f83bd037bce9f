/*
 * Holds one branch's monthly inventory for a month and year: its items, who submitted it and when,
 * and whether it is submitted. The setters let a caller build or update the report, but
 * submittedTime has no setter, so its value comes only through deserialization or other code with
 * field access.
 */
package com.norvaza.oms.common.inventory;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A monthly inventory report, as held by the client and exchanged with the OMS server.
 */
public class MonthlyInventoryReport implements Serializable {

    private static final long serialVersionUID = 1L;

    private long branchId;
    /**
     * A raw List with no element type, so callers must cast what they read from it. setItems keeps
     * the list it is given, not a copy, so later changes to that list show in the report.
     */
    private List items;
    private long mirId;
    /**
     * Month and year are separate long fields, and the code puts no range on either.
     */
    private long month;
    private long submittedBy;
    private Date submittedTime;
    private long year;
    private boolean submitted;
    private long billingTripId;

    public long getBranchId() {
        return branchId;
    }

    public List getItems() {
        return items;
    }

    public long getMirId() {
        return mirId;
    }

    public long getMonth() {
        return month;
    }

    public long getSubmittedBy() {
        return submittedBy;
    }

    public Date getSubmittedTime() {
        return submittedTime;
    }

    public long getYear() {
        return year;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setBillingTripId(long billingTripId) {
        this.billingTripId = billingTripId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setMirId(long mirId) {
        this.mirId = mirId;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    /**
     * Setting the flag does not change submittedBy or submittedTime; callers set submittedBy
     * separately.
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setSubmittedBy(long submittedBy) {
        this.submittedBy = submittedBy;
    }

    public void setYear(long year) {
        this.year = year;
    }
}
