/*
 * Extends the returned-items table model so the rows after the item rows show the return order's
 * tax line and the grand total. The constructor keeps the order cast to ReturnOrder_US, and
 * getValueAt works out those extra cells from it and the inherited settings, passing every other
 * cell to the superclass.
 */
package com.norvaza.oms.gui.us.returns;

import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.returns.ReturnOrder_US;
import com.norvaza.oms.gui.returns.ReturnItemsTableModel;

import java.util.ResourceBundle;

/**
 * Implements specific column functionality of the returned items LinesTable.
 *
 */
public class ReturnItemsTableModel_US extends ReturnItemsTableModel
{
  protected ReturnOrder_US usReturnOrder;

  public ReturnItemsTableModel_US(ResourceBundle bundle, ReturnOrder order, ClientOrder clientOrder, Client client, boolean newOrder, boolean allowRemoval)
  {
    super(bundle, order, clientOrder, client, newOrder, allowRemoval);
    usReturnOrder = (ReturnOrder_US) order;
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    Object result = null;

    int itemsCount = displayedItems.size();
    int totalRow = displayedItems.size() + usReturnOrder.getOrderTaxes(settings).size();
    // The tax row sits right after the items, and the total row comes after all the tax rows. For
    // example, 3 items and 1 tax give taxInsertRow 3 and totalRow 4, so row 3 shows the tax name
    // in column 0 and the tax total in column 5, and row 4 column 5 shows calculateTotal. With no
    // taxes, row 3 column 5 is the total.
    int taxInsertRow = usReturnOrder.getOrderTaxes(settings).size() != 0? itemsCount: 0;
    if(itemsCount > 0 && row >= itemsCount && (row == taxInsertRow || column == 5))
    {

      if(row == totalRow)
      {
        result = usReturnOrder.calculateTotal(settings);
      }
      else
      {
        // Only the order's single tax id is looked up. Other columns of a tax row stay null.
        Tax tax = settings.getTax(usReturnOrder.getTaxId());

        switch(column)
        {
          case 0:
          {
            result = tax.getName();
            break;
          }

          case 5:
          {
            result = usReturnOrder.calculateTaxTotal(settings);
          }
        }
      }
    }
    else
    {
      result = super.getValueAt(row, column);
    }

    return result;
  }
}
