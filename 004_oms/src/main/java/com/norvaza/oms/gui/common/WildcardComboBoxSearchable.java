/*
 * Prefixes each combo box search with "*", so under the library's wildcard matching the typed text
 * can match mid-string, e.g. "lic" finds "Alice".
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.ComboBoxSearchable;

import javax.swing.JComboBox;

/**
 * WildcardComboBoxSearchable
 */
public class WildcardComboBoxSearchable extends ComboBoxSearchable
{
    public WildcardComboBoxSearchable(JComboBox comboBox)
    {
        super(comboBox);
    }

    public boolean compare(String text, String searchingText)
    {
        return super.compare(text, "*" + searchingText);
    }
}
