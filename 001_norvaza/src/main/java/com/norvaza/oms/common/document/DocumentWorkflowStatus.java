package com.norvaza.oms.common.document;

import java.awt.Color;
import java.io.Serializable;

/**
 * A document workflow status, as held by the client and exchanged with the OMS server.
 */
public class DocumentWorkflowStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private Color tagColor;
    private boolean active;

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public Color getTagColor() {
        return tagColor;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTagColor(Color tagColor) {
        this.tagColor = tagColor;
    }
}
