/*
 * Forwards a click on the quick screen dialog's Cancel button to its onCancel, which closes the
 * dialog without saving.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickScreenCancelListener implements ActionListener
{
    final CareCreditQuickScreenSettingsDialog dialog;

    QuickScreenCancelListener(CareCreditQuickScreenSettingsDialog cased) {
        dialog = cased;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
