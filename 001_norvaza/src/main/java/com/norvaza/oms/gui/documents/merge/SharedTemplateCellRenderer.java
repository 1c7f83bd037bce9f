/*
 * List renderer that draws items as DefaultListCellRenderer does and adds one shared icon to merge
 * templates flagged as shared.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Cell renderer that shows a special icon for shared templates
 */
public class SharedTemplateCellRenderer extends DefaultListCellRenderer {
    /**
     * Icon to use for shared templates
     */
    protected static ImageIcon sharedIcon = OMSClient
            .loadIcon("BLUEPRINT_SMALL_ICON");

    public SharedTemplateCellRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        // The parent returns this renderer itself and resets its icon for non-Icon values. setIcon
        // below therefore changes the returned component, and a reused renderer shows no leftover
        // icon on unshared rows.
        Component renderer = super.getListCellRendererComponent(list, value,
                index, isSelected, cellHasFocus);

        if ((value instanceof MergeTemplate)
                && ((MergeTemplate) value).isSharedTemplate()) {
            setIcon(SharedTemplateCellRenderer.sharedIcon);
        }
        return renderer;
    }
}
