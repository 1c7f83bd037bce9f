package com.norvaza.messaging.fax;

import java.io.Serializable;

/**
 * A send fax request, as held by the client and exchanged with the OMS server.
 */
public class SendFaxRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
