/*
 * Forwards a click on the settings dialog's Cancel button to onCancel, which closes it without
 * saving.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsCancelListener implements ActionListener
{
    final CareCreditSettingsDialog dialog;

    SettingsCancelListener(CareCreditSettingsDialog cased) {
        dialog = cased;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
