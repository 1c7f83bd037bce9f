package com.norvaza.oms.common.document.medicalreporting;

import java.io.Serializable;
import java.util.List;

/**
 * A text snippet category, as held by the client and exchanged with the OMS server.
 */
public class TextSnippetCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private String key;
    private List<TextSnippet> textSnippets;
    private Long userId;
    private boolean active;
    private boolean interactiveSmsCategory;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public String getKey() {
        return key;
    }

    public List<TextSnippet> getTextSnippets() {
        return textSnippets;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInteractiveSmsCategory() {
        return interactiveSmsCategory;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInteractiveSmsCategory(boolean interactiveSmsCategory) {
        this.interactiveSmsCategory = interactiveSmsCategory;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTextSnippets(List<TextSnippet> textSnippets) {
        this.textSnippets = textSnippets;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
