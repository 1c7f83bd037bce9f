/*
 * Prints a stock repair order report for the panel's selected aids, using a compiled Jasper report
 * file loaded by classpath path through the controller.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.clientreporting.ReportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class RepairOrderReportAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        final HashMap hashmap = new HashMap();
        hashmap.put("repairedAids", this.panel.selectedAids);
        // The notes come only from the first selected aid, so selectedAids must not be empty.
        hashmap.put("notes", this.panel.selectedAids.get(0).getRepairNotes());
        final ReportTemplate reporttemplate = new ReportTemplate();
        reporttemplate.setReportType(5);
        reporttemplate.setFilename("com/norvaza/oms/reporting/jasper/reports/stockRepairOrder.jasper");
        this.panel.controller.printReport(reporttemplate, hashmap);
    }
    
    RepairOrderReportAction(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
