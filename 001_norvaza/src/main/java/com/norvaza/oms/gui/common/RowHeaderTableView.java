/*
 * Freezes the leading columns of the table shown in a scroll pane. It copies them into a second
 * table placed as the row header and shrinks the originals to zero width. Both tables share the
 * model, selection model and row sorter. Later changes to these or to row height on the main table
 * are copied across by propertyChange. Scrolling the row header moves the main vertical scroll
 * bar.
 */
package com.norvaza.oms.gui.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public class RowHeaderTableView extends OrderGridTable implements
		PropertyChangeListener, ChangeListener {

	private JTable table;
	private JTable rowHeaderTable;
	private JScrollPane scrollPane;

	
	public RowHeaderTableView(int numColumns, JScrollPane scrollPane) {

		this.scrollPane = scrollPane;

		// The scroll pane's view must already be a JTable whose model is a TypedTableModel with
		// widths for at least numColumns + 1 columns.
		table = (JTable) scrollPane.getViewport().getView();
		// Kept off so that a model change can't rebuild the columns and undo the zero widths set
		// below.
		table.setAutoCreateColumnsFromModel(false);
		table.addPropertyChangeListener(this);

		rowHeaderTable = new OrderGridTable();
		rowHeaderTable.setAutoCreateColumnsFromModel(false);
		rowHeaderTable.setModel(table.getModel());
		rowHeaderTable.setSelectionModel(table.getSelectionModel());
		rowHeaderTable.setRowSorter(table.getRowSorter());
		rowHeaderTable.setFocusable(false);

		// The bound is inclusive, so numColumns 1 freezes columns 0 and 1.
		for (int i = 0; i <= numColumns; i++) {
			int[] columnWidths = ((TypedTableModel) table.getModel())
					.getColumnWidths();
			TableColumn c = table.getColumnModel().getColumn(i);
			TableColumn col = new TableColumn(c.getModelIndex(),
					columnWidths[i], c.getCellRenderer(), c.getCellEditor());
			col.setHeaderValue(c.getHeaderValue());
			// Zero minimum and maximum width hide the original column while it stays in the main
			// table's column model.
			c.setMinWidth(0);
			c.setMaxWidth(0);
			rowHeaderTable.getColumnModel().addColumn(col);
		}

		// Sized to the frozen columns so the row header takes only their width.
		rowHeaderTable
				.setPreferredScrollableViewportSize(rowHeaderTable
						.getPreferredSize());

		scrollPane.setRowHeaderView(rowHeaderTable);
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				rowHeaderTable.getTableHeader());
		scrollPane.getRowHeader().addChangeListener(this);
	}

	public JTable getRowHeaderTable() {
		return rowHeaderTable;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JViewport viewport = (JViewport) e.getSource();
		scrollPane.getVerticalScrollBar().setValue(
				viewport.getViewPosition().y);
	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		if ("selectionModel".equals(arg0.getPropertyName())) {
			rowHeaderTable.setSelectionModel(table.getSelectionModel());
		}

		if ("model".equals(arg0.getPropertyName())) {
			rowHeaderTable.setModel(table.getModel());
		}

		if ("rowSorter".equals(arg0.getPropertyName())) {
			rowHeaderTable.setRowSorter(table.getRowSorter());
		}

		if ("rowHeight".equals(arg0.getPropertyName())) {
			rowHeaderTable.setRowHeight(table.getRowHeight());
		}
	}
}
