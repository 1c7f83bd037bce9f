/*
 * Relays a click on the edit settings button to the configuration panel, which asks about multiple
 * clinics before opening a dialog.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSettingsListener implements ActionListener {

    final CareCreditConfigurationPanel panel;

    EditSettingsListener(final CareCreditConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.showEditDialog();
    }
}
