package com.norvaza.messaging.email;

import com.norvaza.common.address.EmailRecipient;
import java.io.Serializable;

/**
 * Anyone an e-mail is sent to, by name and address (e.g. the user sending a fax, who gets the
 * confirmation).
 */
public class GenericEmailRecipient implements EmailRecipient, Serializable {

    private static final long serialVersionUID = 1L;

    private String emailRecipientName;
    private String emailAddress;

    /**
     * @param emailRecipientName the name of the recipient
     * @param emailAddress the address
     */
    public GenericEmailRecipient(String emailRecipientName, String emailAddress) {
        this.emailRecipientName = emailRecipientName;
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailRecipientName() {
        return emailRecipientName;
    }
}
