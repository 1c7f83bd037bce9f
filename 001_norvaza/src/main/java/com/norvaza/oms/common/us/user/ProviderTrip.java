package com.norvaza.oms.common.us.user;

import java.io.Serializable;

/**
 * A provider trip, as held by the client and exchanged with the OMS server.
 */
public class ProviderTrip implements Serializable {

    private static final long serialVersionUID = 1L;

    private String federalTaxId;
    private long federalTaxIdType;
    private String licenseNumber;
    private Long tripId;

    /** Creates an empty trip (filled in by the server mapping). */
    public ProviderTrip() {
    }

    public ProviderTrip(long arg0, long arg1, long arg2) {
        // MORDER-CTOR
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

    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }
}
