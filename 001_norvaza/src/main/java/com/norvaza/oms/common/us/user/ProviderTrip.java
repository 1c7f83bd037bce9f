package com.norvaza.oms.common.us.user;

import java.io.Serializable;

/**
 * The billing identity of a provider (user) at one trip (location): federal tax id and its kind,
 * and license number.
 */
public class ProviderTrip implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;

    private String federalTaxId;
    private long federalTaxIdType;
    private String licenseNumber;
    private Long tripId;

    /** Creates an empty trip (filled in by the server mapping). */
    public ProviderTrip() {
    }

    /**
     * @param userId the provider (user)
     * @param tripId the trip (location) the provider works at
     * @param federalTaxIdType the kind of federal tax id the provider bills under there
     */
    public ProviderTrip(long userId, long tripId, long federalTaxIdType) {
        this.userId = userId;
        this.tripId = Long.valueOf(tripId);
        this.federalTaxIdType = federalTaxIdType;
    }

    public String getFederalTaxId() {
        return federalTaxId;
    }

    public long getFederalTaxIdType() {
        return federalTaxIdType;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public Long getTripId() {
        return tripId;
    }

    public void setFederalTaxId(String federalTaxId) {
        this.federalTaxId = federalTaxId;
    }

    public void setFederalTaxIdType(long federalTaxIdType) {
        this.federalTaxIdType = federalTaxIdType;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setTripId(long tripId) {
        this.tripId = Long.valueOf(tripId);
    }
}
