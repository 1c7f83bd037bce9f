/*
 * Text entry field whose document runs every edit through a DocumentFilter; the filter is also
 * kept in a field so it can be read back later.
 */
package com.norvaza.oms.gui.common;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

public class FilteredTextField extends FormattedEntryField {
    
    private DocumentFilter filter;
    
    public FilteredTextField() {
        super();
    }
    
    /**
     * The filter's maximum length also becomes the field's maxLength, so auto-advance uses the
     * filter's limit.
     */
    public FilteredTextField(TextInputFilter filter) {
        super(filter.getMaxLength());
        this.filter = filter;
        ((AbstractDocument) this.getDocument()).setDocumentFilter(filter);
    }
    
    public FilteredTextField(LengthLimitFilter filter) {
        super(filter.getMaxLength());
        this.filter = filter;
        ((AbstractDocument) this.getDocument()).setDocumentFilter(filter);
    }
    
    public DocumentFilter getFilter() {
        return filter;
    }

    /**
     * Replaces the filter on the document but leaves maxLength unchanged.
     */
    public void setFilter(DocumentFilter filter) {
        this.filter = filter;
        ((AbstractDocument) getDocument()).setDocumentFilter(filter);
    }

}
