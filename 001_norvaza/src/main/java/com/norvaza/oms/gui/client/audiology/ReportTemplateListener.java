package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.clientreporting.ReportTemplate;

/**
 * Audiological report menu item: runs the report for the panel's client. The selected audiology
 * status, when one is selected, goes with it, and so does the physician the user picks among the
 * client's active physicians (none when there are none or the choice is cancelled). The same
 * listener serves the reports button and the tree's popup menu.
 */
class ReportTemplateListener implements ActionListener {
	final ClientAudiologyPanel panel;
	final ReportTemplate template;

	ReportTemplateListener(ClientAudiologyPanel panel, ReportTemplate template) {
		this.panel = panel;
		this.template = template;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<String, Object> params = new HashMap<>();
		params.put("client", panel.client);
		if (panel.selectedItem instanceof ClientAudiologyStatus) {
			params.put("clientAudiologyStatus", panel.selectedItem);
		}
		Physician physician = panel.selectPhysician();
		if (physician != null) {
			params.put("physician", physician);
		}
		panel.controller.runReport(template, params);
	}
}
