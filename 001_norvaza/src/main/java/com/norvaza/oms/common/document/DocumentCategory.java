package com.norvaza.oms.common.document;

import java.io.Serializable;

/**
 * A document category, as held by the client and exchanged with the OMS server.
 */
public class DocumentCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private boolean active;
    private boolean clientAudiology;

    /** Creates an empty category (filled in by the server mapping). */
    public DocumentCategory() {
    }

    public DocumentCategory(long arg0, String arg1, boolean arg2) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isClientAudiology() {
        return clientAudiology;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClientAudiology(boolean clientAudiology) {
        this.clientAudiology = clientAudiology;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
