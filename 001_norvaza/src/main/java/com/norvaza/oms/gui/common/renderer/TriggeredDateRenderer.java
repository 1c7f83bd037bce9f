package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the date on which something was triggered in the date format of the labels. The cell
 * may hold a Date, a Calendar, a date4j DateTime or epoch milliseconds; an empty cell is blank.
 */
public class TriggeredDateRenderer extends DefaultTableCellRenderer {

    protected SimpleDateFormat dateFormat;

    public TriggeredDateRenderer(ResourceBundle labels) {
        dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
    }

    @Override
    protected void setValue(Object value) {
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else if (value instanceof Calendar) {
            date = ((Calendar) value).getTime();
        } else if (value instanceof DateTime) {
            date = OMSUtil.convertDateTimeToDate((DateTime) value, TimeZone.getDefault());
        } else if (value instanceof Long) {
            date = new Date(((Long) value).longValue());
        }
        setText(date != null ? dateFormat.format(date) : (value == null ? "" : value.toString()));
    }
}
