/*
 * Renders a SchedulingEventType as a new panel on each call. The panel holds a black name label
 * and then a tag label. Inactive types get an icon on the name. Default types get a colored tag
 * with the default text. Other types get an empty tag added at its bare preferred size. Each
 * component's size constraint is its preferred size plus padding, written as MigLayout strings.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;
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

/**
 * Renderer for event type panels (active)
 */
public class EventTypeNameRenderer extends DefaultTableCellRenderer
{
    /**
     * The icon and bundle are loaded once per class and shared by all instances.
     */
    protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

    protected Color             validColor;

    public EventTypeNameRenderer(Color backgroundColor) {
        super();

        if (backgroundColor != null) {
            validColor = backgroundColor;
        }

    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
     *      boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        JPanel eventTypeNamePanel = new JPanel(new MigLayout("insets 0"));

        eventTypeNamePanel.setBackground(validColor);
        
        if (value != null) {
            // Non-null values must be SchedulingEventType instances.
            SchedulingEventType schedulingEventType = (SchedulingEventType) value;

            // Event Type Name
            JLabel eventTypeNameLabel = new JLabel(schedulingEventType.getEventTypeName());
            // The foreground is fixed to black, so the name keeps that color even in selected
            // rows.
            eventTypeNameLabel.setForeground(Color.BLACK);
            eventTypeNameLabel.setFont(UIConstants.DEFAULT_FONT);
            
            if(!schedulingEventType.isActive())
                eventTypeNameLabel.setIcon(warningIcon);
            
            // Pads the name by 10 in width and 20 in height. For example, 120 by 16 becomes "w
            // 130.0, h 36.0".
            String width = Double.toString(eventTypeNameLabel.getPreferredSize().getWidth() + 10);
            String height = Double.toString(eventTypeNameLabel.getPreferredSize().getHeight() + 20);

            eventTypeNamePanel.add(eventTypeNameLabel, "w " + width + ", h " + height + ", gapleft 2");

            // "Default Type" tag
            PlainTagLabel defaultLabel;
            
            if(schedulingEventType.isDefaultEventType()){
                defaultLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_DEFAULT_COLOR, guiLabels.getString("DEFAULT_LABEL"));
                // The default tag is padded by 20 in each direction.
                width = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
            } else {
                // Non-default types still get a tag, so every row has two components, but this one
                // is added unpadded.
                defaultLabel = new PlainTagLabel();
                width = Double.toString(defaultLabel.getPreferredSize().getWidth());
                height = Double.toString(defaultLabel.getPreferredSize().getHeight());
            }

            defaultLabel.setFont(UIConstants.DEFAULT_FONT);
            eventTypeNamePanel.add(defaultLabel, "w " + width + ", h " + height + ", gapleft 2");
        }

        return eventTypeNamePanel;
    }

}
