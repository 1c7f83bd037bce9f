package com.norvaza.oms.common.document.medicalreporting;

import com.norvaza.common.GenericListItem;

/**
 * A text snippet, as held by the client and exchanged with the OMS server.
 */
public class TextSnippet extends GenericListItem implements Comparable<TextSnippet> {

    private static final long serialVersionUID = 1L;

    private long branchId;

    private String categoryKey;

    public static final Object textSnippetFlavor = null;

    private String autoText;
    private long categoryId;
    private String key;
    private Long userId;

    public String getAutoText() {
        return autoText;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getKey() {
        return key;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAutoText(String autoText) {
        this.autoText = autoText;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(TextSnippet other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }
}
