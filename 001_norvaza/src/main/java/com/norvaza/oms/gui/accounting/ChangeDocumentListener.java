/*
 * Revalidates the payment dialog's amounts on every document edit, so insertions, removals and
 * attribute changes all run the same check.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ChangeDocumentListener
    implements DocumentListener
{

    ChangeDocumentListener(EditPaymentDialog editpaymentdialog)
    {
        owner = editpaymentdialog;
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent)
    {
        owner.validateAmounts();
    }

    @Override
    public void removeUpdate(DocumentEvent documentevent)
    {
        owner.validateAmounts();
    }

    @Override
    public void changedUpdate(DocumentEvent documentevent)
    {
        owner.validateAmounts();
    }

    /**
     * Dialog whose validateAmounts runs for each event; it is fixed when the listener is
     * constructed.
     */
    final EditPaymentDialog owner;
}
