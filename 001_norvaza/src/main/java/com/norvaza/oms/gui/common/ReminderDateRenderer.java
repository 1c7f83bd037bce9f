package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a reminder date in the date format of the labels. A reminder whose day has passed is
 * drawn in red so overdue reminders stand out. The cell holds a Date, Calendar, date4j DateTime
 * or epoch milliseconds.
 */
public class ReminderDateRenderer extends DefaultTableCellRenderer {

    protected SimpleDateFormat dateFormat;

    public ReminderDateRenderer(ResourceBundle labels) {
        dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Date date = toDate(value);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        boolean overdue = date != null && date.before(today.getTime());
        c.setForeground(overdue ? GuiConstants.redDark : (isSelected ? table.getSelectionForeground() : table.getForeground()));
        return c;
    }

    @Override
    protected void setValue(Object value) {
        Date date = toDate(value);
        setText(date != null ? dateFormat.format(date) : "");
    }

    private Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        } else if (value instanceof DateTime) {
            return OMSUtil.convertDateTimeToDate((DateTime) value, TimeZone.getDefault());
        } else if (value instanceof Long) {
            return new Date(((Long) value).longValue());
        }
        return null;
    }
}
