package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays a merge field name and a tooltip with its description.
 */

public class MergeFieldCellRenderer extends DefaultTableCellRenderer{
    protected Color background;
    private ResourceBundle messages;

    /**
     * A null color leaves background null.
     */
    public MergeFieldCellRenderer(Color bgColor, ResourceBundle someMessages) {
        messages = someMessages;

        if (bgColor != null)
            background = bgColor;
    }

    /**
     * Set the value to display.
     */
    protected void setValue(Object value) {
        String text = "";
        String tooltip = "";

        setBackground(background);

        if (value != null) {
            text = value.toString();

            // Strip the *| markers from the value to get the description key.
            tooltip = "<html>" + messages.getString("MERGE_FIELD_DESCRIPTION_" + value.toString().replaceAll("[\\*\\|]", "")) + "</html>";

            // Each non-null value needs a matching key, e.g. "*|NAME|*" looks up
            // MERGE_FIELD_DESCRIPTION_NAME, shown as HTML.
            setToolTipText(tooltip);
        }

        setText(text);
    }
}
