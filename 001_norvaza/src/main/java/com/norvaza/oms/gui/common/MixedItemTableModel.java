/*
 * Single-column table model that shows any Collection, one item per row. setItems stores the
 * collection and refresh copies it into itemArray, then classifies the whole list by its first
 * element only; those flags decide whether getValueAt returns the item object or its toString
 * text, and which fixed code getCellDataType reports. Change the collection through setItems, or
 * call refresh afterwards, since row values are read from itemArray.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.it.Satellite;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.user.User;

import java.util.Collection;
import java.util.Vector;

/**
 * A utility class for displaying a list of any type of objects.
 */
public class MixedItemTableModel extends TypedTableModel
{
    /**
     * Static and shared by every instance: one column 200 wide.
     */
    private static int[] columnWidths = { 200 };
    private Vector columnNames = new Vector();
    protected Collection items;
    protected Object[] itemArray;
    private boolean holdsClientInfo;
    private boolean holdsPhysician;
    private boolean holdsSatellite;
    private boolean holdsUser;
    private boolean holdsModifier;
    private boolean holdsRelationship;
 

    public MixedItemTableModel()
    {
        // One column with an empty header and no initial rows.
        columnNames.add("");
        setDataVector((Object[][])null, columnNames.toArray());
    }

    @Override
    public int getRowCount()
    {
        // Counts the live collection rather than the itemArray snapshot.
        return items != null ? items.size() : 0;
    }

    public void refresh()
    {
        if(items != null)
        {
            itemArray = items.toArray();
        }
        
        // Only element 0 is inspected, so a mixed collection is classed by whatever comes first;
        // an empty array clears every flag.
        holdsClientInfo = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof TargetedClientInformation);
        holdsPhysician = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof Physician);
        holdsSatellite = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof Satellite);
        // The user, modifier and relationship flags look through a SelectableItem wrapper at its
        // value.
        holdsUser = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof SelectableItem) && (((SelectableItem)itemArray[0]).getValue() instanceof User);
        holdsModifier = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof SelectableItem) && (((SelectableItem)itemArray[0]).getValue() instanceof HCPCSModifier);
        holdsRelationship = itemArray != null && itemArray.length > 0 && (itemArray[0] instanceof SelectableItem) && (((SelectableItem)itemArray[0]).getValue() instanceof Relationship);
         
        fireTableDataChanged();
    }
    
    @Override
    public Object getItemAt(int rowIndex)
    {
        Object objectItem = null;
        // Returns null for an index outside the snapshot rather than throwing.
        if(items != null && rowIndex >= 0 && rowIndex < itemArray.length)
        {
            objectItem = itemArray[rowIndex];
        }
        return objectItem;
    }
    
    public void setItems(Collection collection)
    {
        items = collection;
        refresh();
    }
    
    public Collection getItems()
    {
        return items;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    { 
        Object object = null;
        if(items != null)
        {
            // Clients, physicians, modifiers and relationships are returned as objects, so a
            // renderer receives the item itself; satellites, users and any other items are shown
            // as their toString text.
            object = (holdsClientInfo || holdsPhysician || holdsModifier || holdsRelationship)
                ? itemArray[rowIndex]
                : itemArray[rowIndex].toString();
        }

        return object;
     }

     @Override
     public boolean isCellEditable(int row, int col)
     {
         return false;
     }

    @Override
     public int getCellDataType(int row, int column)
    {
        // Zero when no flag is set, as for an empty list or plain items; otherwise the checks run
        // in this order and the first true flag picks the code.
        int cellDataType = 0;
        
        if (holdsClientInfo) {
            cellDataType = 1016;
        } else if (holdsPhysician) {
            cellDataType = 1086;
        } else if (holdsSatellite) {
            cellDataType = 1095;
        } else if (holdsModifier) {
            cellDataType = 1146;
        } else if (holdsUser) {
            cellDataType = 1100;
        } else if (holdsRelationship) {
            cellDataType = 1192;
        }
        return cellDataType;
    }

    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }
}
