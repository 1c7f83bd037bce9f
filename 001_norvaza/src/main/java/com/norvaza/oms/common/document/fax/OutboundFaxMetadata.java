package com.norvaza.oms.common.document.fax;

import com.norvaza.oms.common.document.DocumentMetadata;
import java.util.Date;

/**
 * An outbound fax metadata, as held by the client and exchanged with the OMS server.
 */
public class OutboundFaxMetadata extends DocumentMetadata {

    private static final long serialVersionUID = 1L;

    private int status;
    private Date transmissionTime;

    public int getStatus() {
        return status;
    }

    public Date getTransmissionTime() {
        return transmissionTime;
    }
}
