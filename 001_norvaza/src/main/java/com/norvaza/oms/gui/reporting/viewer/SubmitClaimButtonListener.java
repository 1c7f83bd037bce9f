/*
 * Passes each action event from this button straight to jButton1ActionPerformed on the owning
 * EditablePDFViewerPanel, with no checks of its own.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitClaimButtonListener implements ActionListener {
    final EditablePDFViewerPanel panel;

    SubmitClaimButtonListener(EditablePDFViewerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.jButton1ActionPerformed(e);
    }
}
