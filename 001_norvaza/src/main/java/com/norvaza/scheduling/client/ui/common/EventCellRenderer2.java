/*
 * Shows calendar resource items in table cells as the resource's display name. When the table's
 * model is an EventTableModel2, a column 1 cell whose resource is in the model's highlighted set
 * gets a trailing asterisk and bold font.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.ui.event.CalendarResourceItem;
import com.norvaza.scheduling.client.ui.event.EventTableModel2;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class overrides the cell renderer to show resources that are in the
 * model's highlighted set in bold, marked with an asterisk.
 * 
 */
public class EventCellRenderer2 extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		String html = "";

		if (value != null) {
			// Non-null values are cast without a check, so a cell of any other type using this
			// renderer throws ClassCastException.
			CalendarResourceItem provider = (CalendarResourceItem) value;
			html = provider.getResource().getDisplayName();
		}
		setText(html);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The super call runs setValue above, so the text starts as the display name and column 1
		// then replaces it with the item's toString.
		Component c = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		// Be sure the model is an EventTableModel2
		if (table.getModel() instanceof EventTableModel2) {
			EventTableModel2 tableModel = (EventTableModel2) table.getModel();

			switch (column) {
			case 1:
				// The highlighted resources are copied into a HashSet so the contains check below
				// uses hashing.
				Set<?> resources = new HashSet<Object>(
						tableModel.getHighlightedResources());
				if (resources
						.contains((((CalendarResourceItem) (tableModel
								.getValueAt(row, column))).getResource()))) {
					this.setText(tableModel.getValueAt(row, column).toString()
							+ "*");
					this.setFont(GuiConstants.boldFont);
				} else {
					// No font reset is needed here because the super call already applied the
					// table's font.
					this.setText(tableModel.getValueAt(row, column).toString());
				}
				break;
			}
		}

		// The component from super is this renderer, so the text and font set above take effect.
		return c;
	}

}
