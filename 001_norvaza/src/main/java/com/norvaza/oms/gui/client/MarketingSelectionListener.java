package com.norvaza.oms.gui.client;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MarketingSelectionListener implements ListSelectionListener {

	final private ClientMarketingDetailsPanel panel;

	MarketingSelectionListener(final ClientMarketingDetailsPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		// Only the lowest selected row sets selectedRecall, converted to a model index since the
		// table may be sorted. Edit needs exactly one selected recall that passes canAssign.
		final int index = ((ListSelectionModel)e.getSource()).getMinSelectionIndex();
		if (index != -1) {
			final int si = panel.recallSorter.convertRowIndexToModel(index);
			panel.selectedRecall = panel.recallModel.getRecallAt(si);
			final List recalls = panel.getSelectedRecalls();
			panel.editDetailsButton.setEnabled(recalls.size() == 1 && panel.canAssign(recalls));
		} else {
			panel.editDetailsButton.setEnabled(false);
			panel.selectedRecall = null;
		}
	}

}
