/*
 * Turns each scheduling event cell into a single line of text and an optional tooltip, using one
 * date format built from a GUI label pattern.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a scheduling event as its start date and time followed by its title; the event notes
 * are the tooltip.
 */
public class EventTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * The format is built once per renderer and reused for every cell it paints.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("EVENT_INFO_DATE_FORMAT_WITH_TIME_ZONE"));

    @Override
    protected void setValue(Object value) {
        if (value instanceof EventInformation) {
            EventInformation event = (EventInformation) value;
            StringBuilder text = new StringBuilder();
            if (event.getStartDate() != null) {
                text.append(dateFormat.format(event.getStartDate().getTime()));
            }
            if (event.getTitle() != null) {
                // The space goes in only after a date, so an event with no start date shows just
                // its title.
                text.append(text.length() > 0 ? " " : "").append(event.getTitle());
            }
            setText(text.toString());
            String notes = event.getEventNotes();
            // An empty note becomes null, which removes the tooltip instead of showing an empty
            // one.
            setToolTipText(notes == null || notes.isEmpty() ? null : notes);
        } else {
            // Cleared here because the renderer is reused, and an earlier event's note would
            // otherwise remain.
            setText(value == null ? "" : value.toString());
            setToolTipText(null);
        }
    }
}
