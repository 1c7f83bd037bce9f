/*
 * Shows a date cell as relative text for dates within four weeks and as a formatted date beyond
 * that, with the exact date in a tooltip. It builds on the default label renderer, which returns
 * the same component for every cell, so the tooltip is reset on each call.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class FormsRequestsDateCellRenderer extends DefaultTableCellRenderer {

	protected ResourceBundle guiLabels;

	public FormsRequestsDateCellRenderer(ResourceBundle guiLabels) {
		this.guiLabels = guiLabels;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean cellHasFocus, int row, int column) {
		// Sets the default text and selection colors. A value that is not a Date keeps this
		// default text.
		super.getTableCellRendererComponent(table, value, isSelected, cellHasFocus, row, column);
		// The label is reused, so a tooltip from a previously painted date cell must be cleared.
		setToolTipText(null);
	
		if(value != null) {
			
			if(value instanceof Date) {
	
				Date date = (Date) value;
				SimpleDateFormat dateFormat = new SimpleDateFormat(guiLabels.getString("LETTER_DATE_FORMAT"));
				SimpleDateFormat sdf = new SimpleDateFormat(guiLabels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
				
				// This is the absolute number of calendar days from today, so a date in the future
				// gets the same label as one the same distance in the past.
				int days = Math.abs(Days.daysBetween(new LocalDate(Calendar.getInstance().getTime().getTime()), new LocalDate(date.getTime())).getDays());
	
				String dateString = "";
				// The ranges are: 0 gives today, 1 day and 2 to 6 days are counted, 7 to 13, 14 to
				// 20 and 21 to 27 give one, two and three weeks, and 28 or more gives the
				// formatted date. For example, 10 days shows the one week label.
				if(days == 0) {
					dateString = guiLabels.getString("TODAY_LABEL");
				} else if (days == 1) {
					dateString = days + " " + guiLabels.getString("DAY_AGO_LABEL");
				} else if (days < 7) {
					dateString = days + " " + guiLabels.getString("DAYS_AGO_LABEL");
				} else if (days < 14) {
					dateString = guiLabels.getString("ONE_WEEK_AGO_LABEL");
				} else if (days < 21) {
					dateString = guiLabels.getString("TWO_WEEKS_AGO_LABEL");
				} else if (days < 28) {
					dateString = guiLabels.getString("THREE_WEEKS_AGO_LABEL");
				} else {
					dateString = dateFormat.format(date);
				}
		        
				setFont(UIConstants.DEFAULT_FONT);
				setText(dateString);
				setToolTipText(sdf.format(date));
	
	        }
	
		}
		
        return this;
	}

}
