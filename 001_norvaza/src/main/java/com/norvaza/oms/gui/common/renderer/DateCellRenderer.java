/*
 * Shows Date cells in a table as relative text such as today, a few days ago or some weeks ago,
 * falling back to a full date for older values, with an exact date in the tooltip; other values
 * render as the default renderer shows them.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateCellRenderer extends DefaultTableCellRenderer {

    protected ResourceBundle bundle;
    
    public DateCellRenderer(ResourceBundle resourceBundle) {
        this.bundle = resourceBundle;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // This renderer is one shared component, so a tooltip left over from an earlier date cell
        // is cleared before each cell.
        this.setToolTipText(null);
        // Date values get a relative text, a plain font and a tooltip.
        if (value != null && value instanceof Date) {
            Date date = (Date)value;
            SimpleDateFormat letterDateFormat = new SimpleDateFormat(bundle.getString("LETTER_DATE_FORMAT"));
            SimpleDateFormat journalDateFormat = new SimpleDateFormat(bundle.getString("CLIENT_JOURNAL_DATE_FORMAT"));
            
            // Both ends become calendar dates in the default time zone, so the count is whole days
            // between dates rather than 24-hour spans, and the absolute value makes future dates
            // read the same as past ones.
            int daysBetween = Math.abs(Days.daysBetween(new LocalDate(Calendar.getInstance().getTime().getTime()), new LocalDate(date.getTime())).getDays());

            String dateDisplay = "";
            // Example: a date 10 days away fails the checks for 0, 1 and under 7, so it shows the
            // one-week label; a date 3 days away shows "3 " followed by DAYS_AGO_LABEL.
            if (daysBetween == 0) {
                dateDisplay = bundle.getString("TODAY_LABEL");
            } else if (daysBetween == 1) {
                dateDisplay = daysBetween + " " + bundle.getString("DAY_AGO_LABEL");
            } else if (daysBetween < 7) {
                dateDisplay = daysBetween + " " + bundle.getString("DAYS_AGO_LABEL");
            } else if (daysBetween < 14) {
                dateDisplay = bundle.getString("ONE_WEEK_AGO_LABEL");
            } else if (daysBetween < 21) {
                dateDisplay = bundle.getString("TWO_WEEKS_AGO_LABEL");
            } else if (daysBetween < 28) {
                dateDisplay = bundle.getString("THREE_WEEKS_AGO_LABEL");
            } else { // 4 weeks or more
                dateDisplay = letterDateFormat.format(date); // letter date display format
            }
            this.setFont(GuiConstants.plainFont);
            this.setText(dateDisplay);
            this.setToolTipText(journalDateFormat.format(date)); // journal entry date format
        }
        
        return this;
    }

}
