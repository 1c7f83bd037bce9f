/*
 * On each click, combines the panel client's branch and id into a ClientID and passes it, with the
 * hearing aid id derived from the selected aid, to the main window's aid state dialog.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the aid state dialog for the selected aid of the aids details panel.
 */
class ClientAidsConvertDraftListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsConvertDraftListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		ClientID clientid = new ClientID(panel.client.getBranchId(), panel.client.getId());

		panel.mainWindowActions.showAidStateDialog(clientid, ClientAidsDetailsPanel.getHearingAidId(panel.selectedAid), true, true, null, panel.resultPanel);
	}
}
