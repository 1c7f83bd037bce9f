/*
 * Row filter for the user table that keeps a row when its item's display text contains the search
 * field's text, ignoring case.
 */
package com.norvaza.oms.gui.chat;

import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class UserSearchFilter extends RowFilter<DefaultTableModel, Object> {
	final ConversationUserListPanel panel;

	UserSearchFilter(ConversationUserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean include(Entry<? extends DefaultTableModel, ? extends Object> entry) {
	    if (entry != null) {
	    	// The entry identifier is used as the model row index, and the cast requires the table
	    	// model to be a SelectionLimitListModel; an empty search text matches every row.
	    	SelectableItem template = (SelectableItem) ((SelectionLimitListModel) entry.getModel())
					.getItemAt((Integer) entry.getIdentifier());
			String item = template.getDisplayText();
			return item.toUpperCase().contains(panel.searchField.getText().toUpperCase());
	    }
	    return false;
	}
}
