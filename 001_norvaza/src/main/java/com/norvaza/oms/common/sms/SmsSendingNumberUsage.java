/*
 * Holds one sending number's SMS segment totals for the current and previous month, along with its
 * raw and formatted number. Usages sort by the raw provisioned number.
 */
package com.norvaza.oms.common.sms;

import java.io.Serializable;

/**
 * A sms sending number usage, as held by the client and exchanged with the OMS server.
 */
public class SmsSendingNumberUsage implements Comparable<SmsSendingNumberUsage>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it may be null when no total is present, and unboxing it to an int would then
     * throw.
     */
    private Integer currentMonthSegmentTotal;
    private String formattedProvisionedNumber;
    private Integer previousMonthSegmentTotal;
    private String provisionedNumber;
    private String countryCode;

    public Integer getCurrentMonthSegmentTotal() {
        return currentMonthSegmentTotal;
    }

    public String getFormattedProvisionedNumber() {
        return formattedProvisionedNumber;
    }

    public Integer getPreviousMonthSegmentTotal() {
        return previousMonthSegmentTotal;
    }

    public String getProvisionedNumber() {
        return provisionedNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrentMonthSegmentTotal(Integer currentMonthSegmentTotal) {
        this.currentMonthSegmentTotal = currentMonthSegmentTotal;
    }

    public void setPreviousMonthSegmentTotal(Integer previousMonthSegmentTotal) {
        this.previousMonthSegmentTotal = previousMonthSegmentTotal;
    }

    public void setProvisionedNumber(String provisionedNumber) {
        this.provisionedNumber = provisionedNumber;
    }

    /** Orders by provisioned number, ignoring case. */
    public int compareTo(SmsSendingNumberUsage other) {
        String a = getProvisionedNumber();
        String b = other.getProvisionedNumber();
        // A null number sorts before any other, and two nulls are equal: null against 555 gives
        // -1, and 555 against null gives 1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Numbers are compared as text, so 10 sorts before 9; ignoring case changes nothing for
        // digits.
        return a.compareToIgnoreCase(b);
    }
}
