package com.norvaza.oms.common.us.client;

import java.io.Serializable;
import java.util.Date;

/**
 * A hl7event information, as held by the client and exchanged with the OMS server.
 */
public class HL7EventInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date startTimestamp;
    private String visitNumber;

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public String getVisitNumber() {
        return visitNumber;
    }
}
