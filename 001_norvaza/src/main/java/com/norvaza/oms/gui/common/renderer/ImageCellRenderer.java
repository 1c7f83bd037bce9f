package com.norvaza.oms.gui.common.renderer;

import java.awt.Color;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an image centred in the cell on the row colour. The cell may hold an icon, an image or
 * the encoded image bytes; anything else leaves the cell empty.
 */
public class ImageCellRenderer extends DefaultTableCellRenderer {

    protected Color background;

    public ImageCellRenderer(Color background) {
        this.background = background;
        setHorizontalAlignment(JLabel.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        setBackground(background);
        setText("");
        Icon icon = null;
        if (value instanceof Icon) {
            icon = (Icon) value;
        } else if (value instanceof Image) {
            icon = new ImageIcon((Image) value);
        } else if (value instanceof byte[]) {
            icon = new ImageIcon((byte[]) value);
        }
        setIcon(icon);
    }
}
