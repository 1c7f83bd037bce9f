/*
 * Renders a RevenueGroup table cell as a newly built MigLayout panel. The panel holds the group's
 * description label, with an inactive icon when the group is not active, and a grey "default" tag
 * when it is the insurer default. Each label gets an explicit width and height of its preferred
 * size plus 20, and a null value gives an empty panel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.RevenueGroup;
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
 * Formats a revenue group panel for a selectable list item.
 */
public class RevenueGroupCellRenderer extends DefaultTableCellRenderer {
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    /**
     * Shared by all instances and loaded once, when the class is initialised.
     */
    protected static ResourceBundle resources = OMSClient.loadLabels();

    protected Color background;

    /**
     * A null colour leaves background null, so unselected panels take their parent's background.
     */
    public RevenueGroupCellRenderer(Color background) {
        if (background != null) {
            this.background = background;
        }        
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JPanel revenueGroupPanel = new JPanel(new MigLayout("insets 0"));
        // Selected rows use the table's selection background so the highlight shows through the
        // custom panel; other rows use the constructor's colour.
        revenueGroupPanel.setBackground(isSelected ? table.getSelectionBackground() : background);
        
        if (value != null) {
            RevenueGroup temp = (RevenueGroup)value;

            String text = "";
            String bgColor = "";

            JLabel revenueGroupLabel = new JLabel(temp.getDescription());
            revenueGroupLabel.setForeground(Color.BLACK);
            revenueGroupLabel.setFont(GuiConstants.plainFont);

            if (!temp.isActive()) {
                revenueGroupLabel.setIcon(inactiveIcon);
            }
            // Determine how much room we'll need.
            String requiredWidth = Double.toString(revenueGroupLabel.getPreferredSize().getWidth() + 20);
            // With the width above, a preferred size of 90 by 16 gives the constraint "w 110.0, h
            // 36.0, gapleft 2".
            String requiredHeight = Double.toString(revenueGroupLabel.getPreferredSize().getHeight() + 20);

            // Place it into the panel.
            revenueGroupPanel.add(revenueGroupLabel, "w " + requiredWidth + ", h " + requiredHeight + ", gapleft 2");

            // The tag text comes from the DEFAULT_LABEL resource key.
            if (temp.isInsurerDefault()) {
                ColoredLabel defaultLabel = new ColoredLabel(GuiConstants.lightGrayBorder, resources.getString("DEFAULT_LABEL"));
                defaultLabel.setFont(GuiConstants.plainFont);
                requiredWidth = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
                requiredHeight = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);

                // Place it into the panel.
                revenueGroupPanel.add(defaultLabel, "w " + requiredWidth + ", h " + requiredHeight + ", gapleft 2");

            }
        }
        return revenueGroupPanel;
    }
}
