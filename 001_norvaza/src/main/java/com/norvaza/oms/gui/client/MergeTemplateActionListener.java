/*
 * Stores action mode 2 and this merge template on the details panel, then picks a path by template
 * type: a hearing aid id callback for type 10, otherwise loading the selected aid's client order
 * with its aid context.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MergeTemplateActionListener implements ActionListener {
	final MergeTemplate mergeTemplate;
	final ClientAidsDetailsPanel panel;

	MergeTemplateActionListener(ClientAidsDetailsPanel clientaidsdetailspanel, MergeTemplate mergetemplate) {
		panel = clientaidsdetailspanel;
		mergeTemplate = mergetemplate;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		panel.actionMode = 2;
		panel.mergeTemplate = mergeTemplate;
		long templateTypeId = mergeTemplate.getTemplateTypeId();
		// Template type 10 is merged for the hearing aid directly.
		if (templateTypeId == 10L) {
			// The result panel is cast to ResultCallback here, so it must implement that interface
			// or this throws ClassCastException.
			panel.mainWindowActions.showHearingAidIdCallback(ClientAidsDetailsPanel.getHearingAidId(panel.selectedAid), (ResultCallback) panel.resultPanel);
		} else {
			panel.mainWindowActions.loadClientOrder(panel.selectedAid, ClientAidsDetailsPanel.getAidContext(panel, panel.selectedAid), true, panel.resultPanel);
		}
	}
}
