/*
 * Treats closing the window like Cancel: it clears the static selectedSigner through the instance
 * reference, then calls closeDialog.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SignerSelectionCloseListener extends WindowAdapter
{
    final SignerSelectionDialog dialog;

    SignerSelectionCloseListener(SignerSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

public void windowClosing(WindowEvent ee)
{
    dialog.selectedSigner = null;
    dialog.closeDialog(ee);
}

}
