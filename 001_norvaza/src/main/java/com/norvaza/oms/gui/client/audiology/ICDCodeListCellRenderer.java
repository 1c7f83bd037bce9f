package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

/**
 * Provide tooltip text for the list items in this list
 *
 */
public class ICDCodeListCellRenderer extends ListItemIconRenderer {

    protected GlobalSettings settings;
    protected ResourceBundle bundle;

    public ICDCodeListCellRenderer(GlobalSettings settings, ResourceBundle bundle) {
        super("CHECK_ITEM_ICON");
        this.settings = settings;
        this.bundle = bundle;
    }

    /**
     * Create the component
     *
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     * @return
     */
    @Override
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

        // Get renderer
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Tooltip the description
        ICDCode code = (ICDCode)((SelectableItem)value).getValue();
        // value must be a SelectableItem wrapping an ICDCode, or the casts fail. Each carriage
        // return or line feed becomes its own break, so "a\r\nb" yields two. The tooltip is set on
        // the renderer itself.
        this.setToolTipText("<html> " + code.getDescription().replaceAll("[\r\n]", "<br>") + "</html>");

        // Return the component
        return c;
    }
}
