/*
 * Static factories that return wildcard versions of the JIDE Searchable classes for trees, tables,
 * lists, combo boxes and text components. Static methods are hidden rather than overridden in
 * Java, so the wildcard versions are used only when called through SearchableHelper. The tree,
 * table and text versions put "*" before each pattern, so a typed search may match after any
 * leading text.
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
 * Extended version of SearchableUtils that creates our wildcard Searchable instances.
 */
@SuppressWarnings({"unchecked"})
public class SearchableHelper extends SearchableUtils {
    /**
     * Creates a WildcardTreeSearchable for the tree.
     *
     * @param tree the tree component
     * @return the instance created
     */
    public static TreeSearchable createTreeSearchable(JTree tree) {
        return new WildcardTreeSearchable(tree);
    }

    public static TableSearchable createTableSearchable(JTable table) {
        return new WildcardTableSearchable(table);
    }

    // Returns ListWildcardSearchable, whose name order differs from the Wildcard-first classes
    // above.
    public static ListSearchable createListSearchable(JList list) {
        return new ListWildcardSearchable(list);
    }

    public static ComboBoxSearchable createComboBoxSearchable(JComboBox comboBox) {
        return new ComboBoxWildcardSearchable(comboBox);
    }

    public static TextComponentSearchable createTextComponentSearchable(JTextComponent textComponent) {
        return new WildcardTextComponentSearchable(textComponent);
    }

}
