/*
 * Makes every document event (insert, remove or attribute change) ask the misc-credit dialog to
 * re-evaluate its save button.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
    final EditMiscCreditDialog dialog;

    DocumentChangeListener(EditMiscCreditDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }
    public void removeUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }
    public void changedUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }
}
