/*
 * Extends the manufacturer bill table for US bills by placing tax rows between the item rows and a
 * total row. With n item rows and t taxes, rows 0 to n-1 are items, row n sits between them, rows
 * n+1 to n+t show one tax each, and row n+t+1 is the total. For n = 3 and t = 2, taxes sit on rows
 * 4 and 5 and the total on row 6. In tax rows only column 0 is editable, and setting a tax there
 * writes it to the bill.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.us.accounting.ManufacturerBill_US;
import com.norvaza.oms.gui.accounting.ManufacturerBillTableModel;

import java.util.ResourceBundle;

public class ManufacturerBillTableModel_US extends ManufacturerBillTableModel {

    public ManufacturerBillTableModel_US(ResourceBundle bundle,
                                         ManufacturerBill bill) {
        super(bundle, bill);
    }


    @Override
    public boolean isCellEditable(int row, int column) {
        boolean val = false;
        if (bill != null) {
            int totalTaxRow = 0;
            int totalRows = 0;
            if (bill.getBillTaxesItems(settings) != null) {
                totalTaxRow = bill.getBillTaxesItems(settings).size();
            }
            if (rows != null) {
                totalRows = rows.length;
            }
            totalTaxRow += (totalRows + 1);
            // Tax rows allow editing only column 0; every other row follows the superclass rule.
            if (row >= totalRows + 1 && row < totalTaxRow) {
                val = column == 0;
            } else {
                val = super.isCellEditable(row, column);
            }
        } else {
            val = super.isCellEditable(row, column);
        }
        return val;
    }

    @Override
    public int getCellDataType(int row, int column) {
        int val = 1005;
        if (bill != null) {
            int totalTaxRow = 0;
            int totalRows = 0;
            if (bill.getBillTaxesItems(settings) != null) {
                totalTaxRow = bill.getBillTaxesItems(settings).size();
            }
            if (rows != null) {
                totalRows = rows.length;
            }
            totalTaxRow += (totalRows + 1);
            if (row >= totalRows + 1 && row < totalTaxRow) {
                // The data type of the tax cell depends on whether the bill id is 0.
                if (column == 0 && this.bill != null) {
                    if (this.bill.getBillId() == 0) {
                        val = 1053;
                    } else {
                        val = 1029;
                    }
                } else {
                    val = super.getCellDataType(row, column);
                }
            } else {
                val = super.getCellDataType(row, column);
            }
        } else {
            val = super.getCellDataType(row, column);
        }
        return val;
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object o = null;
        // Item rows come from the superclass. Below them, values are produced only when a bill is
        // set; otherwise the result is null.
        if (rows != null && row < rows.length) {
            o = super.getValueAt(row, column);
        } else if (bill != null) {
            int taxSize = 0;
            if (bill.getBillTaxesItems(settings) != null) {
                taxSize = bill.getBillTaxesItems(settings).size();
            }
            int totalRow = taxSize + 1 + (rows != null ? rows.length : 0);
            int taxRow = (rows != null ? rows.length : 0) + 1;

            if (row == totalRow) {
                if (column == 2) {
                    o = ((ManufacturerBill_US) bill).calculateTotalItems(settings);
                } else {
                    o = super.getValueAt(row, column);
                }
            } else if (row >= taxRow && row < totalRow) {
                // Tax rows show the tax name in column 0 and the same bill-wide tax total in
                // column 2 on every tax row; other columns stay null. The tax is picked by its
                // position in the collection's toArray order.
                o = null;
                if (!bill.getBillTaxesItems(settings).isEmpty()) {
                    Tax tax = (Tax) bill.getBillTaxesItems(settings).toArray()[row - taxRow];
                    switch (column) {
                        case 0:
                            o = tax.getName();
                            break;
                        case 2:
                            o = ((ManufacturerBill_US) bill).calculateTaxTotalItems(settings);
                            break;
                    }
                }
            }
        }
        return o;
    }

    @Override
    public void setValueAt(Object o, int row, int column) {
        if (rows != null && rows.length > 0) {
            // Only the first tax row, n+1, writes to the bill, and only when there is at least one
            // item row; the value must then be a Tax.
            if (row == rows.length + 1 && column == 0) {
                // set the bill to value because it is a tax row.
                ((ManufacturerBill_US) bill).setTaxId(((Tax) o).getTaxId());
                ((ManufacturerBill_US) bill).notifyObservers();
            } else {
                super.setValueAt(o, row, column);
            }
        } else {
            super.setValueAt(o, row, column);
        }
        // Fired after every edit, whichever branch ran, so table views and listeners of the
        // hearingAid property are told of the change.
        fireTableDataChanged();
        changeSupport.firePropertyChange("hearingAid", null, this.items);
    }
}
