/*
 * Supplies a two-column table of HCPCS modifiers: the modifier object itself, then its
 * description. onItemsLoaded stores the loaded collection, which fetchItems then returns, and
 * calls refresh. getValueAt reads rows by index from the inherited itemArray, so every cell is
 * null while that array is still null.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class HcpcsModifierTableModel extends AbstractItemTableModel {
	
    public static final int NAME_COLUMN = 0;
    public static final int DESCRIPTION_COLUMN = 1;
    
    /**
     * Widths for the name and description columns, in column-constant order.
     */
    protected static int[] columnWidths = new int[]{300,600};
    
    private Vector columnNames;
    /**
     * Collection from the last onItemsLoaded call; null before the first load.
     */
    private Collection modifiers;
    
    public HcpcsModifierTableModel(ResourceBundle bundle) {
        super(bundle);
    }
    
    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        
        if( itemArray != null ) {
            HCPCSModifier modifier = (HCPCSModifier) itemArray[row];
            
            switch( column ){
	            case NAME_COLUMN: 
	                // The name cell holds the whole modifier object rather than a string, leaving
	                // its display to the cell renderer.
	                value = modifier;
	                break;
                case DESCRIPTION_COLUMN:
                    value = modifier.getModifierDesc();
                    break;
            }
        }
        return value;
    }
    
    @Override
    public int getCellDataType(int row, int column) {
        // Only the name column gets a non-zero cell type; the description column keeps 0.
        int align = 0;
        switch (column) {
	        case NAME_COLUMN:
	            align = 1008;
	            break;
        }
        return align;
    }

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

    @Override
    public Collection fetchItems() {
        return modifiers;
    }
        
    @Override
    public void onItemsLoaded(Collection items) {
        // Stored before refresh runs, because fetchItems returns this field.
        modifiers = items;
        refresh();
    }
    
}
