/*
 * Relays a click on the quick screen button to the configuration panel, which opens the quick
 * screen dialog with the current pre-approval period.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableQuickScreenListener implements ActionListener {

    final CareCreditConfigurationPanel panel;

    EnableQuickScreenListener(final CareCreditConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.showQuickScreenDialog();
    }
}
