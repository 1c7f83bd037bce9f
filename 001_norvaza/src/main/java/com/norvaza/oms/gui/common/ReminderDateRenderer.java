package com.norvaza.oms.gui.common;

import java.util.ResourceBundle;

/**
 * The date column of a table whose model marks each row with an icon (type 1180, the transfer's
 * confirm list): the cell holds the text under String.class and the icon under ImageIcon.class.
 */
public class ReminderDateRenderer extends TextWithIconCellRenderer {

    public ReminderDateRenderer(ResourceBundle labels) {
        super(labels);
    }
}
