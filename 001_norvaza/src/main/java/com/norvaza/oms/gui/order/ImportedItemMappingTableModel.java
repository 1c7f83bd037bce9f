/*
 * Backs an editable three-column table in which each imported miscellaneous item, shown by
 * description, can be matched to an item type and then to a saleable item. setItems sorts the list
 * and takes a snapshot of the rows. setValueAt records each choice in two maps keyed by the
 * imported item's description, then fires a table refresh and a property change that carries the
 * saleable map to the mapping listeners. Because the maps are keyed by description, imported items
 * with the same description share one mapping.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.MiscellaneousItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class ImportedItemMappingTableModel extends TypedTableModel
{
   
    public static final int IMPORTED_ITEM_COLUMN = 0;
    public static final int MATCHING_ITEM_TYPE_COLUMN = 1;
    public static final int MATCHING_ITEM_COLUMN = 2;

    /** Column width definitions */
    private static int [] COLUMN_WIDTHS = {200, 200, 200};    
    
    /**
     * Property name for the change event fired after every cell edit; the old value is null and
     * the new value is the live saleable map.
     */
    public static final String MAP_IMPORTED_ITEM_PROPERTY = "mapImportedItemProperty";
    
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
            this);
    
    protected List items; 
    
    /**
     * Sorted snapshot built in setItems; row indexes address this array.
     */
    protected Object [] itemArray;
    
    protected ResourceBundle bundle; 
    
    protected GlobalSettings settings = OMSClient.getGlobalSettings();

    private Vector columnNames;

    /**
     * Matching saleable chosen for each imported description; the entry is dropped when the item
     * type for that description changes.
     */
    private Map<String, Saleable> saleablesByDescription;

    private Map<String, String> itemTypeByDescription;

    /**
     * Translated labels for batteries, accessories and services, in that order, read from the
     * bundle.
     */
    protected String[] itemTypeLabels;
    
    public ImportedItemMappingTableModel(ResourceBundle bundle)
    {
        super();
        this.bundle = bundle;
        
        columnNames = new Vector();
        columnNames.add( this.bundle.getString("IMPORTED_ITEM_COLUMN_LABEL") );
        columnNames.add( this.bundle.getString("MATCHING_ITEM_TYPE_COLUMN_LABEL") );
        columnNames.add( this.bundle.getString("MATCHING_ITEM_COLUMN_LABEL") );
        setDataVector((Object[][])null, columnNames.toArray());
        
        itemTypeLabels = new String[] {this.bundle.getString("BATTERIES_LABEL"),
                this.bundle.getString("ACCESSORIES_LABEL"),
                this.bundle.getString("SERVICES_LABEL")};
        
        itemTypeByDescription = new HashMap<String, String>();
        saleablesByDescription = new HashMap<String, Saleable>();
    }
    
    public void addMappingListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    public void removeMappingListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public int getRowCount()
    {
        // Counts the list rather than the array; both have the same length because setItems builds
        // the array from the sorted list.
        return (items != null) ? items.size() : 0;
    }
    
    public Object getValueAt(int row, int column)
    {
        Object value = null;
        // Every cell is null until setItems has been called.
        if (itemArray != null) {
            MiscellaneousItem item = (MiscellaneousItem)itemArray[row];
            Saleable mappedItem = saleablesByDescription.get(item.getDescription());
            String mappedItemType = itemTypeByDescription.get(item.getDescription());
            
            switch (column) {
                case IMPORTED_ITEM_COLUMN:
                    value = item.getDescription();
                    break;
                case MATCHING_ITEM_TYPE_COLUMN:
                    value = (mappedItemType != null) ? mappedItemType : "";
                    break;
                case MATCHING_ITEM_COLUMN:
                    value = (mappedItem != null) ? mappedItem.getDescription() : "";
                    break;
                
            }
        }
        return value;
    }
    
    public Object getItemAt(int row) 
    {
        MiscellaneousItem item = null;
        
        if (items != null && (row >= 0) && (row < itemArray.length)) {
            item = (MiscellaneousItem)itemArray[row];
        }

        return item;
    }
    
    public boolean isCellEditable(int row, int column) {
        return (column == MATCHING_ITEM_TYPE_COLUMN || column == MATCHING_ITEM_COLUMN);
    }
    
    public int getClickCountToEdit()
    {
        return 1;
    }
    
    /**
     * Stores the selected item type or matching item for the imported item in the
     * given row and notifies the mapping listeners.
     */
    public void setValueAt(Object value, int row, int column)
    {
        // The row is cast to Saleable here, so imported items must also implement Saleable.
        Saleable saleable =  (Saleable)itemArray[row];
        if (value != null) {
            switch (column) {
                case MATCHING_ITEM_TYPE_COLUMN:
                    itemTypeByDescription.put(saleable.getDescription(), (String)value);
                    // Clears any matching item already picked for that description, so the
                    // matching item column shows an empty string until a new one is chosen.
                    saleablesByDescription.remove(saleable.getDescription());
                    break;
                case MATCHING_ITEM_COLUMN:
                    saleablesByDescription.put(saleable.getDescription(), (Saleable)value);
                    break;
                default:
                    break;
            }
        }
        // The refresh and the notification run even when value is null or the column is not one of
        // the two editable ones.
        this.fireTableDataChanged();
        
        propertyChangeSupport.firePropertyChange(MAP_IMPORTED_ITEM_PROPERTY, null, saleablesByDescription);
    }
    
    public void setItems(List items) 
    {
        this.items = items;
        // Sorts the caller's list in place before copying it, so the list must be modifiable and
        // its items mutually comparable.
        Collections.sort(items);
        itemArray = items.toArray();
        this.fireTableDataChanged();
    }
    
    public int getCellDataType(int row, int column)
    {
        return 0;
    }
    
    public boolean isEmphasized(int row, int column) {
        boolean emphasized = false;
        // Only a row index equal to the item count is emphasized, which is one past the last data
        // row.
        if (row == items.size()) {
            emphasized = true;
        }
        return emphasized;
    }
    
    /**
     * Returns the column widths associated with this model.
     * 
     * @return column widths associated with this model.
     */
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }
    
    public String getValidChars(int row, int column) {
        return null;
    }

    /**
     * Returns the live map, so callers see later edits and any change they make shows in the
     * table.
     */
    public Map<String, Saleable> getSaleablesByDescription() {
        return saleablesByDescription;
    }

    public Map<String, String> getItemTypeByDescription() {
        return itemTypeByDescription;
    }

    public String[] getItemTypeLabels() {
        return itemTypeLabels;
    }

}
