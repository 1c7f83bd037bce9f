/*
 * Carries a summary of one aid order: who the client is, the order's identifiers, the patient's
 * names and contact details, its date, type, trip and vendor, and whether it is a draft. It is
 * serializable, and its natural ordering sorts orders by their order date.
 */
package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import java.io.Serializable;
import java.util.Date;

/**
 * An aid order information, as held by the client and exchanged with the OMS server.
 */
public class AidOrderInformation implements Serializable, Comparable<AidOrderInformation> {

    private static final long serialVersionUID = 1L;

    private String accountingId;
    private ClientAid clientAid;
    private ClientID clientID;
    private ClientOrderID clientOrderID;
    private String givenName;
    private String healthCardNo;
    private String homeTelephoneNo;
    private String initial;
    private Date orderDate;
    private int orderType;
    private String surname;
    private long tripId;
    private int vendorId;
    private boolean draft;

    public String getAccountingId() {
        return accountingId;
    }

    public ClientAid getClientAid() {
        return clientAid;
    }

    public ClientID getClientID() {
        return clientID;
    }

    public ClientOrderID getClientOrderID() {
        return clientOrderID;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getHealthCardNo() {
        return healthCardNo;
    }

    public String getHomeTelephoneNo() {
        return homeTelephoneNo;
    }

    public String getInitial() {
        return initial;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getSurname() {
        return surname;
    }

    public long getTripId() {
        return tripId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public boolean isDraft() {
        return draft;
    }

    /**
     * This is the class's only setter; every other field can be read through its getter but not
     * changed through this class's methods.
     */
    public void setClientAid(ClientAid clientAid) {
        this.clientAid = clientAid;
    }

    /** By order date (none first): the orders browser lists them in reverse, latest on top. */
    @Override
    public int compareTo(AidOrderInformation other) {
        // A null order date sorts first, and two null dates compare as equal. For example, an
        // order with no date against a dated one gives -1, and the reverse gives 1. The other
        // order itself must not be null.
        return orderDate == null ? (other.orderDate == null ? 0 : -1)
                : other.orderDate == null ? 1 : orderDate.compareTo(other.orderDate);
    }
}
