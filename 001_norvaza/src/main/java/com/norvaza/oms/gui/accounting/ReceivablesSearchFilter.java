/*
 * Decides which receivables rows stay visible. A row passes when the panel's search text, compared
 * case-insensitively, appears in the string form of column 1, 2 or 3.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/** Keeps rows whose columns 1 to 3 contain the search text */
class ReceivablesSearchFilter extends RowFilter<DefaultTableModel, Object> {
	ThirdPartyReceivablesPanel panel;

    ReceivablesSearchFilter(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
    public boolean include(RowFilter.Entry<? extends DefaultTableModel, ? extends Object> entry) {
		boolean isFound1 = false;
		boolean isFound2 = false;
		boolean isFound3 = false;
		// A null cell counts as no match instead of failing on toString.
		if (entry.getValue(1) != null)
			isFound1 = entry.getValue(1).toString().toLowerCase().contains(panel.searchPanel.getText().toLowerCase());
		if (entry.getValue(2) != null)
			isFound2 = entry.getValue(2).toString().toLowerCase().contains(panel.searchPanel.getText().toLowerCase());
		if (entry.getValue(3) != null)
			isFound3 = entry.getValue(3).toString().toLowerCase().contains(panel.searchPanel.getText().toLowerCase());
		// For example, the search "ab" keeps a row whose column 2 is "LAB". An empty search keeps
		// any row with at least one non-null cell in these columns.
		return isFound1 || isFound2 || isFound3;
    }

}
