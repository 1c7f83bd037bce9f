package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.awt.Font;

import javax.swing.table.TableCellRenderer;

/**
 * Table component that shows its last row in bold.
 *
 */
public class TotalRowTable extends RemovableRowTable {
	
	/**
	 * Uses a bold font for the last row and a plain font for the others.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (row == getRowCount() - 1) {
			c.setFont(new Font("Dialog", Font.BOLD, 12));
		} else {
			c.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return c;
	}
}
