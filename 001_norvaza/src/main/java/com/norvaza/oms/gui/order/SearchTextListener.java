/*
 * Reruns the aid order browser's search each time text is inserted into or removed from the
 * quick-find document. It passes the panel's table, model, sorter and current field text.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextListener implements DocumentListener {

    final AidOrderBrowserPanel panel;

    SearchTextListener(AidOrderBrowserPanel DocumentPane) {
        panel = DocumentPane;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        panel.handleSearchTextChanged(e, panel.aidOrdersTable,
            panel.tableModel, panel.rowSorter, panel.quickFindField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.handleSearchTextChanged(e, panel.aidOrdersTable,
            panel.tableModel, panel.rowSorter, panel.quickFindField.getText());
    }

    /**
     * Attribute changes leave the text as it was, so they start no search.
     */
    @Override
    public void changedUpdate(DocumentEvent de) {
    }
    
}//end of inner class SearchTextListener
