/*
 * Prefixes each list search with "*", so with wildcard matching the typed text may match anywhere
 * in an item.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.ListSearchable;

import javax.swing.JList;

/**
 * WildcardListSearchable
 */
public class WildcardListSearchable extends ListSearchable
{
    public WildcardListSearchable(JList list)
    {
        super(list);
    }

    public boolean compare(String text, String searchingText)
    {
        return super.compare(text, "*" + searchingText);
    }
}
