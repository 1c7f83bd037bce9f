/*
 * Keeps the browser panel's selectedOrder field and its per-order buttons in step with the table
 * selection; other listeners read that field afterwards.
 */
package com.norvaza.oms.gui.order;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AidOrderSelectionListener implements ListSelectionListener {
	final AidOrderBrowserPanel panel;
	AidOrderSelectionListener(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel source = (ListSelectionModel)event.getSource();
		// The lowest selected index is used, so with several rows selected the topmost drives the
		// buttons; -1 means no selection.
		int selectedRow = source.getMinSelectionIndex();
		if (selectedRow != -1) {
			// The view index is mapped through the row sorter because, after sorting, view row 0
			// may be model row 5.
			selectedRow = panel.rowSorter.convertRowIndexToModel(selectedRow);
			panel.selectedOrder = panel.tableModel.getOrderAt(selectedRow);
			panel.editDetailsButton.setEnabled(true);
			if (panel.controller.getCurrentUser().hasPrivilege(31L)) {
				panel.clientDetailsButton.setEnabled(true);
			}
			panel.printButton.setEnabled(true);
			panel.convertToOrderButton.setEnabled(panel.selectedOrder.isDraft());
			panel.convertToOrderButton.setVisible(panel.selectedOrder.isDraft());
			panel.receivePackageButton.setVisible(!panel.selectedOrder.isDraft());
			panel.populatePrintMenu();
			
			panel.refreshTransitionCombo(panel.selectedOrder);
		}
		else {
			// With nothing selected, the per-order buttons are disabled, the transition choices
			// removed and selectedOrder cleared, while receive-package is left visible.
			panel.editDetailsButton.setEnabled(false);
			panel.clientDetailsButton.setEnabled(false);
			panel.printButton.setEnabled(false);
			panel.convertToOrderButton.setEnabled(false);
			panel.convertToOrderButton.setVisible(false);
			panel.receivePackageButton.setVisible(true);
			panel.transitionCombo.removeAllItems();
			panel.okButton.setEnabled(false);
			panel.selectedOrder = null;
		}
	}
}
