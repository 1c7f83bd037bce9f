/*
 * Runs one report template for the panel's selected aid: each click builds a fresh parameter map
 * holding the panel's client under the key "client" and passes it with the template and the aid's
 * context to runReport.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.clientreporting.ReportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class ReportTemplateActionListener implements ActionListener {
	final ReportTemplate reportTemplate;
	final ClientAidsDetailsPanel panel;

	ReportTemplateActionListener(ClientAidsDetailsPanel clientaidsdetailspanel, ReportTemplate reporttemplate) {
		panel = clientaidsdetailspanel;
		reportTemplate = reporttemplate;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		HashMap hashmap = new HashMap<>();
		hashmap.put("client", panel.client);
		panel.mainWindowActions.runReport(panel.selectedAid, hashmap, reportTemplate, ClientAidsDetailsPanel.getAidContext(panel, panel.selectedAid));
	}
}
