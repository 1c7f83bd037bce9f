package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the details and history of the aid selected in the client aid list,
 * or clears them when nothing is selected.
 */
class ClientAidSelectionListener implements ListSelectionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidSelectionListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent listselectionevent) {
		ListSelectionModel listselectionmodel = (ListSelectionModel) listselectionevent.getSource();
		// getMinSelectionIndex returns -1 for an empty selection. That case clears the selected
		// aid, the details and the history.
		int i = listselectionmodel.getMinSelectionIndex();

		if (i != -1) {
			// selectedAid is stored on the panel first because the template and open-client
			// listeners read it from there.
			panel.selectedAid = panel.tableModel.getAidAt(i);
			panel.populateOptions(panel.selectedAid);
			panel.stateTableModel.setStateChanges(panel.selectedAid.getAidHistory());
		} else {
			panel.selectedAid = null;
			panel.clearOptions();
			panel.stateTableModel.setStateChanges(null);
		}
	}
}
