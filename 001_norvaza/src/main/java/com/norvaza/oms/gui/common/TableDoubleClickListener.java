package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.admin.marketing.CompositeQueryTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener used to pop-up a cell value dialog window when double clicked
 * 
 */
class TableDoubleClickListener extends MouseAdapter
{

    /* The table owner of this class */
    final CellEditorFactory table;

    /**
     * Constructor...
     * 
     * @param owner
     *            the table owner of this class
     */
    TableDoubleClickListener(CellEditorFactory owner)
    {

        // Call the super class constructor
        super();

        // Keep a reference to the owner table
        table = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {

        // Get the click count
        int click = e.getClickCount();

        // If this is a double click
        if (click == 2)
        {

            // Pop up the value dialog window to set the parameter value
            ((CompositeQueryTableModel) table.getModel()).showValueDialog(table.rowAtPoint(e.getPoint()),
                    table.columnAtPoint(e.getPoint()));
        }
    }

} // End of TableDoubleClickListener class
