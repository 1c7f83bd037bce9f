/*
 * Sends save-button clicks to ReportViewer.onSave. The viewer installs it after removing every
 * other listener from that button.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final ReportViewer viewer;

    SaveActionListener(ReportViewer reportViewer) {
        viewer = reportViewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewer.onSave(e);
    }
}
