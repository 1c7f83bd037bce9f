/*
 * Holds a contact id, site id, label and optional phone number for one SMS sender or recipient
 * entry, all mutable through setters. toString returns the display text, so combos and lists
 * render an entry as its label plus formatted number.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.OMSUtil;

import java.io.Serializable;

public class SmsRecipient implements Serializable, Comparable
{

    public SmsRecipient(long contactId, long siteId, String label, String phoneNumber)
    {
        this.contactId = contactId;
        this.siteId = siteId;
        this.label = label;
        this.phoneNumber = phoneNumber;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    /**
     * @return the label followed by the formatted telephone number, if any
     */
    public String getDisplayText() {
        // The leading space is added only with a number, so an entry without one shows its bare
        // label.
        String phone = (phoneNumber != null ? " " + OMSUtil.formatTelephoneNumber(phoneNumber, "TELEPHONE_NUMBER_DISPLAY_FORMAT_MASK") : "");
        return label + phone;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long id) {
        this.contactId = id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return getDisplayText();
    }

    private long siteId;
    private long contactId;
    private String label;
    private String phoneNumber;

    /**
     * Compares lowercased display text, so sorting ignores letter case; the cast throws
     * ClassCastException for anything that is not an SmsRecipient.
     */
    @Override
    public int compareTo(Object o) {
        return getDisplayText().toLowerCase().compareTo(((SmsRecipient)o).getDisplayText().toLowerCase());
    }
}
