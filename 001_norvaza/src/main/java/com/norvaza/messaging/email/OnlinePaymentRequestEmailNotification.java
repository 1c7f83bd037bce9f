package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * An online payment request email notification, as held by the client and exchanged with the OMS server.
 */
public class OnlinePaymentRequestEmailNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emailAddress;
    private String givenName;
    private String surname;
    private String salutation;
    /** The recipient's surname when the recipient is the client's alternate contact; null for the client. */
    private String alternateContactSurname;

    public OnlinePaymentRequestEmailNotification() {
    }

    /**
     * @param emailAddress the e-mail address the request goes to
     * @param givenName the recipient's given name
     * @param surname the recipient's surname
     * @param salutation the description of the recipient's salutation, or null
     * @param alternateContactSurname the recipient's surname when the recipient is the client's
     *            alternate contact, null for the client
     */
    public OnlinePaymentRequestEmailNotification(String emailAddress, String givenName, String surname, String salutation,
            String alternateContactSurname) {
        this.emailAddress = emailAddress;
        this.givenName = givenName;
        this.surname = surname;
        this.salutation = salutation;
        this.alternateContactSurname = alternateContactSurname;
    }
}
