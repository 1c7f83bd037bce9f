/*
 * Extends a stock aid table with tax rows and a total row for a manufacturer bill. With n stock
 * aid rows and t taxes, rows 0 to n-1 go to the parent and getValueAt gives null for row n. Rows
 * n+1 to n+t list the bill's taxes, and row n+t+1 carries the items total. For n=3 and t=2, the
 * taxes are rows 4 and 5 and the total is row 6. Tax cells in column 0 are editable. When stock
 * aids exist, setting the first tax row stores the chosen tax on the bill, notifies its observers
 * and fires a stockAid change.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.us.accounting.ManufacturerBill_US;
import com.norvaza.oms.gui.order.StockAidTableModel;

import java.util.ResourceBundle;

public class ManufacturerBillTableModel2 extends StockAidTableModel
{


    /**
     * Creates a new instance of ManufacturerBillTableModel2
     */
    public ManufacturerBillTableModel2(ResourceBundle labels, ManufacturerBill bill, boolean edit)
    {
        super(labels, bill, edit);
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        boolean editable = false;

        if(manufacturerBill != null)
        {
            // Counted on every call, so the tax rows follow the bill's current taxes; a null tax
            // collection counts as no taxes.
            int numberOfTaxes = (manufacturerBill.getBillTaxesItems(settings) != null ? manufacturerBill.getBillTaxesItems(settings).size() : 0);
            int lastTaxRow = (stockAidArray != null ? stockAidArray.length : 0) + numberOfTaxes + 1;

            // Column 0 of tax rows n+1 to n+t is editable; every other cell defers to the parent.
            if ((row > (stockAidArray != null ? stockAidArray.length : 0)) && (row < lastTaxRow) && (column == 0) && (manufacturerBill != null))
            {
                editable = true;
            }
            else
            {
                editable = super.isCellEditable(row, column);
            }
        }
        else
        {
            editable = super.isCellEditable(row, column);
        }

        return editable;
    }

    /**
     * Indicates what type of data is contained in each cell
     *
     * @return the data type code of the cell
     * @param col Index of the column, zero-based
     */
    @Override
    public int getCellDataType(int row, int col)
    {
        int basicDataType = 1005;

        if (manufacturerBill != null)
        {
            int numberOfTaxes = (manufacturerBill.getBillTaxesItems(settings) != null ? manufacturerBill.getBillTaxesItems(settings).size() : 0);
            int lastTaxRow = (stockAidArray != null ? stockAidArray.length : 0) + numberOfTaxes + 1;

            if ((row >= (stockAidArray != null ? stockAidArray.length : 0) + 1) && (row < lastTaxRow) && (col == 0) && (manufacturerBill != null))
            {
                // A bill whose id is 0 gets a different type code for the tax cell than a bill
                // with a non-zero id.
                if (manufacturerBill.getBillId() == 0)
                {
                    basicDataType = 1053;
                }
                else
                {
                    basicDataType = 1029;
                }
            }
            else
            {
                basicDataType = super.getCellDataType(row, col);
            }
        }
        else
        {
            basicDataType = super.getCellDataType(row, col);
        }

        return basicDataType;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object val = null;

        // Stock aid rows are answered entirely by the parent.
        if ((stockAidArray != null) && (rowIndex < stockAidArray.length))
        {
            val = super.getValueAt(rowIndex, columnIndex);
        }
        else
        {
            if (manufacturerBill != null)
            {
                int numberOfTaxes = (manufacturerBill.getBillTaxesItems(this.settings) != null ? manufacturerBill.getBillTaxesItems(this.settings).size() : 0);
                int lastTaxRow = (stockAidArray != null ? stockAidArray.length : 0) + numberOfTaxes + 1;
                int firstTaxRow = (stockAidArray != null ? stockAidArray.length : 0) + 1;

                // Only column 4 of the total row is computed here; its other columns defer to the
                // parent.
                if (rowIndex == lastTaxRow)
                {
                    if (columnIndex == 4)
                    {
                        val = ((ManufacturerBill_US) manufacturerBill).calculateTotalItems(settings);
                    }
                    else
                    {
                        val = super.getValueAt(rowIndex, columnIndex);
                    }
                }
                else if ((rowIndex >= firstTaxRow) && (rowIndex < lastTaxRow))
                {
                    Tax tax = null;
                    if (!manufacturerBill.getBillTaxesItems(this.settings).isEmpty())
                    {
                        // The tax index is the row minus firstTaxRow, in the collection's
                        // iteration order: with 3 stock aids, row 5 reads the second tax.
                        tax = (Tax) ((manufacturerBill.getBillTaxesItems(this.settings).toArray())[rowIndex - firstTaxRow]);

                        // Column 4 shows the same calculateTaxTotalItems value on every tax row;
                        // other columns stay null.
                        switch(columnIndex)
                        {
                            case 0:
                                val = tax.getName();
                                break;
                            case 4:
                                val = ((ManufacturerBill_US) manufacturerBill).calculateTaxTotalItems(settings);
                                break;
                        }
                    }
                }
            }
        }

        return val;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // With no stock aid rows, every edit goes to the parent, including row 1.
        if ((stockAidArray != null) && (stockAidArray.length > 0))
        {
            // Only column 0 of the first tax row is handled here. The value must be a Tax, and its
            // id replaces the bill's tax id.
            if ((rowIndex == stockAidArray.length +1) && (columnIndex == 0))
            {
                ((ManufacturerBill_US) this.manufacturerBill).setTaxId(((Tax)value).getTaxId());
                ((ManufacturerBill_US) this.manufacturerBill).notifyObservers();
            }
            else
            {
                super.setValueAt(value, rowIndex, columnIndex);
            }
        }
        else
        {
            super.setValueAt(value, rowIndex, columnIndex);
        }

        // Every edit repaints the whole table and reports the stock aid collection, with a null
        // old value so that the event always fires.
        this.fireTableDataChanged();
        changeSupport.firePropertyChange("stockAid", null, stockAids);
    }

}
