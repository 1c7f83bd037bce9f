/*
 * Forwards each signer combo action to onSignerChanged, which recomputes the selected template,
 * the signer and whether Continue is enabled.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsSignerComboListener implements ActionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsSignerComboListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onSignerChanged(ee);
    }

}
