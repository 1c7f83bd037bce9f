/*
 * Forwards each action event from this button, unchanged, to jButton2ActionPerformed on the owning
 * EditablePDFViewerPanel.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {
    final EditablePDFViewerPanel panel;

    PrintButtonListener(EditablePDFViewerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.jButton2ActionPerformed(e);
    }
}
