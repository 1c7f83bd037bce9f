/*
 * Forwards a click on the quick screen dialog's Save button to saveSettings, which writes the
 * checked event types.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickScreenSaveListener implements ActionListener
{
    final CareCreditQuickScreenSettingsDialog dialog;

    QuickScreenSaveListener(CareCreditQuickScreenSettingsDialog cased) {
        dialog = cased;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveSettings(e);
    }
}
