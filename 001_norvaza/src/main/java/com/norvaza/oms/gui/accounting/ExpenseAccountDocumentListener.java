/*
 * Document listener that makes the expense account dialog recompute its OK button whenever text is
 * inserted or removed. It holds nothing but the dialog it reports to.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ExpenseAccountDocumentListener implements DocumentListener {
    final ExpenseAccountSelectionDialog dialog;
    
    ExpenseAccountDocumentListener(ExpenseAccountSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateOkButton();
    }

    public void removeUpdate(DocumentEvent e) {
        dialog.updateOkButton();
    }

    /**
     * Attribute-only changes leave the text as it is, so there is nothing to recompute here.
     */
    public void changedUpdate(DocumentEvent e) {
       
    }
}
