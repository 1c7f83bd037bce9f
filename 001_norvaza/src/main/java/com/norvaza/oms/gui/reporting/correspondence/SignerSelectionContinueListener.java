/*
 * Forwards the Continue button's action to onContinue, which closes the dialog and leaves
 * selectedSigner as last chosen.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignerSelectionContinueListener implements ActionListener
{
    final SignerSelectionDialog dialog;

    SignerSelectionContinueListener(SignerSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onContinue(ee);
    }

}
