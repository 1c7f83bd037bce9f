package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * A insurer, as held by the client and exchanged with the OMS server.
 */
public class Insurer extends InsurerID {

    private static final long serialVersionUID = 1L;

    private String city;
    private long countryId;
    private String emailAddress;
    private String faxNo;
    private Object lossAndDamageWarrantyPeriod;
    private String name;
    private BigDecimal openingBalance;
    private Timestamp openingBalanceTime;
    private String postalCode;
    private long provinceId;
    private long revenueGroupId;
    private String street;
    private String streetNo;
    private String telephoneNo;
    private String unit;
    private Object warrantyPeriod;
    private boolean displayInvoice;
    private boolean paysFullAmount;
    private boolean active;
    private long id;
    private int insurerType;
    private long itemId;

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

    public Object getLossAndDamageWarrantyPeriod() {
        return lossAndDamageWarrantyPeriod;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    public Timestamp getOpeningBalanceTime() {
        return openingBalanceTime;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public long getRevenueGroupId() {
        return revenueGroupId;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public String getUnit() {
        return unit;
    }

    public Object getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public boolean isDisplayInvoice() {
        return displayInvoice;
    }

    public boolean isPaysFullAmount() {
        return paysFullAmount;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setDisplayInvoice(boolean displayInvoice) {
        this.displayInvoice = displayInvoice;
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

    public void setInsurerType(int insurerType) {
        this.insurerType = insurerType;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpeningBalance(BigDecimal openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setOpeningBalanceTime(Timestamp openingBalanceTime) {
        this.openingBalanceTime = openingBalanceTime;
    }

    public void setPaysFullAmount(boolean paysFullAmount) {
        this.paysFullAmount = paysFullAmount;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setRevenueGroupId(long revenueGroupId) {
        this.revenueGroupId = revenueGroupId;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
