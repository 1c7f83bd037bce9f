/*
 * Extends the aid-order table with tax rows for a manufacturer bill. Rows from orderArray come
 * first and go to the superclass, the row just after them is also left to the superclass, then
 * comes one row per bill tax item, then a final total row. Each of isCellEditable, getCellDataType
 * and getValueAt recomputes these bounds from the current tax list and orderArray on every call,
 * so the layout follows the bill with no cached state. Tax rows show the tax name and the bill's
 * tax total, and the final row shows the item total in column 3. Setting column 0 of the first tax
 * row stores a tax id on the bill, and every edit ends by notifying the client order's observers.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ManufacturerBill_US;
import com.norvaza.oms.gui.order.AidOrderTableModel5;

import java.util.ResourceBundle;

/**
 * The bill must be a ManufacturerBill_US wherever totals are read or a tax id is set, because
 * those calls cast it to that type.
 */
public class BillTaxesTableModel extends AidOrderTableModel5
{

    //----------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------
    //-- Constructors
    //----------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------
    public BillTaxesTableModel(ResourceBundle bundle,
                               Client client,
                               ClientOrder clientOrder,
                               ClientAid clientAid,
                               AidStateTransition aidTransitionState,
                               ManufacturerBill manufacturerBill,
                               Manufacturer manufacturer,
                               boolean showAid,
                               boolean showShippingCost)
    {
        super(bundle, client, clientOrder, clientAid, aidTransitionState, manufacturerBill,
              manufacturer, showAid, showShippingCost);
    }

    
    //----------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------
    //-- Table Model Methods
    //----------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------
    protected boolean acceptOrder(AidOrder aidOrder)
    {
        // Only aid orders without a public insurer id pass this filter, so any order tied to a
        // public insurer is left out of the table.
        return aidOrder.getPublicInsurerId() == null;
    }


    public boolean isCellEditable(int row, int col)
    {
        boolean isEditable = false;
        int row_final = 0;
        int row_bill_taxes_items230 = 0;
        if (manufacturerBill != null)
        {
            if ((manufacturerBill.getBillTaxesItems(globalSettings)) != null)
            {
                //Number of tax rows
                row_bill_taxes_items230 = (manufacturerBill.getBillTaxesItems(globalSettings)).size();
            }
            else
            {
                //Number of tax rows
                row_bill_taxes_items230 = 0;              
            }
            
            
            int row_orderArray230 = 0;
            if (orderArray != null)
            {
                //Number of item rows
                row_orderArray230 = orderArray.length;
            }

            //Final row of the table
            row_final = row_orderArray230 + row_bill_taxes_items230 + 1;

            // On a tax row only column 0, where the tax is chosen, can be edited; the other tax
            // columns are read-only.
            if (row >= row_orderArray230 + 1 && row < row_final)
            {
                //On tax row, cell on column 0 is editable
                isEditable = (col == 0);
            }
            else
            {
                isEditable = super.isCellEditable(row, col);                
            }
        }
        else
        {            
            // With no bill there are no tax rows, so every cell follows the superclass rules.
            isEditable = super.isCellEditable(row, col);
        }

        return isEditable;
    }


