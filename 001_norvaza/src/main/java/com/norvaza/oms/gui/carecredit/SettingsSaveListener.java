/*
 * Forwards a Save click, or Enter through the default button, to the settings dialog's onSave.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsSaveListener implements ActionListener
{
    final CareCreditSettingsDialog dialog;

    SettingsSaveListener(CareCreditSettingsDialog cased) {
        dialog = cased;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
