/*
 * Describes one of the clinic's SMS sending numbers as a list item, together with the provider's
 * provisioning and verification statuses for it. The text shown for it is the list item's
 * description, falling back to the provisioned number without its country code. compareTo defers
 * to the base class's description comparison.
 */
package com.norvaza.oms.common.sms;

import com.norvaza.common.GenericListItem;

/**
 * A sms sending number, as held by the client and exchanged with the OMS server.
 */
public class SmsSendingNumber extends GenericListItem implements Comparable<SmsSendingNumber> {

    private static final long serialVersionUID = 1L;

    /**
     * The prefix getDescription strips from provisionedNumber; it matches only when written
     * exactly as the number starts, including any plus sign.
     */
    private String countryCode;
    private String locationDescription;
    private String numberAssignmentStatus;
    private String provisionedNumber;
    private String provisioningStatus;
    private String provisioningType;
    private long tripId;
    private String verificationStatus;
    private String verificationType;
    /**
     * A stored flag; it is not worked out here from the provisioning and verification status
     * fields.
     */
    private boolean provisionedAndVerified;
    private boolean tollFree;

    public String getCountryCode() {
        return countryCode;
    }

    /** The number as listed: its description, else the provisioned number without its country code. */
    @Override
    public String getDescription() {
        String description = super.getDescription();
        // A set description always wins, and with neither a description nor a number the result is
        // null.
        if (description != null || provisionedNumber == null) {
            return description;
        }
        // For example, countryCode +1 with provisionedNumber +14165550411 gives 4165550411, while
        // a null or non-matching country code returns the whole number.
        return countryCode != null && provisionedNumber.startsWith(countryCode) ? provisionedNumber.substring(countryCode.length()) : provisionedNumber;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public String getNumberAssignmentStatus() {
        return numberAssignmentStatus;
    }

    public String getProvisionedNumber() {
        return provisionedNumber;
    }

    public String getProvisioningStatus() {
        return provisioningStatus;
    }

    public String getProvisioningType() {
        return provisioningType;
    }

    public long getTripId() {
        return tripId;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public boolean isProvisionedAndVerified() {
        return provisionedAndVerified;
    }

    public boolean isTollFree() {
        return tollFree;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setProvisionedNumber(String provisionedNumber) {
        this.provisionedNumber = provisionedNumber;
    }

    public void setProvisioningType(String provisioningType) {
        this.provisioningType = provisioningType;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(SmsSendingNumber other) {
        return compareDescription(other);
    }
}
