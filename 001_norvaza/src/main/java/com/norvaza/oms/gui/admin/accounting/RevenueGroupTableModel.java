/*
 * Supplies a one-column table model for revenue groups, holding the collection last handed to
 * onItemsLoaded and exposing it through fetchItems. Each cell in the name column returns the
 * RevenueGroup object itself rather than a string, and that column's type code and width are
 * fixed.
 */
package com.norvaza.oms.gui.admin.accounting;

import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class RevenueGroupTableModel extends AbstractItemTableModel
{

    public static final int NAME_COLUMN = 0;

    /**
     * One width per column: 250 for the single name column.
     */
    protected static int[] COLUMN_WIDTHS = new int[] {250};

    private Vector columnNames;
    /**
     * Set by onItemsLoaded; null until the first load, so fetchItems returns null before then.
     */
    private Collection items;

    public RevenueGroupTableModel( final ResourceBundle labels )
    {
        super( labels );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#initColumns(java.util.ResourceBundle
     * )
     */
    @Override
    protected void initColumns( final ResourceBundle labels )
    {
        columnNames = new Vector();
        columnNames.add( labels.getString( "NAME_COLUMN_LABEL" ) );
        // Starts with no rows and the single localized name column.
        setDataVector( ( Object[][] ) null, columnNames.toArray() );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt( final int row, final int column )
    {
        // Stays null when the superclass's itemArray is absent or for any column other than the
        // name column.
        Object result = null;
        if ( itemArray != null )
        {
            final RevenueGroup item = ( RevenueGroup ) itemArray[row];
            switch ( column )
            {
                case NAME_COLUMN:
                    // The whole group object is returned, leaving its display text to the table's
                    // renderer.
                    result = item;
                    break;
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getCellDataType(int, int)
     */
    @Override
    public int getCellDataType( final int row, final int column )
    {
        // 0 for any column but the name column.
        int type = 0;
        switch ( column )
        {
            case NAME_COLUMN:
                type = 1108;
        }
        return type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getColumnWidths()
     */
    @Override
    public int[] getColumnWidths()
    {
        return COLUMN_WIDTHS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#fetchItems()
     */
    @Override
    public Collection fetchItems()
    {
        return items;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded(java.util.Collection
     * )
     */
    @Override
    public void onItemsLoaded( final Collection loadedItems )
    {
        items = loadedItems;
        // The items are stored first and refresh is called after, so anything refresh reads
        // through fetchItems sees the new collection.
        refresh();
    }

}
