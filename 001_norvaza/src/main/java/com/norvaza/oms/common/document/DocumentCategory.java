package com.norvaza.oms.common.document;

import com.norvaza.common.GenericListItem;

/**
 * A document category, as held by the client and exchanged with the OMS server.
 */
public class DocumentCategory extends GenericListItem implements Comparable<DocumentCategory> {

    private static final long serialVersionUID = 1L;

    private boolean clientAudiology;

    /** Creates an empty category (filled in by the server mapping). */
    public DocumentCategory() {
    }

    /**
     * @param itemId the id
     * @param description the name shown in lists
     * @param active whether it can still be chosen
     */
    public DocumentCategory(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    public boolean isClientAudiology() {
        return clientAudiology;
    }

    public void setClientAudiology(boolean clientAudiology) {
        this.clientAudiology = clientAudiology;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(DocumentCategory other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
