/*
 * Holds a category of text snippets with its key, owner, branch and snippet list, and a flag that
 * marks it as an interactive SMS category. compareTo sorts categories by description, ignoring
 * case, with nulls first.
 */
package com.norvaza.oms.common.document.medicalreporting;

import com.norvaza.common.GenericListItem;
import java.util.List;

/**
 * A text snippet category, as held by the client and exchanged with the OMS server.
 */
public class TextSnippetCategory extends GenericListItem implements Comparable<TextSnippetCategory> {

    private static final long serialVersionUID = 1L;

    private String key;
    /**
     * Stored and returned as passed in, with no copy, so changes through either reference show in
     * both.
     */
    private List<TextSnippet> textSnippets;
    private Long userId;
    private boolean interactiveSmsCategory;
    private long branchId;

    public String getKey() {
        return key;
    }

    public List<TextSnippet> getTextSnippets() {
        return textSnippets;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isInteractiveSmsCategory() {
        return interactiveSmsCategory;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setInteractiveSmsCategory(boolean interactiveSmsCategory) {
        this.interactiveSmsCategory = interactiveSmsCategory;
    }

    public void setTextSnippets(List<TextSnippet> textSnippets) {
        this.textSnippets = textSnippets;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(TextSnippetCategory other) {
        String a = getDescription();
        String b = other.getDescription();
        // Two nulls give 0, a null a gives -1 and a null b gives 1; otherwise "sms" and "SMS"
        // compare as 0.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
