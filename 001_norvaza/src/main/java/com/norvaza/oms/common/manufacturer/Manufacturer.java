package com.norvaza.oms.common.manufacturer;

import java.io.Serializable;

/**
 * A manufacturer, as held by the client and exchanged with the OMS server.
 */
public class Manufacturer implements Serializable {

    private static final long serialVersionUID = 1L;

    private int aPAccountID;
    private String city;
    private long countryId;
    private String emailAddress;
    private String faxNo;
    private long id;
    private long itemId;
    private String name;
    private String phoneExtension;
    private String phoneNumber;
    private String postalCode;
    private long provinceId;
    private String streetName;
    private String streetNo;
    private String unit;
    private boolean active;

    public Object cloneManufacturer() {
        // MORDER-TODO
        return null;
    }

    public int getAPAccountID() {
        return aPAccountID;
    }

    public String getCity() {
        return city;
    }

    public long getCountryId() {
        return countryId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public long getId() {
        return id;
    }

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneExtension() {
        return phoneExtension;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isActive() {
        return active;
    }

    public void setAPAccountID(int aPAccountID) {
        this.aPAccountID = aPAccountID;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneExtension(String phoneExtension) {
        this.phoneExtension = phoneExtension;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