    public int getCellDataType(int row, int col)
    {
        int data_type = 1005;
        int row_final = 0;
        int row_bill_taxes_items230 = 0;
        if (manufacturerBill != null)
        {
            if ((manufacturerBill.getBillTaxesItems(globalSettings)) != null)
            {
                //Number of tax rows
                row_bill_taxes_items230 = (manufacturerBill.getBillTaxesItems(globalSettings)).size();
            }
            else
            {
                //Number of tax rows
                row_bill_taxes_items230 = 0;              
            }
            
            
            int row_orderArray230 = 0;
            if (orderArray != null)
            {
                //Number of item rows
                row_orderArray230 = orderArray.length;
            }

            //Final row of the table
            row_final = row_orderArray230 + row_bill_taxes_items230 + 1;

            if (row >= row_orderArray230 + 1 && row < row_final)
            {
                switch (col)
                {
                    case 0:
                        if (manufacturerBill != null)
                        {
                            // Column 0 of a tax row gets type code 1053 while the bill id is 0 and
                            // 1029 once the id is nonzero; all other cells take the superclass
                            // type.
                            if (manufacturerBill.getBillId() == 0)
                            {
                                data_type = 1053;
                            }
                            else
                            {
                                data_type = 1029;
                            }
                        }
                        break;

                    default:
                        data_type = super.getCellDataType(row, col);
                        break;
                }
            }
            else
            {
                data_type = super.getCellDataType(row, col);                
            }
        }
        else
        {
            data_type = super.getCellDataType(row, col);
        }

        return data_type;
    }

    
    public Object getValueAt(int row, int col)
    {
        Object value = null;

        // Item rows go to the superclass before any tax bounds are computed, so they need no tax
        // lookup.
        if (orderArray != null && row < orderArray.length)
        {
            value = super.getValueAt(row, col);
        }
        else
        {
            if (manufacturerBill != null)
            {
                int row_bill_taxes_items230 = 0;
                if ((manufacturerBill.getBillTaxesItems(globalSettings)) != null)
                {
                    //Number of tax rows
                    row_bill_taxes_items230 = (manufacturerBill.getBillTaxesItems(globalSettings)).size();
                }
                else
                {
                    //Number of tax rows
                    row_bill_taxes_items230 = 0;              
                }
                int row_orderArray230 = 0;
                if (orderArray != null)
                {
                    //Number of item rows
                    row_orderArray230 = orderArray.length;
                }

                //Final row of the table
                int row_final = row_orderArray230 + row_bill_taxes_items230 + 1;

                //First tax row on the table
                int row_init = row_orderArray230 + 1;

                // The row just past the last tax row is the total row: column 3 shows the bill's
                // item total and the other columns come from the superclass.
                if (row == row_final)
                {
                    switch (col)
                    {
                        case 3:
                            value = ((ManufacturerBill_US)manufacturerBill).
                                    calculateTotalItems(globalSettings);
                            break;

                        default:
                            value = super.getValueAt(row, col);
                            break;
                    }
                }
                else if (row >= row_init && row < row_final)
                {
                    Tax tax = null;
                    value = null;
                    if (!((manufacturerBill.getBillTaxesItems(globalSettings)).isEmpty()))
                    {
                        // Taxes are picked by position in the array form of the tax collection, so
                        // row_init maps to index 0; with 3 items and 2 taxes, row 5 reads index 1.
                        tax = (Tax)(manufacturerBill.getBillTaxesItems(globalSettings)).toArray()[row - row_init];
                        switch (col)
                        {

                            case 0:
                                value = tax.getName();
                                break;

                            // Column 3 shows the same bill-wide tax total on every tax row,
                            // because the call takes no tax argument.
                            case 3:
                                value =
                                        ((ManufacturerBill_US)manufacturerBill).calculateTaxTotalItems(
                                        globalSettings);
                                break;

                            // Other columns of a tax row stay null.
                            default:
                                break;
                        }
                    }
                }
                else
                {
                    // Rows outside the tax block and the total row, such as the row right after
                    // the items, come from the superclass.
                    value = super.getValueAt(row, col);
                }
            }
            else
            {
                value = super.getValueAt(row, col);
            }
        }

        return value;
    }

    
    public void setValueAt(Object obj, int row, int col)
    {
        // With no item rows this branch is skipped, so no tax id is set and every edit goes to the
        // superclass.
        if (orderArray != null && orderArray.length > 0)
        {
            int row_init = 0;

            row_init = orderArray.length + 1;
            // Only column 0 of the first tax row sets the bill's tax id, with the value cast to
            // Tax, and then notifies the bill's observers; edits on later tax rows pass to the
            // superclass.
            if (row == row_init && col == 0)
            {
                ((ManufacturerBill_US)manufacturerBill).setTaxId(((Tax)obj).getTaxId());
                ((ManufacturerBill_US)manufacturerBill).notifyObservers();
            }
            else
            {
                super.setValueAt(obj, row, col);
            }
        }
        else
        {
            super.setValueAt(obj, row, col);
        }

        // Runs after every edit on either path, so observers of the client order are told each
        // time.
        clientOrder.notifyObservers();
    }

}
