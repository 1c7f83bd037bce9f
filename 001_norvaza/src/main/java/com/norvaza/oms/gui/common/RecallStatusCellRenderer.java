/*
 * Builds a new MigLayout panel for each cell holding the RecallStatus description, marked with the
 * inactive icon when the status is not active, followed by a second label that shows the bundle's
 * default text for the default status and is an empty ColoredLabel otherwise. A null value yields
 * an empty panel carrying only the background. Selection and focus do not change the look.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renders a recall status with an inactive icon and a default marker.
 */

public class RecallStatusCellRenderer extends DefaultTableCellRenderer {
    /**
     * Loaded once when the class loads and shared by all instances.
     */
    protected static ImageIcon inactiveIcon = OMSClient.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");

    protected Color background;

    public RecallStatusCellRenderer(Color bgColor) {
        super();

        if (bgColor != null)
            background = bgColor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int col) {
        // A fresh panel each call, so nothing carries over between cells.
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        JLabel status;
        ColoredLabel defStatus;
        String iconWidth = "";
        String iconHeight = "";
        String defaultWidth = "";
        String defaultHeight = "";

        if (background != null)
            panel.setBackground(background);

        if (value != null) {
            RecallStatus recallStatus = (RecallStatus) value;

            status = new JLabel(recallStatus.getDescription());
            status.setForeground(Color.BLACK);
            status.setFont(GuiConstants.plainFont);
            if (!recallStatus.isActive())
                status.setIcon(inactiveIcon);
            // Sizes add 20 pixels to the label's preferred size: an 80 by 16 label gets the
            // constraint "w 100.0, h 36.0".
            iconWidth = Double.toString(status.getPreferredSize().getWidth() + 20);
            iconHeight = Double.toString(status.getPreferredSize().getHeight() + 20);
            panel.add(status, "w " + iconWidth + ", h " + iconHeight + ", gapleft 2");

            if (recallStatus.isDefaultStatus()) {
                defStatus = new ColoredLabel(GuiConstants.lightGrayBorder, OMSClient.loadLabels().getString("DEFAULT_LABEL"));
                defaultWidth = Double.toString(defStatus.getPreferredSize().getWidth() + 20);
                defaultHeight = Double.toString(defStatus.getPreferredSize().getHeight() + 20);
            } else {
                // The placeholder keeps the second slot, sized to its own preferred size with no
                // padding.
                defStatus = new ColoredLabel(false);
                defaultWidth = Double.toString(defStatus.getPreferredSize().getWidth());
                defaultHeight = Double.toString(defStatus.getPreferredSize().getHeight());
            }

            defStatus.setFont(GuiConstants.plainFont);
            panel.add(defStatus, "w " + defaultWidth + ", h " + defaultHeight + ", gapleft 2");
        }

        return panel;
    }
}
