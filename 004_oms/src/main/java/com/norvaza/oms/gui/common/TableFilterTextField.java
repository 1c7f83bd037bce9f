/*
 * Filters a table by the text typed into the field. The built-in filter keeps rows whose first
 * column, as a lower-cased string, contains the lower-cased field text; empty text keeps every
 * row. newFilter installs the current filter on the sorter. setRowFilter only replaces the stored
 * filter, so it takes effect at the next newFilter call.
 */
package com.norvaza.oms.gui.common;

import javax.swing.ImageIcon;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * TableFilterTextField
 */
public class TableFilterTextField extends GenericFilterTextField
{
    /**
     * @uml.property name="sorter"
     * @uml.associationEnd
     */
    private TableRowSorter sorter = null;
    /**
     * @uml.property name="filter"
     * @uml.associationEnd
     */
    private RowFilter<DefaultTableModel, Object> filter = null;


    public TableFilterTextField()
    {
        super();
    }

    public TableFilterTextField(TableRowSorter sorter, ImageIcon searchIcon, ImageIcon clearIcon)
    {
        super(searchIcon, clearIcon);

        this.sorter = sorter;

        filter = new RowFilter<DefaultTableModel, Object>()
        {
            @Override
            public boolean include(Entry entry)
            {
                // getText() is read on each evaluation, so the filter always uses the field's
                // current contents.
                return entry.getValue(0).toString().toLowerCase().contains(getText().toLowerCase());
            }
        };
    }

    public void newFilter()
    {
        if (sorter != null)
        {
            // With the no-argument constructor the filter is still null, and installing null
            // clears any filtering.
            sorter.setRowFilter(filter);
        }
    }

    public void setSorter(TableRowSorter sorter)
    {
        this.sorter = sorter;
    }

    public void setRowFilter(RowFilter<DefaultTableModel, Object> filter)
    {
        this.filter = filter;
    }
}
