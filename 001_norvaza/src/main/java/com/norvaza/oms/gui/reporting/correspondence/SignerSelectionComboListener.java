/*
 * Forwards each signer combo action to onSignerChanged, which re-reads the combo and enables
 * Continue only when a user is chosen.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignerSelectionComboListener implements ActionListener
{
    final SignerSelectionDialog dialog;

    SignerSelectionComboListener(SignerSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onSignerChanged(ee);
    }

}
