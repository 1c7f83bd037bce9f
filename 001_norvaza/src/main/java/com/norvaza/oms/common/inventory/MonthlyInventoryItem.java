/*
 * Carries one hearing aid's entry in a monthly inventory between client and server: who it was
 * ordered for, its model, serial number, state and trips. Every field except clinicValidated is
 * only read here, so its value arrives through deserialization or other code with field access.
 * clinicValidated is the one value a caller can change.
 */
package com.norvaza.oms.common.inventory;

import com.norvaza.oms.common.product.HearingAidModelID;
import java.awt.Color;
import java.io.Serializable;
import java.util.Date;

/**
 * A monthly inventory item, as held by the client and exchanged with the OMS server.
 */
public class MonthlyInventoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long fields such as this one, sentToTripId and stockAidId can be null. orderId and
     * tripId are primitive longs that default to 0.
     */
    private Long clientId;
    private Color color;
    private String givenName;
    private HearingAidModelID modelId;
    private String notes;
    private Date orderDate;
    private long orderId;
    private Long sentToTripId;
    private String serialNumber;
    private int state;
    private Date statusTime;
    private Long stockAidId;
    private String surname;
    private long tripId;
    private boolean clinicValidated;

    public Long getClientId() {
        return clientId;
    }

    public Color getColor() {
        return color;
    }

    public String getGivenName() {
        return givenName;
    }

    public HearingAidModelID getModelId() {
        return modelId;
    }

    public String getNotes() {
        return notes;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public Long getSentToTripId() {
        return sentToTripId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getState() {
        return state;
    }

    public Date getStatusTime() {
        return statusTime;
    }

    public Long getStockAidId() {
        return stockAidId;
    }

    public String getSurname() {
        return surname;
    }

    public long getTripId() {
        return tripId;
    }

    public boolean isClinicValidated() {
        return clinicValidated;
    }

    /**
     * The only setter in the item; it changes no other field.
     */
    public void setClinicValidated(boolean clinicValidated) {
        this.clinicValidated = clinicValidated;
    }
}
