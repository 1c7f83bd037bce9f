/*
 * Forwards fit-width button events to ReportViewer.onFitWidthAction, which stores zoom mode 2 or 0
 * depending on the toggle's state.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitWidthActionListener implements ActionListener {
    final ReportViewer viewer;

    FitWidthActionListener(ReportViewer reportViewer) {
        viewer = reportViewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewer.onFitWidthAction(e);
    }
}
