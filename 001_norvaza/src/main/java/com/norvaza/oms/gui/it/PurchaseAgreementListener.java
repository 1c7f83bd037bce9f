/*
 * Prints a purchase agreement for the client aid captured when the menu was built. The panel's
 * client is the only report parameter, and the template is built on the spot with the report type,
 * a label-based description and a compiled Jasper report path. The panel's mainWindowActions must
 * be an ItalyGUIService, or the cast throws ClassCastException.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.clientreporting.ReportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Listener for the print purchase agreement document menu item.
 *
 */
class PurchaseAgreementListener implements ActionListener {
  final ClientAid ca;
  final ClientAidsDetailsPanel_IT panel;

  PurchaseAgreementListener(ClientAidsDetailsPanel_IT panel, ClientAid ca) {
    this.panel = panel;
    this.ca = ca;
  }

  public void actionPerformed(ActionEvent ev) {
    Map params = new HashMap();
    params.put("client", panel.client);
    ReportTemplate template = new ReportTemplate();
    template.setReportType(18);
    template.setDescription(ClientAidsDetailsPanel_IT.labels.getString("PURCHASE_AGREEMENT_LABEL"));
    template.setFilename("com/norvaza/oms/reporting/jasper/reports/purchaseAgreement_IT.jasper");
    ((ItalyGUIService)panel.mainWindowActions).printClientAidReport(ca, params, template, true);
  }
}
