/*
 * Feeds a five-column table of field overrides, each row showing the overridden field's
 * description, the insurer, trip and provider names the override applies to, and its value. Items
 * arrive through onItemsLoaded, which stores the collection and calls refresh. refresh copies the
 * items into the inherited itemSet, sorts them into itemArray and notifies listeners, after which
 * getValueAt reads rows by index from that array. Field descriptions and value formatting depend
 * on the field definitions held in the global settings, which are read once when the model is
 * constructed.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAField;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class FieldOverrideTableModel extends AbstractItemTableModel {
	
    /**
     * Column indexes used by getValueAt; they must match the order in which initColumns adds the
     * labels and the order of columnWidths.
     */
    public static final int FIELD_COLUMN = 0;
    public static final int INSURER_COLUMN = 1;
    public static final int TRIP_COLUMN = 2;
    public static final int PROVIDER_COLUMN = 3;
    public static final int VALUE_COLUMN = 4;
    
    /**
     * Preferred widths in column-constant order, with the field column widest.
     */
    protected static int[] columnWidths = new int[]{200, 150, 150, 150, 150};
    
    /**
     * Last collection passed to onItemsLoaded and returned by fetchItems; while it is null,
     * refresh yields an empty table.
     */
    private Collection collection;
    /**
     * Global settings cast to the US variant at construction; used to look up each override's
     * field definition by its field id.
     */
    private GlobalSettings_US settings11 = (GlobalSettings_US) OMSClient.getGlobalSettings();
    private Vector columnNames;
    
    public FieldOverrideTableModel(ResourceBundle bundle) {
        super(bundle);
    }
    
    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("FIELD_OVERRIDE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("INSURER_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRIP_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("PROVIDER_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("VALUE_COLUMN_LABEL"));
        // Sets the header with no rows; row data comes from itemArray through getValueAt rather
        // than from a data vector.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        String value = null;
        
        // Before the first refresh itemArray can be null, and every cell then reads as null.
        if( itemArray != null ) {
            HCFAFieldOverride override = (HCFAFieldOverride) itemArray[row];
            
            switch( column ) {
            	case FIELD_COLUMN:
                	// The description comes from the field definition found by the override's
                	// field id, not from the override itself.
                	value = settings11.getHCFAField(override.getHCFAFieldId()).getDescription();
                    break;
                case INSURER_COLUMN:    
                    value = override.getPublicInsurerNames(true);
                    break;
                case TRIP_COLUMN:    
                    value = override.getTripNames(true);
                    break;
                case PROVIDER_COLUMN:    
                    value = override.getUserNames(true);
                    break;
                case VALUE_COLUMN:    
                	// Display depends on the field definition: yes/no fields map the stored value
                	// to a bundle label, keys ending in "_tel" are formatted as telephone numbers,
                	// and any other value is shown unchanged.
                	HCFAField hcfaField = settings11.getHCFAField(override.getHCFAFieldId());
                	if( hcfaField.isYesNoCondition() ) {
                		// The resource key is built from the stored value, so "true" reads the
                		// label "BOOLEAN_true"; a value with no matching key makes getString throw
                		// MissingResourceException.
                		value = bundle.getString("BOOLEAN_" + override.getFieldValue());
                	} else if( hcfaField.getFieldKey().endsWith("_tel" )) {
                		value = OMSUtil.formatTelephoneNumber(override.getFieldValue());
                	} else {
                        value = override.getFieldValue();
                	}
                    break;
            }
        }
        return value;
    }
    
    @Override
    public int getCellDataType(int row, int column) {
        // Every row and column reports the same cell type.
        return 1160;
    }

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

    @Override
    public Collection fetchItems() {
        return collection;
    }
        
    @Override
    public void onItemsLoaded(Collection items) {
        collection = items;
        refresh();
    }
    
    @Override
    public void refresh() {
        Collection entries = fetchItems();
        // Clearing first makes each refresh a full replacement of the rows rather than an append.
        itemSet.clear();

        if (entries != null) {
            for (Iterator i = entries.iterator(); i.hasNext();) {
                itemSet.add(i.next());
            }
        }

        itemArray = itemSet.toArray();
        // Arrays.sort uses natural ordering, so the overrides must be mutually Comparable or the
        // sort throws ClassCastException.
        Arrays.sort(itemArray);
        // Makes the table re-read its row count and every cell.
        fireTableDataChanged();
    }


}
