/*
 * Holds one text snippet's auto text, key, owner, category and branch, and lets the snippet be
 * dragged as itself. getTransferDataFlavors offers a single flavor, isDataFlavorSupported accepts
 * only that flavor, and getTransferData checks the flavor before handing back this same object.
 * compareTo sorts snippets by description, ignoring case, with null descriptions first.
 */
package com.norvaza.oms.common.document.medicalreporting;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import com.norvaza.common.GenericListItem;

/**
 * A text snippet, as held by the client and exchanged with the OMS server.
 */
public class TextSnippet extends GenericListItem implements Comparable<TextSnippet>, Transferable {

    private static final long serialVersionUID = 1L;

    private long branchId;

    private String categoryKey;

    /**
     * Built from the TextSnippet class, so a drop that asks for this flavor receives the snippet
     * object itself.
     */
    public static final DataFlavor textSnippetFlavor = new DataFlavor(TextSnippet.class, "Text Snippet");

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { textSnippetFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return textSnippetFlavor.equals(flavor);
    }

    /**
     * @return this object, which is what a drag of it carries
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // The check comes first, so a request for any other flavor throws instead of returning the
        // snippet.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    private String autoText;
    private long categoryId;
    private String key;
    /**
     * Boxed, so unlike categoryId it can hold null.
     */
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
        // Null descriptions sort first and equal each other: a null against "Ear" gives -1, "Ear"
        // against a null gives 1, and two nulls give 0.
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
