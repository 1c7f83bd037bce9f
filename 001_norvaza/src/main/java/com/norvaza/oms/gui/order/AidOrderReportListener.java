/*
 * Runs one report template against the order selected in the aid order browser panel. The template
 * and panel are fixed at construction, but the selection is read only when the action fires.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.clientreporting.ReportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Action listener used for executing a particular report
 */
class AidOrderReportListener implements ActionListener {

    final ReportTemplate template;
    final AidOrderBrowserPanel panel;

    AidOrderReportListener(AidOrderBrowserPanel DocumentPane, ReportTemplate _template) {
        panel = DocumentPane;
        template = _template;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An empty parameter map is passed. The order type is reduced to a boolean that is true
        // only when it equals 1.
        panel.controller.runReport(panel.selectedOrder.getClientAid(),
                new HashMap<Object, Object>(), template, panel.selectedOrder.getOrderType() == 1);
    }
    
}//end of inner class AidOrderReportListener
