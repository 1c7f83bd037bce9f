/*
 * Table model that lists every option of every aid order on a client order, one read-only row per
 * option, showing its name, side and two formatted prices. refresh flattens the orders' option
 * collections into options and into the optionRows array that getValueAt indexes. The model reruns
 * refresh on every property change of the order. Option names are looked up in the global settings
 * by option id.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.OMSClient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class NewAidOptionsTableModel extends DefaultTableModel implements PropertyChangeListener {

  private Vector columnNames;
  private NumberFormat currencyFormat;
  private ClientOrder clientOrder;
  private Collection options;
  /**
   * Array copy of options built by refresh; getValueAt and removeOptions index it by row, so it
   * must be rebuilt whenever options changes.
   */
  private Object[] optionRows;
  private ResourceBundle labels;

  /** Creates a new instance of NewAidOptionsTableModel */
  public NewAidOptionsTableModel(ResourceBundle labels, ClientOrder clientOrder) {
    this.labels = labels;
    columnNames = new Vector();
    columnNames.add(this.labels.getString("OPTION_NAME_COLUMN_LABEL"));
    columnNames.add(this.labels.getString("SIDE_COLUMN_LABEL"));
    columnNames.add(this.labels.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
    columnNames.add(this.labels.getString("CLIENT_PRICE_COLUMN_LABEL"));
    // Passing null data with the column names sets only the header; the row count and cell values
    // come from the overrides below.
    setDataVector((Object[][]) null, columnNames.toArray());
    currencyFormat = NumberFormat.getCurrencyInstance();
    this.clientOrder = clientOrder;
    options = new LinkedList();
    // Runs before the listener is registered, so the first rows reflect the order as it was when
    // the model was built.
    refresh();
    this.clientOrder.addPropertyChangeListener(this);
  }

  public int getRowCount() {
    // Counts options rather than optionRows, so when refresh clears options but skips rebuilding
    // the array, the table reports zero rows.
    return options != null ? options.size() : 0;
  }

  public Object getValueAt(int row, int column) {
    String value = null;
    if (!options.isEmpty()) {
      NewAidOrderOption option = (NewAidOrderOption)optionRows[row];
      HearingAidModelOption hearingAidOption = OMSClient.getGlobalSettings().getOption(option.getOptionId());
      switch (column) {
      case 0:
        // name
        value = hearingAidOption.getName();
        break;
      case 1:
        // side
        value = option.getAidOrder().getSide() == 0L ? labels.getString("LEFT_LABEL") : labels.getString("RIGHT_LABEL");
        break;
      case 2:
        // manufacturer price
        value = currencyFormat.format(option.getVendorPrice());
        break;
      case 3:
        // client price
        value = currencyFormat.format(option.getClientPrice());
        break;
      default:
        value = "N/A";
      }
    }
    return value;
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }

  public void removeOptions(int[] selectedRows) {
    // Each selected index is looked up in optionRows, which this loop never rebuilds, so later
    // indices still point at the intended options. The table itself only changes when refresh
    // runs.
    for (int i = 0; i < selectedRows.length; i++) {
      NewAidOrderOption option = (NewAidOrderOption)optionRows[selectedRows[i]];
      option.getAidOrder().getOptions().remove(option);
    }
    clientOrder.notifyObservers();
  }

  public void refresh() {
    options.clear();
    if (clientOrder.getAidOrders() != null) {
      for (Iterator orderIt = clientOrder.getAidOrders().iterator(); orderIt.hasNext(); ) {
        NewAidOrder order = (NewAidOrder)orderIt.next();
        if (order.getOptions() != null) {
          for (Iterator optionIt = order.getOptions().iterator(); optionIt.hasNext(); ) {
            NewAidOrderOption option = (NewAidOrderOption)optionIt.next();
            // Sets the back-reference that the side column and removeOptions follow from an option
            // to its aid order.
            option.setAidOrder(order);
          }
          options.addAll(order.getOptions());
        }
      }
      optionRows = options.toArray();
      fireTableDataChanged();
    }
  }

  public void propertyChange(PropertyChangeEvent event) {
    refresh();
  }
}
