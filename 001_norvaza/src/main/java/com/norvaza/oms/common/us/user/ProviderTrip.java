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
    private int tripId;

    public String getFederalTaxId() {
        return federalTaxId;
    }

    public long getFederalTaxIdType() {
        return federalTaxIdType;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public int getTripId() {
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

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }
}
