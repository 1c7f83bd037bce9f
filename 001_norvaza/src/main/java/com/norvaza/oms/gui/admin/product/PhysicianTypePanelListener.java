/*
 * Holds one PhysicianTypePanel, set once in the constructor, and passes every ActionEvent
 * untouched to its onCreate method.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that forwards events to the PhysicianTypePanel.
 */
class PhysicianTypePanelListener implements ActionListener {
    final PhysicianTypePanel panel;

    PhysicianTypePanelListener(PhysicianTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onCreate(event);
    }
}
