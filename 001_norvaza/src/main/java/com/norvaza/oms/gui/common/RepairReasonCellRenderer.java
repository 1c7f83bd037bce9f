/*
 * Renders a RepairReason table cell as a newly built MigLayout panel. The panel holds the reason's
 * description label, with an inactive icon when the reason is not active, and a grey "default" tag
 * when it is the default reason. Each label gets an explicit width and height of its preferred
 * size plus 20. The background is the constructor's colour whatever the selection, and a null
 * value gives an empty panel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Formats a repair reason panel for a selectable list item.
 */
public class RepairReasonCellRenderer extends DefaultTableCellRenderer {
    /**
     * Shared by all instances and loaded once, when the class is initialised.
     */
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle resources = OMSClient.loadLabels();

    protected Color background;

    /**
     * A null colour leaves background null, and Swing then lets the panel take its parent's
     * background.
     */
    public RepairReasonCellRenderer(Color background) {
        if (background != null) {
            this.background = background;
        }        
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new panel is made on every call, so nothing from the previous cell carries over.
        JPanel repairReasonPanel = new JPanel(new MigLayout("insets 0"));
        repairReasonPanel.setBackground(background);
        if (value != null) {
            RepairReason temp = (RepairReason) value;

            String text = "";
            String bgColor = "";

            JLabel repairReasonLabel = new JLabel(temp.getDescription());
            repairReasonLabel.setForeground(Color.BLACK);
            repairReasonLabel.setFont(GuiConstants.plainFont);

            if (!temp.isActive()) {
                repairReasonLabel.setIcon(inactiveIcon);
            }
            // Determine how much room we'll need.
            String requiredWidth = Double.toString(repairReasonLabel.getPreferredSize().getWidth() + 20);
            // With the width above, a preferred size of 120 by 16 gives the constraint "w 140.0, h
            // 36.0, gapleft 2".
            String requiredHeight = Double.toString(repairReasonLabel.getPreferredSize().getHeight() + 20);

            // Place it into the panel.
            repairReasonPanel.add(repairReasonLabel, "w " + requiredWidth + ", h " + requiredHeight + ", gapleft 2");

            if (temp.isDefaultReason()) {
                // The tag text comes from the DEFAULT_LABEL resource key, and the width and height
                // are recomputed from this label's own size.
                ColoredLabel defaultLabel = new ColoredLabel(GuiConstants.lightGrayBorder, resources.getString("DEFAULT_LABEL"));
                defaultLabel.setFont(GuiConstants.plainFont);
                requiredWidth = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
                requiredHeight = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);

                // Place it into the panel.
                repairReasonPanel.add(defaultLabel, "w " + requiredWidth + ", h " + requiredHeight + ", gapleft 2");

            }
        }
        return repairReasonPanel;
    }
}
