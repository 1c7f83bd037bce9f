/*
 * Rechecks the bill panel's save state whenever text is inserted into or removed from the document
 * it listens to.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EnterBillPanelDocumentListener implements DocumentListener {

    final EnterBillPanel billPanel;

    /**
     * Create the document listener
     */
    EnterBillPanelDocumentListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        billPanel.updateSaveState();
    }

    /**
     * Attribute-only changes leave the text unchanged, so no recheck is needed.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        billPanel.updateSaveState();
    }
}
