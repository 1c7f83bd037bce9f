/*
 * Formats dates for table cells: the cell text uses a short pattern and the tooltip a pattern with
 * time zone, both read from the label bundle. Events are shown in the time zone of their own
 * scheduling location, while journal entries and plain Date values use the renderer's zone. Both
 * formatters are shared by every cell, so setValue re-applies a zone on each call; otherwise one
 * event's zone would carry into the next cell drawn.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer2 extends DefaultTableCellRenderer {
    
    protected SimpleDateFormat dateFormat;
    protected SimpleDateFormat dateTimeFormat;
    /** time zone used for values that do not carry a scheduling location of their own */
    protected TimeZone timeZone;

    public DateCellRenderer2(ResourceBundle labels, GlobalSettings globalSettings, TimeZone tz) {
        this.dateFormat = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
        this.dateTimeFormat = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE"));
        this.timeZone = tz;
        this.dateFormat.setTimeZone(tz);
        this.dateTimeFormat.setTimeZone(tz);
    }

    @Override
    protected void setValue(Object value) {

        Date date;

        if (value instanceof EventInformation) {
            EventInformation evt = (EventInformation) value;
            date = evt.getStartDate().getTime();
            TimeZone itemTimeZone = TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(evt.getLocationID().intValue()).getLocationTimezoneStr());
            this.dateFormat.setTimeZone(itemTimeZone);
            this.dateTimeFormat.setTimeZone(itemTimeZone);
        } else if (value instanceof ClientJournalEntry) {
            date = ((ClientJournalEntry) value).getEntryTime();
            this.dateFormat.setTimeZone(this.timeZone);
            this.dateTimeFormat.setTimeZone(this.timeZone);
        } else {
            // Any other value must be a Date or null. Null falls through to the empty-cell case
            // below, which also clears the tooltip.
            date = (Date) value;
            this.dateFormat.setTimeZone(this.timeZone);
            this.dateTimeFormat.setTimeZone(this.timeZone);
        }

        if (date == null) {
            setText("");
            setToolTipText(null);
            return;
        }
        setText(dateFormat.format(date));
        setToolTipText("<html>" + dateTimeFormat.format(date) + "</html>");

    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Changes only the field. The formatters pick up the new zone on the next setValue call,
     * because each call sets their zone afresh.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
