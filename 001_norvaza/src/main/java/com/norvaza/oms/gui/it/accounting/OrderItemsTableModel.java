/*
 * Presents a client order as table rows: each order item, then each order tax, then a totals row.
 * refresh snapshots the order's items into a list and an array that item rows index into, and it
 * runs again on every property change of the order this model listens to. Tax and totals rows are
 * recomputed from the order and the global settings on each read. Only item amounts can be edited.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class OrderItemsTableModel extends TypedTableModel implements PropertyChangeListener {

  public static final int itemColumn = 0;
  public static final int quantityColumn = 1;
  public static final int amountColumn = 2;
  public static final int taxCodeColumn = 3;

  /**
   * Shared by all instances and returned as is by getColumnWidths, so changing the returned array
   * changes what every instance returns.
   */
  private static int[] columnWidths = new int[]{200, 30, 30, 15};

  protected java.util.ResourceBundle messages;
  protected GlobalSettings settings = OMSClient.getGlobalSettings();

  protected Collection orderItems;
  protected Object[] saleItems;

  private Vector columnNames;
  private ClientOrder order;

  public OrderItemsTableModel(java.util.ResourceBundle messages, ClientOrder order) {
    this.messages = messages;
    this.order = order;

    columnNames = new Vector();

    columnNames.add(this.messages.getString("ITEM_COLUMN_LABEL"));

    columnNames.add(this.messages.getString("QUANTITY_SOLD_COLUMN_LABEL"));
    columnNames.add(this.messages.getString("ASL_AMOUNT_COLUMN_LABEL"));
    columnNames.add(this.messages.getString("TAX_CODE_COLUMN_LABEL"));

    // set the column headers
    setDataVector(null, columnNames.toArray());

    this.order.addPropertyChangeListener(this);

    refresh();
  }

  public int getRowCount() {
    // Items plus taxes plus one totals row; e.g. 3 items and 2 taxes give 6 rows. Before the first
    // refresh orderItems is null and the count is 1.
    return orderItems != null ? orderItems.size() + order.getOrderTaxes(settings).size() + 1 : 1;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    Object value = null;

    if (rowIndex < orderItems.size()) {
      if (saleItems != null) {
        SaleableSale sale = (SaleableSale) saleItems[rowIndex];

        switch (columnIndex) {
          case itemColumn:
            value = sale.getDescription() == null ? sale.getSaleable().getName() : sale.getDescription();

            break;
          case quantityColumn:
            value = new Long(sale.getQuantity());

            break;
          case amountColumn:
            value = sale.calculateSubtotal();

            break;
          case taxCodeColumn:
            value = sale.getClientTaxCode();

            break;
        }
      }

    } else {

      // The totals row is the last one: with 3 items and 2 taxes it is row 5, and rows 3 and 4 are
      // taxes.
      int taxRowIndex = orderItems.size() + order.getOrderTaxes(settings).size();
      int numOrderItems = orderItems.size();

      if (rowIndex == taxRowIndex) {
        switch (columnIndex) {
          case itemColumn:
            value = messages.getString("ASL_TOTALS_LABEL");

            break;
          case amountColumn:
            value = order.calculateTotal(settings);
            break;
        }

      } else {

        // Tax rows map onto the iteration order of getOrderTaxes: with 3 items, row 4 reads the
        // tax at index 1.
        int currentTaxIndex = rowIndex - (numOrderItems);
        Tax tax = (Tax) order.getOrderTaxes(settings).toArray()[currentTaxIndex];

        switch (columnIndex) {
          case itemColumn:
            value = tax.getName();
            break;
          case amountColumn:
            value = order.calculateTaxTotal(settings, tax);
            break;
        }
      }
    }

    return value;
  }

  /**
   * Returns the sale behind an item row, or null for tax and totals rows, for negative rows, or
   * before the first refresh.
   */
  public Object getItemAt(int row) { 
    SaleableSale s = null;
    if ((orderItems != null) && (row >= 0) && (row < saleItems.length)) {
        s = (SaleableSale) saleItems[row];
    }
    return s; 
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    boolean editable = false;

    if (rowIndex < orderItems.size()) {
      Object obj = saleItems[rowIndex];
      editable = columnIndex==amountColumn;
  }
    
    return editable;
  }
    
  public int getClickCountToEdit() {
    return 1;
  }

  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    SaleableSale sale = (SaleableSale) saleItems[rowIndex];

    if (value != null) {
     if (columnIndex == amountColumn) {
        BigDecimal subtotal = (BigDecimal) value;
        // A price above the saleable's client price is ignored: with a client price of 100,
        // entering 80 sets 80 and entering 120 keeps the old price.
        if (subtotal.compareTo(sale.getSaleable().getClientPrice()) <= 0)
          sale.setPrice(subtotal);
      }
    }

    order.notifyObservers();
  }

  public void refresh() {
    // A fresh list is built on each call and the array is made from it, so both hold the items in
    // the same order for row indexing.
    orderItems = new ArrayList();
    orderItems.addAll(order.allOrderItems());
    saleItems = orderItems.toArray();
   
    fireTableDataChanged();
  }

  public void propertyChange(PropertyChangeEvent arg0) {
    refresh();
  }

  public int getCellDataType(int rowIndex, int columnIndex) {
    int t = 0;
    switch (columnIndex) {
      case quantityColumn:
        t = 1003;
        break;
      case amountColumn:
        t = 1002;
        break;
      case taxCodeColumn:
        t = 1028;
        break;
    }
    return t;
  }

  public boolean isEmphasized(int row, int col) {
    boolean emphasized = false;

    // Only the row right after the last item is emphasized; with 3 items that is row 3.
    if (row == orderItems.size()) {
      emphasized = true;
    }

    return emphasized;
  }

  public int[] getColumnWidths() {
    return columnWidths;
  }

  public String getValidChars(int row, int column) {
    return null;
  }
}
