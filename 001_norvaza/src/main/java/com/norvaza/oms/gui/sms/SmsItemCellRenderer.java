/*
 * Renders table cells with one reused panel, filling it from the cell value when that value is an
 * IconEntry.
 */
package com.norvaza.oms.gui.sms;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SmsItemCellRenderer extends SmsItemPanel implements TableCellRenderer {

	public SmsItemCellRenderer(Color color, Color altColor) {
		super(color,altColor);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Any other value, null included, leaves the panel as it was, and the panel is still
		// returned.
		if (value != null && (value instanceof IconEntry)) {
			addItem((IconEntry)value, isSelected, row);
		}
		return this;
	}

}
