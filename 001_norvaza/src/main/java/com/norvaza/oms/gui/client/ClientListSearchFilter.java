/*
 * Row filter for the entry type list that keeps a row when its item's display text contains the
 * panel's entry type filter text. The text field is read on each call, so the result follows
 * whatever is typed at the moment the sorter re-filters.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * A RowFilter that only allows rows to be shown that contain
 * the specified string.
 * 
 */
class ClientListSearchFilter extends RowFilter<DefaultTableModel, Object> {

	final private ClientJournalFilterPanel panel;

	ClientListSearchFilter(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public boolean include(final Entry entry) {
		boolean retval = false;
		if (entry != null) {
			final SelectionLimitListModel model =
					(SelectionLimitListModel)entry.getModel();
			final SelectableItem  item = 
					(SelectableItem)model.getItemAt((Integer)entry.getIdentifier());
			// The match is a case-insensitive substring test because both sides are upper-cased,
			// so the filter "lab" keeps an item shown as "Lab Test".
			retval = item.getDisplayText().toUpperCase()
					.contains(panel.entryTypeFilterField.getText().toUpperCase());
		}

        return retval;
    }
}
