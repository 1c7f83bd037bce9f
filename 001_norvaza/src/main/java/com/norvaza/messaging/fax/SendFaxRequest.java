/*
 * Carries what is needed to send one fax: the sending location (trip id, clinic name, fax number,
 * cloud region and country code), the recipient, the page content as bytes with its page count, a
 * subject, the sending user, and an e-mail recipient for that user. All fields are final and are
 * set once by the constructor. The constructor checks nothing, so nulls and any page count are
 * accepted as given.
 */
package com.norvaza.messaging.fax;

import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.common.address.GenericFaxRecipient;

import java.io.Serializable;

/**
 * A fax to send: the sending location and number, the recipient, the pages and who sends it, as
 * the client hands it to the OMS server.
 */
public class SendFaxRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long tripId;
    private final String senderFaxNo;
    private final String clinicName;
    private final String awsRegion;
    private final int countryCode;
    private final GenericFaxRecipient recipient;
    /**
     * The array is stored as passed, not copied, so bytes the caller changes after construction
     * change the request too.
     */
    private final byte[] faxContent;
    /**
     * Kept as given; nothing here counts the pages in faxContent.
     */
    private final int pageCount;
    private final String subject;
    private final long userId;
    private final String username;
    private final GenericEmailRecipient sender;
    private final String clientID;
    private final String clientName;

    public SendFaxRequest(long tripId, String senderFaxNo, String clinicName, String awsRegion, int countryCode,
            GenericFaxRecipient recipient, byte[] faxContent, int pageCount, String subject, long userId,
            String username, GenericEmailRecipient sender, String clientID, String clientName) {
        this.tripId = tripId;
        this.senderFaxNo = senderFaxNo;
        this.clinicName = clinicName;
        this.awsRegion = awsRegion;
        this.countryCode = countryCode;
        this.recipient = recipient;
        this.faxContent = faxContent;
        this.pageCount = pageCount;
        this.subject = subject;
        this.userId = userId;
        this.username = username;
        this.sender = sender;
        this.clientID = clientID;
        this.clientName = clientName;
    }
}
