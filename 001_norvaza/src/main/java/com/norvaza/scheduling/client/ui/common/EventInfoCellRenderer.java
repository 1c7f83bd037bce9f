/*
 * Renders an event cell as its start date and time, formatted in the time zone of the event's
 * scheduling location, with a status icon when one is defined. A null value renders as empty text.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer used for rendering an {@link EventInformation} object in a {@link javax.swing.JTable JTable}.
 */
public class EventInfoCellRenderer extends DefaultTableCellRenderer {

    /**
     * Loaded once, when the class is initialised, from the main panel's labels.
     */
    protected static ResourceBundle labels = SchedulingMainPanel.getLabels();

    private SimpleDateFormat dateFormat = new SimpleDateFormat(labels.getString("EVENT_INFO_DATE_FORMAT_WITH_TIME_ZONE"));

    public EventInfoCellRenderer() {
        // This zone applies only until setValue replaces it with the zone of each rendered event's
        // location.
        dateFormat.setTimeZone(SchedulingMainPanel.getInstance().getTimezone());
    }

    @Override
    protected void setValue(Object value) {
        String displayValue = "";

        if (value != null) {
            EventInformation eventInfo = (EventInformation)value;
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
            TimeZone jdkTimezone = TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(eventInfo.getLocationID().intValue()).getLocationTimezoneStr());
            dateFormat.setTimeZone(jdkTimezone);
            displayValue = dateFormat.format(eventInfo.getStartDate().getTime());
            // The status is an index into statusIconKeys; a status at or beyond the array's length
            // gets no setIcon call.
            if (eventInfo.getStatus() < SchedulingMainPanel.statusIconKeys.length) {
                setIcon(SchedulingMainPanel.loadIcon(SchedulingMainPanel.statusIconKeys[eventInfo.getStatus()]));
            }
        }
        setText(displayValue);
    }
}
