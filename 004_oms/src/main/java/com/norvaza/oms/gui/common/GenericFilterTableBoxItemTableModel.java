package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.it.Satellite;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.user.User;

import java.util.Collection;
import java.util.Vector;

/**
 * A table model that can generically list any objects but is typically used to list
 * CheckBoxItems. This is designed as a generic way to display any collections of data, not just
 * CheckBoxItems like its name pertains to.
 * <p/>
 * This is a useful class to use when you need to make a simple object table and you know the
 * collection of items you have is fixed and will not be modified. If you want to use this class
 * with data that may change or you need greater configuration ability, consider using a
 * TypedTableModel instead.
 */
public class GenericFilterTableBoxItemTableModel extends TypedTableModel {
  /**
   * Shared by every instance: one column, 200 wide.
   */
  private static int[] columnWidths = {200};

  private Vector columnNames = new Vector();
  protected Collection itemsCollection;
  protected Object[] itemsArray;

  private boolean isClientList;
  private boolean isPhysicianList;
  private boolean isSatelliteList;
  private boolean isUserList;
  private boolean isHCPCSModifierList;

  /***
   * Creates new table model with a single unnamed column. Contents in the model will simply be
   * the items passed in through the setData call for display.
   */
  public GenericFilterTableBoxItemTableModel() {
    // A single column with an empty header.
    columnNames.add("");

    setDataVector(null, columnNames.toArray());
  }

  @Override
  public int getRowCount() {
    // Counts the live collection, while cells read the itemsArray snapshot. If the collection
    // changes, call refreshModel so the two agree.
    return (itemsCollection != null ? itemsCollection.size() : 0);
  }

  /**
   * Recalculates some specific data and notifies listeners that the table has changed.
   * <p/>
   * You should only need to call this method if internal states related to this model have
   * changed, namely, if you change what cell data type this class reports for
   * getCellDataType method. Calling setData() already internall calls this and you do
   * not need to call it yourself.
   */
  public void refreshModel() {
    if (itemsCollection != null) {
      itemsArray = itemsCollection.toArray();
    }

    // The list kind is decided from the first element only. An empty or null collection matches no
    // kind.
    isClientList =
        (itemsArray != null && itemsArray.length > 0 && itemsArray[0] instanceof TargetedClientInformation);
    isPhysicianList =
        (itemsArray != null && itemsArray.length > 0 && itemsArray[0] instanceof Physician);
    isSatelliteList =
        (itemsArray != null && itemsArray.length > 0 && itemsArray[0] instanceof Satellite);
    // User and HCPCSModifier lists are recognised only when their items are wrapped in
    // CheckBoxItem.
    isUserList = (itemsArray != null && itemsArray.length > 0 && itemsArray[0] instanceof CheckBoxItem && ((CheckBoxItem) itemsArray[0]).getObject() instanceof User);
    isHCPCSModifierList =
        (itemsArray != null && itemsArray.length > 0 && itemsArray[0] instanceof CheckBoxItem && ((CheckBoxItem) itemsArray[0]).getObject() instanceof HCPCSModifier);

    fireTableDataChanged();
  }

  /**
   * Retrieves the item at the specified row.
   *
   * @param row row number in table (zero-based indexing).
   * @return the item at the row position or null if there is no item.
   */
  @Override
  public Object getItemAt(int row) {
    Object item = null;

    // Bounds are checked against the snapshot, so rows past its end return null.
    if (itemsCollection != null && row >= 0 && row < itemsArray.length) {
      item = itemsArray[row];
    }

    return item;
  }

  /**
   * Sets the items collection data for this model.
   *
   * @param aCollection items collection to display.
   */
  public void setData(Collection aCollection) {
    itemsCollection = aCollection;
    refreshModel();
  }

  public Collection getData() {
    return itemsCollection;
  }

  @Override
  public Object getValueAt(int row, int column) {
    Object value = null;

    if (itemsCollection != null) {
      // Client, physician and HCPCS modifier lists return the item itself. Every other list,
      // satellite and user lists included, returns its toString(). The row is not bounds-checked
      // and the column is ignored.
      value =
          (!isClientList && !isPhysicianList && !isHCPCSModifierList ? itemsArray[row].toString()
              : itemsArray[row]);
    }

    return value;
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public int getCellDataType(int row, int column) {
    // Stays 0 when no list kind matched.
    int dataType = 0;

    if (isClientList) {
      dataType = 1016;
    } else if (isPhysicianList) {
      dataType = 1086;
    } else if (isSatelliteList) {
      dataType = 1095;
    } else if (isHCPCSModifierList) {
      dataType = 1146;
    } else if (isUserList) {
      dataType = 1100;
    }

    return dataType;
  }

  @Override
  public int[] getColumnWidths() {
    return columnWidths;
  }
}
