package com.norvaza.scheduling.client.ui.common;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that supports table-specific cell rendering.
 */
public class SchedulingTable extends JTable {

	/** Instantiate a new instance. */
	public SchedulingTable() {
		// Same value as SchedulingConstants2.ROW_HEIGHT.
		this.setRowHeight(25);
	}

	/**
	 * Get the renderer for a cell, using the renderer type of the model when
	 * it provides one.
	 * 
	 * @param row
	 *            the row to render
	 * @param col
	 *            the column to render
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int col) {
		TableCellRenderer renderer = null;
		TableModel model = getModel();

		// The renderer is picked per cell from the model's type code, and a new one is created on
		// every call. A null result, from an unknown type or a non-BaseTableModel, falls back to
		// JTable's class-based renderer.
		if (model instanceof BaseTableModel) {
			BaseTableModel basemodel = (BaseTableModel) model;
			int type = basemodel.getRendererType(row, col);
			renderer = createRenderer(type, row, col);
		}

		if (renderer == null) {
			renderer = super.getCellRenderer(row, col);
		}

		return renderer;
	}

	/**
	 * Create the renderer for a cell in the table.
	 * 
	 * @param type
	 *            the renderer type
	 * @param row
	 *            the row to render
	 * @param column
	 *            the column to render
	 */
	protected TableCellRenderer createRenderer(int type, int row, int column) {
		DefaultTableCellRenderer renderer = null;

		switch (type) {
		case 2:
			renderer = new EventInfoCellRenderer();
			break;
		case 3:
			renderer = new EventCellRenderer();
			break;
		case 4:
			renderer = new ElapsedTimeCellRenderer();
			break;
		}

		return renderer;
	}

	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);

		// Widths are applied after super.setModel, which rebuilds the column model when columns
		// are auto-created.
		if (dataModel instanceof BaseTableModel) {
			BaseTableModel model = (BaseTableModel) dataModel;
			// Set preferred column widths.
			int[] widths = model.getColumnWidths();

			// widths must have at least getColumnCount() entries.
			if (widths != null) {
				for (int i = 0; i < model.getColumnCount(); i++) {
                    getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
				}
			}
		}
	}

}
