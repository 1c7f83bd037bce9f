/*
 * Forwards any action event to the BundleDialog's toggleActive, ignoring the event's source and
 * details.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {

    final BundleDialog panel;

    PanelActionListener(BundleDialog bundleDialog) {
        this.panel = bundleDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.toggleActive();
    }
}
