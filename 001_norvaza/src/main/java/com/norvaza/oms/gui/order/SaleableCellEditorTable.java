/*
 * Table that builds a combo-box editor for each cell while imported items are being mapped. Column
 * 1 picks an item type, column 2 picks a saleable of that type, and other columns use the
 * TypedTable default. Both combos start on the mapping the model already holds, looked up by the
 * row saleable's description. The editor is stored in cellEditor and returned.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTable;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class SaleableCellEditorTable extends TypedTable {
  
  /**
   * Loaded once when the class is initialised and shared by every table of this type.
   */
  protected static GlobalSettings settings = OMSClient.getGlobalSettings();
  protected ResourceBundle labels;
  
  /** Creates a new instance of SaleableCellEditorTable */
  public SaleableCellEditorTable() {
    super();
    addMouseListener(new SaleableCellEditorTableMouseListener(this));
    labels = OMSClient.loadLabels();
  }
  
  /**
   * Assumes the model is an ImportedItemMappingTableModel; any other TypedTableModel throws
   * ClassCastException at the first mapping lookup.
   */
  @Override
  protected TableCellEditor createEditor(TypedTableModel model, int row, int column) {
    //find the saleable at this row
    Saleable saleable = (Saleable)model.getItemAt(row);
    //find any mappings for this saleable
    Saleable mappedSaleable = ((ImportedItemMappingTableModel)model).getSaleablesByDescription().get(saleable.getDescription());
    String mappedItemType = ((ImportedItemMappingTableModel)model).getItemTypeByDescription().get(saleable.getDescription());
    switch (column) {
      case 1: {
        JComboBox combo = new JComboBox();
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(((ImportedItemMappingTableModel)model).getItemTypeLabels());
        // The blank first entry lets the user choose no type, and it does not shift the label
        // positions that column 2 uses to find the type number.
        comboModel.insertElementAt("", 0);
        combo.setModel(comboModel);
        if (mappedItemType != null) {
          combo.setSelectedItem(mappedItemType);
        }
        cellEditor = new DefaultCellEditor(combo);
        break;
      }
      case 2: {
        JComboBox combo = new JComboBox();
        // With no type chosen, or the blank one, the saleable combo stays empty.
        if (mappedItemType != null && mappedItemType.length() > 0) {
          int saleableType = 0;
          //we have to map the string type to the int type
          String[] itemTypeLabels = ((ImportedItemMappingTableModel)model).getItemTypeLabels();
          // The type number is the label's position in getItemTypeLabels, so a match on the third
          // label gives 2. No match leaves 0, and a repeated label resolves to its last position.
          for (int i = 0; i < itemTypeLabels.length; i++) {
            if (mappedItemType.equals(itemTypeLabels[i])) {
              saleableType = i;
            }
          }
          List saleableList = new ArrayList(settings.getSaleableCollection(saleableType));
          // Sorts by the saleables' natural ordering.
          Collections.sort(saleableList);
          combo.setModel(new DefaultComboBoxModel(saleableList.toArray()));
          if (mappedSaleable != null) {
            combo.setSelectedItem(mappedSaleable);
          }
        }
        cellEditor = new DefaultCellEditor(combo);
        break;
      }
      default: {
        cellEditor = super.createEditor(model, row, column);
      }
    }
    return cellEditor;
  }
}
