/*
 * Sends each insertion into or removal from the search field's document to
 * handleSearchTextChanged, together with the bundle table, its model, its sorter and the field's
 * full current text.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BundlePricingSearchDocumentListener implements DocumentListener {
    final BundlePricingPanel adaptee;

    BundlePricingSearchDocumentListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        adaptee.handleSearchTextChanged(e, adaptee.bundleTable, adaptee.bundleTableModel, adaptee.bundleSorter, adaptee.searchField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        adaptee.handleSearchTextChanged(e, adaptee.bundleTable, adaptee.bundleTableModel, adaptee.bundleSorter, adaptee.searchField.getText());
    }

    /**
     * Plain text documents fire changedUpdate only for attribute changes, which leave the text as
     * it was, so nothing is done here.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
