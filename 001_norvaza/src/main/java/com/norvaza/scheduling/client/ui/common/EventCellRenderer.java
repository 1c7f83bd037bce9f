/*
 * Table cell renderer for events that puts the calendar's initials before the event title, adds an
 * icon chosen by status, and colours the text by status: green for 9, blue for 6 once an
 * in-progress time is set, black otherwise.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Class EventCellRenderer.
 */
public class EventCellRenderer extends DefaultTableCellRenderer
{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		if (value == null)
		{
			return c;
		}
		
		EventInformation eventInformation = (EventInformation) value;
		
		if (eventInformation.getStatus() == 9) {
			c.setForeground(SchedulingConstants2.GREEN_COLOR);
		} else if (eventInformation.getStatus() == 6 && eventInformation.getInProgressTime() != null) {
			c.setForeground(Color.blue);
		} else {
			c.setForeground(Color.black);
		}
		
		return c;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
	 */
	@Override
	protected void setValue(Object value) 
	{
		String patientEventTitle = "";
		
		if (value != null)
		{
			EventInformation patientEventInformation = (EventInformation) value;
			String calendarName = SchedulingMainPanel.getInstance().getCalendarById(patientEventInformation.getCalendarId()).getDisplayName();
			calendarName = calendarName.trim();
			// Trimming and collapsing runs of spaces keep split from yielding empty words, which
			// substring could not handle; a calendar named "north  clinic room" gives the prefix
			// "NCR: ".
			calendarName = calendarName.replaceAll(" +", " ");
			String[] words = calendarName.split(" ");
			
			// Prefix the title with the initials of the calendar name.
			for (int i = 0; i < words.length; i++) 
			{
				patientEventTitle += words[i].substring(0, 1).toUpperCase();
			}

			patientEventTitle += ": " + patientEventInformation.getEventTitle();
			
			// Status 6 gets the people icon and every other status the in-clinic icon.
			setIcon(SchedulingMainPanel.loadIcon(patientEventInformation.getStatus() == 6 ? "PEOPLE_ICON" : "IN_CLINIC_PATIENT_ICON"));
		}

				
		setText(patientEventTitle);
	}
	
}
