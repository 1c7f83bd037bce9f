package com.norvaza.oms.common.document;

/**
 * A generic form metadata, as held by the client and exchanged with the OMS server.
 */
public class GenericFormMetadata extends DocumentMetadata {

    private static final long serialVersionUID = 1L;

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }
}
