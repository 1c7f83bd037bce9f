/*
 * Routes the Close button's action to the dialog's onCancel, which re-enables the owner frame and
 * disposes the dialog without saving.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
    final InsurerMiscCreditDialog dialog;

    CancelActionListener(InsurerMiscCreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onCancel(evt);
    }
}
