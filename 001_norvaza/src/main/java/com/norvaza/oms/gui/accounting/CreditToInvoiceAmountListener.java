/*
 * Reruns the dialog's Apply check after every text insertion or removal in the amount field it
 * listens to.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CreditToInvoiceAmountListener implements DocumentListener
{
    final ApplyToInvoiceDialog2 dialog;

    CreditToInvoiceAmountListener(ApplyToInvoiceDialog2 dialog0)
    {
        this.dialog = dialog0;
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        dialog.updateApplyButtonState();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        dialog.updateApplyButtonState();
    }

    /**
     * Plain text fields report edits only as inserts and removals, so attribute changes need no
     * check.
     */
    @Override
    public void changedUpdate(DocumentEvent e)
    {
        // DOES NOTHING
    }
}
