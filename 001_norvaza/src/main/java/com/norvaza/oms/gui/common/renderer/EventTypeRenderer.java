/*
 * Shows an event type's name in a table cell, marked with an inactive icon when the type is not
 * active, followed by a default badge when the type is the default one; a new panel is built for
 * every call and a null value leaves it empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class EventTypeRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    /**
     * Left null when the constructor gets null; the panel then takes its parent's background.
     */
    protected Color background;
    
    public EventTypeRenderer(Color background) {
        if (background != null) {
            this.background = background;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        
        panel.setBackground(background);
        
        if (value != null) {
            SchedulingEventType set = (SchedulingEventType)value;
            JLabel typeName = new JLabel(set.getEventTypeName());
            typeName.setForeground(Color.BLACK);
            typeName.setFont(GuiConstants.plainFont);
            if (!set.isActive()) {
                typeName.setIcon(inactiveIcon);
            }
            // The name gets 10 extra pixels of width and 20 of height, less horizontal padding
            // than the badge, which gets 20 each way.
            String typeNameWidth = Double.toString(typeName.getPreferredSize().getWidth() + 10);
            String typeNameHeight = Double.toString(typeName.getPreferredSize().getHeight() + 20);
            panel.add(typeName,"w " + typeNameWidth + ", h " + typeNameHeight + ", gapleft 2");
                
            ColoredLabel flag;
            String flagWidth;
            String flagHeight;
            // Non-default types still get a placeholder ColoredLabel at its bare preferred size,
            // so every row has the same two components.
            if (set.isDefaultEventType()) {
                flag = new ColoredLabel(GuiConstants.lightGrayBorder, guiLabels.getString("DEFAULT_LABEL"));
                flagWidth = Double.toString(flag.getPreferredSize().getWidth() + 20);
                flagHeight = Double.toString(flag.getPreferredSize().getHeight() + 20);
            } else {
                flag = new ColoredLabel(false);
                flagWidth = Double.toString(flag.getPreferredSize().getWidth());
                flagHeight = Double.toString(flag.getPreferredSize().getHeight());
            }
            // The font is set after the size strings are computed, so the padding is based on the
            // label's size in its initial font.
            flag.setFont(GuiConstants.plainFont);
            panel.add(flag, "w " + flagWidth + ", h " + flagHeight + ", gapleft 2");
        }
        
        return panel;
    }
}
