/*
 * When editing stops, writes the value of a SelectionCellEditor2 back into one fixed row and
 * column of a ClientDetailsTable; a cancelled edit changes nothing.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.SelectionCellEditor2;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class RowEditorListener implements CellEditorListener
{
	final ClientDetailsTable table;
	final int row;
	final int column;

	RowEditorListener(ClientDetailsTable cdt, int row, int col)
	{
		this.table = cdt;
		this.row = row;
		this.column = col;
	}
	
	public void editingStopped(ChangeEvent ce)
	{
		// The event source must be a SelectionCellEditor2, or this cast fails.
		SelectionCellEditor2 csc = (SelectionCellEditor2)ce.getSource();
		//send value to model
		table.setValueAt(csc.getValue(),row,column);

	}
	
	public void editingCanceled(ChangeEvent ce)
	{
	}

}
