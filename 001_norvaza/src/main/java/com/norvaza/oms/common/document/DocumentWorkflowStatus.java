package com.norvaza.oms.common.document;

import com.norvaza.common.GenericListItem;
import java.awt.Color;

/**
 * A document workflow status, as held by the client and exchanged with the OMS server.
 */
public class DocumentWorkflowStatus extends GenericListItem implements Comparable<DocumentWorkflowStatus> {

    private static final long serialVersionUID = 1L;

    private Color tagColor;

    public Color getTagColor() {
        return tagColor;
    }

    public void setTagColor(Color tagColor) {
        this.tagColor = tagColor;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(DocumentWorkflowStatus other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
