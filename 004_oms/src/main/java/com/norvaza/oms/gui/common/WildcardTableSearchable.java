/*
 * Prefixes each table search with "*", so with wildcard matching the typed text may match anywhere
 * in a cell.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TableSearchable;

import javax.swing.JTable;

/**
 * WildcardTableSearchable
 */
public class WildcardTableSearchable extends TableSearchable
{
    public WildcardTableSearchable(JTable table)
    {
        super(table);
    }

    public boolean compare(String text, String searchingText)
    {
        return super.compare(text, "*" + searchingText);
    }
}
