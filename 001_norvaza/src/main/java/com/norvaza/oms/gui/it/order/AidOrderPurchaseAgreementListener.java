/*
 * Handles clicks on the purchase agreement menu entry. It builds a report template for a compiled
 * Jasper report and asks the panel's controller, cast to ItalyGUIService, to print that report for
 * the client aid of the panel's selected order.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class AidOrderPurchaseAgreementListener implements ActionListener {

	/**
	 * The panel's controller and selectedOrder are read when the click happens, so the selection
	 * current at that moment is the one printed.
	 */
	final AidOrderBrowserPanel_IT panel;
	
	AidOrderPurchaseAgreementListener(AidOrderBrowserPanel_IT panel) {
		this.panel = panel;
	}
	
	@Override
    public void actionPerformed(ActionEvent arg0) {
	    // The map stays empty, so the report receives no extra parameters.
	    HashMap reportParams = new HashMap();
	    
        ReportTemplate template = new ReportTemplate();
        template.setReportType(18);
        template.setDescription(AidOrderBrowserPanel_IT.labels.getString("PURCHASE_AGREEMENT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/purchaseAgreement_IT.jasper");
	    
	    ((ItalyGUIService)panel.controller).printStockAidReport(new HearingAidID(panel.selectedOrder.getClientAid().getId()),
                reportParams, template,true);
    }
	
}
