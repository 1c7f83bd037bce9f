/*
 * Forwards cmbZoom item events to ReportViewer.onZoomChanged, which acts only on SELECTED events
 * and then stores zoom mode 0.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ZoomChangeListener implements ItemListener {
    final ReportViewer viewer;

    ZoomChangeListener(ReportViewer reportViewer) {
        viewer = reportViewer;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        viewer.onZoomChanged(e);
    }
}
