/*
 * Forwards the Continue button's action to onContinue, which marks the dialog continued and closes
 * it with its current selection.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsContinueListener implements ActionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsContinueListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onContinue(ee);
    }

}
