/*
 * Table model whose editability depends only on the column. isCellEditable looks the column index
 * up in cellEditable, which starts all false for three columns.
 */
package com.norvaza.oms.gui.reporting.pdf;

import javax.swing.table.DefaultTableModel;

class CellEditabilityTableModel extends DefaultTableModel
{
	boolean[] cellEditable = new boolean[] {false, false, false};
	final ExceedingLengthDialog dialog;
	
	CellEditabilityTableModel(ExceedingLengthDialog dialog, Object[][] data, Object[] columns)
	{
		super(data, columns);
		this.dialog = dialog;
	}
	
    @Override
    public boolean isCellEditable(int rowIndex, int colIndex)
    {
        return cellEditable[colIndex];
    }
}
