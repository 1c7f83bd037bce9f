package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Row filter that keeps rows whose display text contains the text of the
 * user filter field in the client journal filter panel, ignoring case.
 */
class SearchTextRowFilter extends RowFilter<DefaultTableModel, Object> {
	/**
	 * Read on every include call, so the current text of the user filter field is always used.
	 */
	final ClientJournalFilterPanel filterPanel;

	SearchTextRowFilter(ClientJournalFilterPanel clientjournalfilterpanel) {
		super();
		filterPanel = clientjournalfilterpanel;
	}

	@Override
	public boolean include(javax.swing.RowFilter.Entry entry) {
		// A null entry is excluded.
		boolean include = false;
		if (entry != null) {
			//noinspection unchecked
			include = ((SelectableItem) ((SelectionLimitListModel) entry.getModel()).getItemAt((Integer) entry.getIdentifier())).getDisplayText().toUpperCase().contains(
					filterPanel.userFilterField.getText().toUpperCase());
		}
		return include;
	}
}
