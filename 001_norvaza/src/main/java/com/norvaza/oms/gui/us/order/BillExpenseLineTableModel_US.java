/*
 * Extends the manufacturer bill expense table with a selectable tax row placed right after the
 * item rows. The chosen tax is stored on the bill's tax id. The totals row follows any tax lines.
 * Editing, cell types and values are overridden only while the bill has expense lines; otherwise
 * every call goes to the superclass.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.us.accounting.ManufacturerBill_US;
import com.norvaza.oms.common.us.client.Trip_US;
import com.norvaza.oms.gui.order.BillExpenseLineTableModel;

import java.util.ResourceBundle;

public class BillExpenseLineTableModel_US extends BillExpenseLineTableModel
{
	/**
	 * The same bill passed to the superclass, cast so its tax id can be read and set; construction
	 * fails with a ClassCastException for other bill types.
	 */
	protected ManufacturerBill_US bill2;

	public BillExpenseLineTableModel_US(final ResourceBundle labels, final ManufacturerBill bill, final boolean formatVertically)
	{
		super(labels, bill, formatVertically);
		bill2 = (ManufacturerBill_US)bill;
		// Each time the model is built, the bill's tax id is replaced by the default tax of the
		// bill's trip.
		bill2.setTaxId(((Trip_US)settings.getTrip(bill2.getTripId())).getDefaultTaxId());
	}

	@Override
	public boolean isCellEditable(final int row, final int column)
	{
		boolean editable = false;
		if (billExpenseLines != null && billExpenseLines.size() > 0)
		{
			// Rows up to rowItems.length go to the superclass. Past that, only the tax name cell
			// (row rowItems.length + 1, column 0) is editable, and only when the table has exactly
			// rowItems.length + 3 rows; with 4 items and 7 rows, row 5 column 0 is editable.
			if (row <= rowItems.length)
			{
				editable = super.isCellEditable(row, column);
			}
			else if (rowItems.length + 3 == getRowCount())
			{
				if (row == rowItems.length + 1 && column == 0)
				{
					editable = true;
				}
			}
		}
		else
		{
			editable = super.isCellEditable(row, column);
		}
		return editable;
	}

	@Override
	public void setValueAt(final Object value, final int row, final int column)
	{
		if (billExpenseLines != null && billExpenseLines.size() > 0)
		{
			// A value written to the tax cell must be a Tax; observers of the bill are notified of
			// the new tax id.
			if (row == rowItems.length + 1 && column == 0)
			{
				bill2.setTaxId(((Tax)value).getTaxId());
				bill2.notifyObservers();
			}
			else
			{
				super.setValueAt(value, row, column);
			}
		}
		else
		{
			super.setValueAt(value, row, column);
		}
	}

	@Override
	public int getCellDataType(final int rowIndex, final int colIndex)
	{
		// 1005 stays in effect for the tax row's columns other than 0.
		int cellDataType = 1005;
		if (billExpenseLines != null && billExpenseLines.size() > 0)
		{
			// The tax row gets its own type only when the bill has at least one tax expense;
			// column 0 then depends on whether the bill id is 0.
			if (rowIndex != rowItems.length + 1 || bill2.getBillTaxesExpenses(settings).size() == 0)
			{
				cellDataType = super.getCellDataType(rowIndex, colIndex);
			}
			else
			{
				if (colIndex == 0)
				{
					// the tax cell type depends on whether the bill is saved yet
					if (bill2.getBillId() == 0L)
					{
						cellDataType = 1053;
					}
					else
					{
						cellDataType = 1029;
					}
				}
			}
		}
		else
		{
			cellDataType = super.getCellDataType(rowIndex, colIndex);
		}
		return cellDataType;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int colIndex)
	{
		Object value = null;
		if (billExpenseLines != null && billExpenseLines.size() > 0)
		{
			if (rowIndex <= rowItems.length)
			{
				value = super.getValueAt(rowIndex, colIndex);
			}
			else
			{
				final int taxLine = (bill2.getBillTaxesExpenses(settings) != null ? bill2.getBillTaxesExpenses(settings).size() : 0);
				// The total row follows the tax lines and is checked first. With 4 items and 1 tax
				// line it is row 6. With no tax lines it is row 5 and takes precedence over the
				// tax row at that index.
				if (rowIndex == rowItems.length + taxLine + 1)
				{
					if (colIndex == 2)
					{
						value = bill2.calculateTotalExpenses(settings);
					}
					else
					{
						value = super.getValueAt(rowIndex, colIndex);
					}
				}
				else if (rowIndex == rowItems.length + 1)
				{
					// On the tax row, column 0 shows the tax name and column 2 the tax total;
					// other columns stay null.
					final Tax tax = settings.getTax(bill2.getTaxId());
					switch (colIndex)
					{
						case 0:
							value = tax.getName();
							break;
						case 2:
							value = bill2.calculateTaxTotalExpenses(settings);
							break;
					}
				}
			}
		}
		else
		{
			value = super.getValueAt(rowIndex, colIndex);
		}
		return value;
	}
}
