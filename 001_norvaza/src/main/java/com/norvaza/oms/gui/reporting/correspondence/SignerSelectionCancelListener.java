/*
 * Forwards the Cancel button's action to SignerSelectionDialog.onCancel, which clears the static
 * signer and then closes the dialog.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignerSelectionCancelListener implements ActionListener
{
    final SignerSelectionDialog dialog;

    SignerSelectionCancelListener(SignerSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onCancel(ee);
    }

}
