/*
 * Carries an outbound fax as a repository document. It adds recipient, sender, pages, transmission
 * time and status to GenericDocument's content and metadata. Only the recipient name and
 * destination have setters; the other fields are read-only here.
 */
package com.norvaza.oms.common.document.fax;

import com.norvaza.oms.common.document.GenericDocument;
import java.util.Calendar;
import java.util.List;

/**
 * An outbound fax, as held by the client and exchanged with the OMS server.
 */
public class OutboundFax extends GenericDocument {

    private static final long serialVersionUID = 1L;

    /**
     * A raw List whose element type is not fixed here, even though the name reads like a count.
     */
    private List numberOfPages;
    private String patientName;
    private String recipientDestination;
    private String recipientName;
    private long sendingUserId;
    private Calendar transmissionTime;
    private int transmittedStatus;

    public List getNumberOfPages() {
        return numberOfPages;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRecipientDestination() {
        return recipientDestination;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public long getSendingUserId() {
        return sendingUserId;
    }

    public Calendar getTransmissionTime() {
        return transmissionTime;
    }

    /**
     * Defaults to 0 when never set; nothing in this class gives the values a meaning.
     */
    public int getTransmittedStatus() {
        return transmittedStatus;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientDestination(String recipientDestination) {
        this.recipientDestination = recipientDestination;
    }
}
