/*
 * Forwards each action event to the panel's toggleFormData, unconditionally and without changing
 * the panel's pending action or recipient fields.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowFormDataListener implements ActionListener {
    final ReportDisplayPanel panel;

    ShowFormDataListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.toggleFormData(evt);
    }
}
