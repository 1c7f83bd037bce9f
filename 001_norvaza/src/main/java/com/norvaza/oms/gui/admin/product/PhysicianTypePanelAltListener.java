package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's active-filter handler.
 */
class PhysicianTypePanelAltListener implements ActionListener {
    final PhysicianTypePanel panel;

    PhysicianTypePanelAltListener(PhysicianTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onActiveFilterChanged(event);
    }
}
