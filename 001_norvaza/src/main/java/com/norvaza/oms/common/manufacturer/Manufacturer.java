/*
 * Models a manufacturer as a list item carrying address, phone, fax, email and accounting details.
 * Identity and name are not fields of their own: the id is the inherited item id and the name is
 * the inherited description, so setId, setName, the email and fax recipient getters and compareTo
 * all read or write those two values. Equality and hash come from ManufacturerID and use the id
 * alone, while ordering uses the description alone. Copies are made by serializing and then
 * deserializing the whole object.
 */
package com.norvaza.oms.common.manufacturer;

import com.norvaza.common.GenericListItem;
import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A manufacturer, as held by the client and exchanged with the OMS server.
 */
public class Manufacturer extends ManufacturerID implements EmailRecipient, FaxRecipient, Comparable<Manufacturer> {

    private static final long serialVersionUID = 1L;

    private int aPAccountID;
    /** The manufacturer's id (vendor list id) in the accounting system. */
    private String accountingId;
    private String city;
    /**
     * Province and country ids are longs, so they read 0 until set.
     */
    private long countryId;
    private String emailAddress;
    private String faxNo;
    private String phoneExtension;
    private String phoneNumber;
    private String postalCode;
    private long provinceId;
    private String streetName;
    private String streetNo;
    private String unit;
    private String country;

    public Manufacturer cloneManufacturer() throws CloneNotSupportedException {
        // A deep copy through Java serialization, so every object reachable from the manufacturer
        // must be serializable.
        return SerializationUtils.clone(this);
    }

    public String getAccountingId() {
        return accountingId;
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

    /**
     * Gives the same value as the inherited ManufacturerID.getId.
     */
    public long getId() {
        return getItemId();
    }

    /**
     * The name is the description, so changing it also moves the manufacturer in description-based
     * ordering.
     */
    public String getName() {
        return getDescription();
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

    public void setAPAccountID(int aPAccountID) {
        this.aPAccountID = aPAccountID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public void setId(long id) {
        // Changing the id changes equals and hashCode, so don't change it while the object sits in
        // a hash-based set or map.
        setItemId(id);
    }

    public void setName(String name) {
        setDescription(name);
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

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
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

    public String getEmailRecipientName() {
        // Email and fax recipients show the manufacturer's name, and the fax recipient id is the
        // manufacturer id.
        return getName();
    }

    public long getFaxRecipientID() {
        return getItemId();
    }

    public String getFaxRecipientName() {
        return getName();
    }

    /** Orders by description, ignoring case. */
    public int compareTo(Manufacturer other) {
        String a = getDescription();
        String b = other.getDescription();
        // A null description sorts first and two nulls compare as equal; e.g. "acme" comes before
        // "Beta" because case is ignored.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Two manufacturers with the same name in different case compare as 0 yet are not equal,
        // since equals looks only at the id.
        return a.compareToIgnoreCase(b);
    }
}
