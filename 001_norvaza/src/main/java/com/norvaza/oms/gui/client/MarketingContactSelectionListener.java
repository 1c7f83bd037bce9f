package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener for row selection in the table.
 */
class MarketingContactSelectionListener implements ListSelectionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingContactSelectionListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent evt) {

		ListSelectionModel rowSM = (ListSelectionModel)evt.getSource();

		// -1 means the selection is now empty.
		if (rowSM.getMinSelectionIndex() != -1) {

			// The new row has been selected, update details panel.
			panel.updateSelectedCampaign();
			// The send button may be absent. It is enabled only while the selected campaign has a
			// message id.
			if (panel.sendMailButton != null) panel.sendMailButton.setEnabled(panel.selectedCampaign.getMessageId() != null);
		} else {
			// No new selection, disable buttons.
			panel.selectedCampaign = null;
			// Clearing selectedCampaign keeps later button handlers from acting on a stale row.
			if (panel.sendMailButton != null) panel.sendMailButton.setEnabled(false);
		}
	}

}
