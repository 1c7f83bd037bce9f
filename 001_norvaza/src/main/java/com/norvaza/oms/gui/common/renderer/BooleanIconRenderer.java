package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a check mark, centred, for a true value and nothing for false or an empty cell.
 */
public class BooleanIconRenderer extends DefaultTableCellRenderer {

    protected static ImageIcon checkIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");

    public BooleanIconRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        setText("");
        setIcon(Boolean.TRUE.equals(value) ? checkIcon : null);
    }
}
