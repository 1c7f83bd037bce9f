/*
 * Holds one PhysicianTypePanel, fixed at construction, and hands each ActionEvent to its
 * onCreatePhysicianClicked method without inspecting the event.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's create-physician handler.
 */
class PhysicianTypePanelCreatePhysicianListener implements ActionListener {
    final PhysicianTypePanel panel;

    PhysicianTypePanelCreatePhysicianListener(PhysicianTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onCreatePhysicianClicked(event);
    }
}
