/*
 * Holds an insurer's street address, phone, fax and e-mail, warranty periods, opening balance and
 * billing flags on top of what InsurerID supplies. The id and name are not stored here: setId and
 * setName write through the inherited setItemId and setDescription. The e-mail and fax recipient
 * methods answer with getName() and getId(), so renaming or renumbering an insurer also changes
 * how it is addressed.
 */
package com.norvaza.oms.common.insurer;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.accounting.CreditReceiver;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * An insurer (third party payer): address, contact numbers, warranty periods, opening balance and
 * the way its part of an invoice is billed. It receives e-mails and faxes under its name.
 */
public class Insurer extends InsurerID implements EmailRecipient, FaxRecipient, CreditReceiver, Addressable {

    private static final long serialVersionUID = 1L;

    private String city;
    /**
     * Primitive, so an insurer with no country recorded reads as 0 rather than null; provinceId
     * works the same way.
     */
    private long countryId;
    private String emailAddress;
    private String faxNo;
    /**
     * Boxed, so null means no loss-and-damage period was set, which differs from a period of zero;
     * warrantyPeriod below follows the same rule.
     */
    private Long lossAndDamageWarrantyPeriod;
    /**
     * Set independently of openingBalanceTime; neither setter checks the other, so one may be null
     * while the other is filled.
     */
    private BigDecimal openingBalance;
    private Timestamp openingBalanceTime;
    private String postalCode;
    private long provinceId;
    /**
     * Boxed, so null when no group is assigned.
     */
    private Long revenueGroupId;
    private String street;
    private String streetNo;
    private String telephoneNo;
    private String unit;
    private Long warrantyPeriod;
    private boolean displayInvoice;
    private boolean paysFullAmount;
    private boolean trackClaims;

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

    public Long getLossAndDamageWarrantyPeriod() {
        return lossAndDamageWarrantyPeriod;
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

    public Long getRevenueGroupId() {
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

    public Long getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public boolean isDisplayInvoice() {
        return displayInvoice;
    }

    public boolean isPaysFullAmount() {
        return paysFullAmount;
    }

    public boolean isTrackClaims() {
        return trackClaims;
    }

    public void setTrackClaims(boolean trackClaims) {
        this.trackClaims = trackClaims;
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

    /**
     * No id field of its own: the value goes to the inherited item id through setItemId.
     */
    public void setId(long id) {
        setItemId(id);
    }

    /**
     * Stores the name through the inherited setDescription rather than in a field here.
     */
    public void setName(String name) {
        setDescription(name);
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

    public void setRevenueGroupId(Long revenueGroupId) {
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

    /**
     * Returns getName(), so the e-mail recipient shown is the insurer's name itself.
     */
    public String getEmailRecipientName() {
        return getName();
    }

    /**
     * Uses the insurer id from getId() as the fax recipient key.
     */
    public long getFaxRecipientID() {
        return getId();
    }

    /**
     * Mirrors getEmailRecipientName, so e-mail and fax use the same name.
     */
    public String getFaxRecipientName() {
        return getName();
    }
}
