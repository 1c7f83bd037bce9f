package com.norvaza.scheduling.client.ui.common;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The table model of the scheduling tables ({@link SchedulingTable}): besides the cell values it
 * gives the object of each row, the preferred column widths and how each cell is drawn.
 */
public abstract class BaseTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The object a row shows; by default the value of its first column.
	 */
	public Object getRowObject(int row) {
		return getValueAt(row, 0);
	}

	/**
	 * The client a row shows; by default the row's object.
	 */
	public Object getClientAt(int row) {
		return getRowObject(row);
	}

	/**
	 * The item a selection dialog returns for a row: the client of the row.
	 */
	public Object getItemAt(int row) {
		return getClientAt(row);
	}

	/**
	 * The preferred widths of the columns, or null to keep the table's.
	 */
	public int[] getColumnWidths() {
		return null;
	}

	/**
	 * The preferred width of a cell's column: its entry in {@link #getColumnWidths()}.
	 */
	public int getColumnWidth(int row, int column) {
		int[] widths = getColumnWidths();
		return widths != null && column < widths.length ? widths[column] : 0;
	}

	/**
	 * The drawing style of a cell: 0 plain; models with special rows give their own.
	 */
	public int getCellStyle(int row, int column) {
		return 0;
	}

	/**
	 * The horizontal alignment of a cell's text.
	 */
	public int getCellAlignment(int row, int column) {
		return SwingConstants.LEADING;
	}

	/**
	 * The renderer kind {@link SchedulingTable} draws a cell with (2 event information, 3 event,
	 * 4 elapsed time, others the table's own): the cell's style.
	 */
	public int getRendererType(int row, int column) {
		return getCellStyle(row, column);
	}
}
