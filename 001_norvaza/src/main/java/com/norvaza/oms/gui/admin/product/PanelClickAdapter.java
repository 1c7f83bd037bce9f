/*
 * Passes every mouse click, with its event, to BundleDialog.addSelectedItem; other mouse events
 * keep MouseAdapter's empty handlers.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelClickAdapter extends MouseAdapter {
    final BundleDialog panel;

    PanelClickAdapter(BundleDialog bundleDialog) {
        this.panel = bundleDialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.addSelectedItem(e);
    }
}
