/*
 * Sends each OK press to the dialog's handleOk, which stores the selected value, or null when the
 * none entry is chosen, then closes.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ListSelectionDialog ok-specific ActionListener.
 */
class ListDialogOkListener implements ActionListener
{
    final ListSelectionDialog dialog;

    ListDialogOkListener(ListSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        dialog.handleOk(actionEvent);
    }
}
