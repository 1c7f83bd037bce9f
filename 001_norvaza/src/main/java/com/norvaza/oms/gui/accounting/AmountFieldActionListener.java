/*
 * Forwards action events from the field it is attached to into the dialog's onAmountFieldAction.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AmountFieldActionListener implements ActionListener
{
    final ApplyToInvoiceDialog2 dialog;

    AmountFieldActionListener(ApplyToInvoiceDialog2 dialog0)
    {
        this.dialog = dialog0;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onAmountFieldAction(e);
    }
}
