/*
 * Offers one installSearchable overload per component type, each returning the wildcard subclass
 * whose searches get a leading "*". These static methods hide those of SearchableUtils rather than
 * overriding them. Calls must therefore name WildcardSearchableUtils, and the overload is picked
 * at compile time from the argument's declared type. A call through SearchableUtils gets the
 * plain, non-wildcard searchable.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.TableSearchable;
import com.jidesoft.swing.TextComponentSearchable;
import com.jidesoft.swing.TreeSearchable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

/**
 * WildcardSearchableUtils
 */
public class WildcardSearchableUtils extends SearchableUtils
{
    public static TreeSearchable installSearchable(JTree tree)
    {
        return new WildcardTreeSearchable(tree);
    }

    public static TableSearchable installSearchable(JTable table)
    {
        return new WildcardTableSearchable(table);
    }

    public static ListSearchable installSearchable(JList list)
    {
        return new WildcardListSearchable(list);
    }

    public static ComboBoxSearchable installSearchable(JComboBox combobox)
    {
        return new WildcardComboBoxSearchable(combobox);
    }

    public static TextComponentSearchable installSearchable(JTextComponent textComponent)
    {
        return new WildcardTextComponentSearchable(textComponent);
    }
}
