/*
 * Renders a cell from a HashMap keyed by class: the String.class entry becomes the text and the
 * ImageIcon.class entry the icon, with missing keys giving null.
 */
package com.norvaza.oms.gui.common;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class TextIconRenderer extends DateCellRenderer {
    public TextIconRenderer(ResourceBundle rb) {
        super(rb);
    }
    @Override
    protected void setValue(Object value) {
        setText((String)((HashMap)value).get(String.class));
        setIcon((ImageIcon)((HashMap)value).get(javax.swing.ImageIcon.class));
    }

}
