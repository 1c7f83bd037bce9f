/*
 * Renders each list row as an accessory entry. The superclass builds the cell component first. The
 * text is then replaced with the accessory's name from the global settings, a localized
 * serial-number label and the item's serial number. The superclass's itemIcon is shown only for
 * selected items.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class AccessoryListCellRenderer extends ListItemIconRenderer
{

    public AccessoryListCellRenderer(GlobalSettings settings, ResourceBundle bundle)
    {
        super("FILTER_EXCLUDED_ITEM_ICON");
        this.settings = settings;
        this.bundle = bundle;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Each value must be a SelectableItem wrapping a ClientALD, or the casts fail with
        // ClassCastException.
        ClientALD clientAld = (ClientALD)((SelectableItem)value).getValue();
        // For an accessory named Charger with serial 123, the text reads "Charger (label: 123)",
        // where label is the SERIAL_NO_LABEL bundle string.
        setText(settings.getAccessory(clientAld.getAccessoryId()).getName() + " (" + bundle.getString("SERIAL_NO_LABEL") + ": " + clientAld.getSerialNumber() + ")");
        setIcon(((SelectableItem)value).getSelected() ? itemIcon : null);
        return component;
    }

    protected GlobalSettings settings;
    protected ResourceBundle bundle;
}
