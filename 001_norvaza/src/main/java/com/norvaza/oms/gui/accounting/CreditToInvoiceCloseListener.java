/*
 * Forwards Close button clicks to the dialog's onCloseClicked, which re-enables the owner window
 * and disposes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditToInvoiceCloseListener implements ActionListener
{
    final ApplyToInvoiceDialog2 dialog;

    CreditToInvoiceCloseListener(ApplyToInvoiceDialog2 dialog0)
    {
        this.dialog = dialog0;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onCloseClicked(evt);
    }
}
