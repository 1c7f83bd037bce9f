/*
 * Shows one colored label per scheduling event type over a rounded rectangle painted in a
 * separately stored color. The labels are laid out by MigLayout with no insets. Callers add types
 * with addEventTypes and set the fill with setBackground, and paintComponent reads arcSize and
 * that stored color on every repaint.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Set;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 *  A panel that displays the event type acronyms in their scheduling colors,
 *  painted on a rounded background.
 */
public class EventTypeLegendPanel extends JPanel {
    private int arcSize = 5;
    private Color backgroundColor = Color.WHITE;

    public EventTypeLegendPanel() {
        super(new MigLayout("insets 0"));
    }

    public void addEventTypes(Set<SchedulingEventType> eventTypes){
        for(SchedulingEventType eventType:eventTypes){
            // A type with no scheduling color gets a white label.
            Color labelColor =  eventType.getSchedulingColor() != null ?
                          OMSUtil.convertColorCodeToColor(eventType.getSchedulingColor().getColorCode()) : Color.WHITE;
            ColoredLabel label =
                            new ColoredLabel(labelColor, eventType.getEventTypeAcronym().toUpperCase(),
                                                   GuiConstants.plainFont,
                                                   5,
                                                   10);
            // The size constraints pad the label's preferred size by 10 pixels in width and 5 in
            // height, so a 40 by 15 label gets "w 50.0, h 20.0".
            String w =Double.toString( label.getPreferredSize().getWidth() + 10);
            String h =Double.toString(label.getPreferredSize().getHeight() + 5);
            add(label, "w "+w+", h "+h);
        }
    }

    /**
     * Keeps the color only for paintComponent and does not pass it to JPanel, so the inherited
     * background that super.paintComponent paints stays unchanged.
     */
    public void setBackground(Color bg){
        backgroundColor = bg;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension arcs = new Dimension(arcSize, arcSize);
        int width = getWidth();
        int height = getHeight();
        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //Draws the rounded opaque background
        graphics.setColor(backgroundColor);
        // Using width and height minus one keeps the right and bottom edges of the shape inside
        // the component.
        graphics.fillRoundRect(0, 0, width - 1, height- 1, arcs.width, arcs.height);

        //Draws the rounded border
        graphics.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
    }
}
