/*
 * Renders a cell whose value is a HashMap keyed by class, taking the text from the String.class
 * entry and the icon from the ImageIcon.class entry.
 */
package com.norvaza.oms.gui.common;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class TextWithIconCellRenderer extends GenericDateTableCellRenderer
{
    public TextWithIconCellRenderer(ResourceBundle labels)
    {
        super(labels);
    }

    protected void setValue(Object value)
    {
        this.setText((String) ((HashMap) value).get(String.class));
        this.setIcon((ImageIcon) ((HashMap) value).get(ImageIcon.class));
    }
}
