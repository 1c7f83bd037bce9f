/*
 * Draws each check-list row as its item's display text, with the tick icon only when the item is
 * ticked.
 */
package com.norvaza.oms.gui.reporting.signing;

import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class CheckedItemRenderer extends DefaultListCellRenderer  {
    /**
     * The icon is loaded once when the class initialises and is shared by every renderer.
     */
    protected static ImageIcon checkedIcon = OMSClient.loadIcon("CHECKED_ITEM_ICON");
    
    public CheckedItemRenderer(){
        super();
    }
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
        // The base renderer returns itself with selection colours set, and its text and icon are
        // then overwritten, so every value must be a SelectableItem.
        Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setText(((SelectableItem)value).getDisplayText());
        setIcon(((SelectableItem)value).isSelected()? checkedIcon : null);
    return ret;
    }
}
