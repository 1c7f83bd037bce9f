/*
 * Keeps the panel's selected ALD and its edit and delete buttons in step with the table selection,
 * writing the panel's fields directly.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientALDsSelectionListener implements ListSelectionListener{
		final ClientALDsDetailsPanel panel;

		ClientALDsSelectionListener(ClientALDsDetailsPanel panel) {this.panel = panel;}

		//Track the selected ALD and enable the edit and delete buttons accordingly
		@Override
		public void valueChanged(ListSelectionEvent event) {
			// The event source is cast to a ListSelectionModel, so register this listener on the
			// selection model; the lowest index counts, and -1 means no selection.
			int selectedRow = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
			if (selectedRow != -1) {
				panel.selectedAld = panel.aldTableModel.getDeviceAt(selectedRow);
				panel.editButton.setEnabled(true);
				panel.deleteButton.setEnabled(true);
			} else {
				panel.selectedAld = null;
				panel.editButton.setEnabled(false);
				panel.deleteButton.setEnabled(false);
			}
		}
	}
