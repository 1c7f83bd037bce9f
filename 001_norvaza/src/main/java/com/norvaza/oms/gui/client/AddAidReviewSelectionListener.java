/*
 * Keeps the panel's selectedAid in step with the review table's selection, reading the selection
 * model that sent the event.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tracks the selected aid of the review table
 */
class AddAidReviewSelectionListener implements ListSelectionListener {

	final AddAidPanel panel;
	
	AddAidReviewSelectionListener(AddAidPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel lsm = (ListSelectionModel)event.getSource();
        // When several rows are selected only the lowest index counts. The value -1 means nothing
        // is selected, and selectedAid is then set to null.
        int rowSelected = lsm.getMinSelectionIndex();
        if (rowSelected != -1) {
        	panel.selectedAid = panel.reviewTableModel.getAidAt(rowSelected);
        } else {
        	panel.selectedAid = null;
        }
	}
}
