/*
 * Draws each list cell with the standard selection and focus look, then swaps in the item's
 * display text. It also shows a check icon whenever the item's own selected flag is set.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Renders list items by their display text, with a check icon on selected items
 */
public class CheckedItemRenderer extends DefaultListCellRenderer {

    /**
     * Loaded once when the class initializes, and shared by every renderer.
     */
    protected static ImageIcon checkedIcon = OMSClient.loadIcon("CHECKED_ITEM_ICON");

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        Component c = super.getListCellRendererComponent(list,
            value,
            index,
            isSelected,
            cellHasFocus);

        // Every list value must be a SelectableItem, or the cast fails. The icon follows the
        // item's flag, not the list's isSelected.
        setText(((SelectableItem) value).getDisplayText());
        setIcon(((SelectableItem) value).getSelected() ?
                checkedIcon :
                 null);
        return c;
    }
}
