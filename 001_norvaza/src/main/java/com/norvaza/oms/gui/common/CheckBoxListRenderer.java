/*
 * Renders each list entry, cast to SelectableItem, as one shared check box that shows the item's
 * display text and selected state. The check box takes the list's selection colors or its normal
 * colors. When constructed with the first-row flag set, row 0 is drawn as a plain-font label with
 * no check box instead.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckBoxListRenderer implements ListCellRenderer {
    protected JCheckBox checkBox = new JCheckBox();
    protected JLabel label = new JLabel();
    /**
     * When true, index 0 is rendered as the label, so that row shows no check mark.
     */
    protected boolean useLabelForFirstRow;

    public CheckBoxListRenderer(boolean useLabelForFirstRow) {
        this.useLabelForFirstRow = useLabelForFirstRow;
    }

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        // A value that is not a SelectableItem throws ClassCastException here, and a null value
        // throws when getDisplayText is called.
        SelectableItem selectableItem = (SelectableItem) value;

        // Only the check box gets these colors; the label returned for row 0 never has its colors
        // set.
        if (isSelected) {
            checkBox.setBackground(list.getSelectionBackground());
            checkBox.setForeground(list.getSelectionForeground());
        } else {
            checkBox.setBackground(list.getBackground());
            checkBox.setForeground(list.getForeground());
        }

        if (this.useLabelForFirstRow) {
            if (index == 0) {
                label.setText(selectableItem.getDisplayText());
                label.setFont(GuiConstants.plainFont);
                return label;
            }
        }

        checkBox.setText(selectableItem.getDisplayText());
        checkBox.setSelected(selectableItem.getSelected());
        return checkBox;
    }

    public boolean getUseLabelForFirstRow() {
        return this.useLabelForFirstRow;
    }

}
