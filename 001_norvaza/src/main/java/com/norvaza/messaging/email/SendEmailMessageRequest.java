package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * A send email message request, as held by the client and exchanged with the OMS server.
 */
public class SendEmailMessageRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
