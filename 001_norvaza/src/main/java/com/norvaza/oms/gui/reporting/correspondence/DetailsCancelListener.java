/*
 * Forwards the Cancel button's action to CorrespondenceDetailsDialog.onCancel, which marks the
 * dialog cancelled and closes it.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsCancelListener implements ActionListener
{
    final CorrespondenceDetailsDialog dialog;

    DetailsCancelListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ee)
    {
        dialog.onCancel(ee);
    }

}
