package com.norvaza.oms.common.document.medicalreporting;

import java.io.Serializable;

/**
 * A text snippet, as held by the client and exchanged with the OMS server.
 */
public class TextSnippet implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Object textSnippetFlavor = null;

    private String autoText;
    private long categoryId;
    private String description;
    private long itemId;
    private String key;
    private Long userId;
    private boolean active;

    public String getAutoText() {
        return autoText;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public String getKey() {
        return key;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAutoText(String autoText) {
        this.autoText = autoText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
