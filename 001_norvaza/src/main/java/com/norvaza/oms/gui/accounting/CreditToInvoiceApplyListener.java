/*
 * Forwards Apply button clicks to the dialog's onApplyClicked, which starts the credit
 * application.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditToInvoiceApplyListener implements ActionListener
{
    final ApplyToInvoiceDialog2 dialog;

    CreditToInvoiceApplyListener(ApplyToInvoiceDialog2 dialog0)
    {
        this.dialog = dialog0;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onApplyClicked(evt);
    }
}
