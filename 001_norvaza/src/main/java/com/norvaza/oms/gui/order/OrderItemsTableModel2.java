/*
 * Table model for the line items on one side of a client order. Each new aid order whose side
 * matches appears as a row, followed by its options, with a description column holding the item
 * itself and a formatted client price. refresh rebuilds the rows array from the order's aid orders
 * and runs on every property change of the order. removeItems and removeClickedRow edit the
 * order's collections directly and call notifyObservers, and removeClickedRow also tells any
 * attached OrderItemsPanel. Every row is cast to SaleableSale when read.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class OrderItemsTableModel2 extends RemovableRowTableModel implements PropertyChangeListener {

  public static final int DESCRIPTION_COLUMN = 0;
  public static final int PRICE_COLUMN = 1;

  private Vector columnNames;
  private NumberFormat currencyFormat;
  private ClientOrder clientOrder;
  private Collection aidOrders;
  private Object[] rows;
  private ResourceBundle labels;
  /**
   * Compared with each aid order's getSide() in refresh; only matching orders and their options
   * become rows.
   */
  private int side;
  protected OrderItemsPanel orderItemsPanel;
  private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

  /** Creates a new instance of OrderItemsTableModel2 */
  public OrderItemsTableModel2(ResourceBundle labels, ClientOrder clientOrder, int side) {
    this.labels = labels;
    this.clientOrder = clientOrder;
    this.side = side;
    columnNames = new Vector();
    columnNames.add(this.labels.getString("DESCRIPTION_COLUMN_LABEL"));
    columnNames.add(this.labels.getString("CLIENT_PRICE_COLUMN_LABEL"));
    setDataVector((Object[][]) null, columnNames.toArray());
    currencyFormat = NumberFormat.getCurrencyInstance();
    aidOrders = this.clientOrder.getAidOrders();
    refresh();
    this.clientOrder.addPropertyChangeListener(this);
  }

  public void refresh() {
    aidOrders = clientOrder.getAidOrders();
    // A null collection leaves rows and the table as they were.
    if (aidOrders != null) {
      List rowList = new LinkedList();
      for (Iterator i = aidOrders.iterator(); i.hasNext();) {
        AidOrder order = (AidOrder)i.next();
        // Other AidOrder types are skipped, so the rows hold only new aid orders and their
        // options.
        if ((order) instanceof NewAidOrder) {
          NewAidOrder aidOrder = (NewAidOrder)order;
          if (aidOrder.getSide() == side) {
            rowList.add(aidOrder);
            if (aidOrder.getOptions() != null) {
              rowList.addAll(aidOrder.getOptions());
            }
          }
        }
      }
      rows = rowList.toArray();
      fireTableDataChanged();
    }
  }

  /**
   * The value argument is not applied here; the method only notifies the order's observers and
   * rebuilds the rows.
   */
  public void setValueAt(Object value, int row, int column) {
    clientOrder.notifyObservers();
    refresh();
  }

  public int getRowCount() {
    return rows != null ? rows.length : 0;
  }

  public Object getValueAt(int row, int column) {
    Object value = null;
    // Until the first refresh that finds aid orders, rows is null and every cell reads as null.
    if (rows != null) {
      SaleableSale sale = (SaleableSale)rows[row];
      switch (column) {
      case DESCRIPTION_COLUMN:
        value = sale;
        break;
      case PRICE_COLUMN:
        value = currencyFormat.format(sale.getPrice());
        break;
      }
    }
    return value;
  }

  public boolean isCellEditable(int row, int column) {
    // Only the description column, which holds the item object, is editable; the price column
    // holds display strings.
    return column == DESCRIPTION_COLUMN;
  }

  public void removeItems(int[] selectedRows) {
    // Once the order has a received date or uses vendor order tracking, nothing is removed and no
    // message is shown.
    if (clientOrder.getReceivedDate() == null && !clientOrder.hasVendorOrderTracking()) {
      for (int i = 0; i < selectedRows.length; i++) {
        SaleableSale item = (SaleableSale)rows[selectedRows[i]];
        // A row is either an aid order, removed from the order, or an option, removed from the
        // option collection of the aid order that getAidOrder returns.
        if (item instanceof NewAidOrder) {
          clientOrder.getAidOrders().remove(item);
        } else {
          NewAidOrderOption newOption = (NewAidOrderOption)item;
          newOption.getAidOrder().getOptions().remove(item);
        }
      }
      clientOrder.notifyObservers();
    }
  }

  public boolean isRowRemovable(int row) {
    //an aid order with a delivery date is no longer removable, unless it is a stock aid
    boolean removable = true;
    Object item = rows[row];
    // Options, and aid orders without a delivery date, always stay removable.
    if ((item instanceof NewAidOrder) && (((NewAidOrder)item).getDeliveryDate() != null)) {
      if (!((NewAidOrder)item).isStockAid()) {
        removable = false;
      }
    }

    return removable;
  }

  /**
   * Override of RemovableRowTableModel
   * Allows removal of items from the table when the remove button is clicked.
   * @param rowIndex
   */
  public void removeClickedRow(int rowIndex) {
    if (isRowRemovable(rowIndex)) {
      Object item = rows[rowIndex];
      // The checks run in order. Vendor tracking blocks removing an aid order first, then a
      // received or delivery date blocks it, and each case shows its own warning.
      if ((item instanceof NewAidOrder) && (clientOrder.hasVendorOrderTracking())) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            labels.getString("CANNOT_REMOVE_ITEM_WITH_VENDOR_TRACKING"),
            labels.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
            JOptionPane.WARNING_MESSAGE);
      } else if ((item instanceof NewAidOrder) && ((clientOrder.getReceivedDate() != null) || clientOrder.getDeliveryDate() != null)) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            labels.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_MESSAGE"),
            labels.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
            JOptionPane.WARNING_MESSAGE);
      } else if ((item instanceof NewAidOrder) && ((clientOrder.getReceivedDate() == null) || clientOrder.getDeliveryDate() == null)) {
          clientOrder.getAidOrders().remove(item);
      } else if (item instanceof NewAidOrderOption) {
          NewAidOrderOption newOption = (NewAidOrderOption)item;
          newOption.getAidOrder().getOptions().remove(item);
        } else {
          clientOrder.getOtherProductsServices().remove(item);
        }
      clientOrder.notifyObservers();
      // let the panel know that an item was removed
      if (orderItemsPanel != null)
        orderItemsPanel.fireChange("ItemRemovedPropertyChange");
    }

  }

  public void propertyChange(PropertyChangeEvent event) {
    refresh();
  }

  /**
   * Get the type of data contained in the specified cell.
   *
   * @param row the row of the table cell.
   * @param column the column of the table cell.
   * @return the data type contained in that cell
   */
  public int getCellDataType(int row, int column) {
    // Every column except the description returns 0.
    int cellDataType = 0;
    if (column == 0) {
      //the description column's type depends on whether the order has a public insurer
      if (OMSUtil.determinePublicInsurer(clientOrder) != null) {
        cellDataType = 1161;
      } else {
        cellDataType = 1162;
      }
    }
    return cellDataType;
  }

  /**
   * Optional; without a panel, removeClickedRow skips the ItemRemovedPropertyChange notification.
   */
  public void setPanel(OrderItemsPanel orderItemsPanel) {
    this.orderItemsPanel = orderItemsPanel;
  }
}
