/*
 * Forwards fit-page button events to ReportViewer.onFitPageAction, which stores zoom mode 1 or 0
 * depending on the toggle's state.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitPageActionListener implements ActionListener {
    
    final ReportViewer viewer;

    FitPageActionListener(ReportViewer reportViewer) {
        viewer = reportViewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewer.onFitPageAction(e);
    }
}
