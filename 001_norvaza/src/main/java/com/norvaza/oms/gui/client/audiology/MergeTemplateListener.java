package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;

/**
 * Audiological merge template menu item: merges the template for the panel's client alone, with
 * the selected audiology status when one is selected and the physician the user picks among the
 * client's active physicians. The same listener serves the reports button and the tree's popup
 * menu.
 */
class MergeTemplateListener implements ActionListener {
	final ClientAudiologyPanel panel;
	final MergeTemplate template;

	MergeTemplateListener(ClientAudiologyPanel panel, MergeTemplate template) {
		this.panel = panel;
		this.template = template;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<String, Object> objects = new HashMap<>();
		objects.put("client", panel.client);
		if (panel.selectedItem instanceof ClientAudiologyStatus) {
			objects.put("clientAudiologyStatus", panel.selectedItem);
		}
		Physician physician = panel.selectPhysician();
		if (physician != null) {
			objects.put("physician", physician);
		}
		TargetedClientInformation[] clients = new TargetedClientInformation[]{panel.client};
		panel.controller.mergeDocuments(clients, null, template, null, null, null, objects, null, false);
	}
}
