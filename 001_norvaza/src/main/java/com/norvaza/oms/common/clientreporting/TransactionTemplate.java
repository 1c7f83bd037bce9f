package com.norvaza.oms.common.clientreporting;

import java.io.Serializable;

/**
 * A transaction template, as held by the client and exchanged with the OMS server.
 */
public class TransactionTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filename;
    private long clientId;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }
}
