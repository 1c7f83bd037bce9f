/*
 * Routes the Save button's action to the dialog's onSave, which copies the form into the credit
 * and hands it to the controller.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerMiscCreditSaveListener implements ActionListener
{
    final InsurerMiscCreditDialog dialog;

    InsurerMiscCreditSaveListener(InsurerMiscCreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onSave(evt);
    }
}
