/*
 * Formats a date column whose cells hold either client recall information or event information,
 * and sets the text, icon and tool tip for each. A recall shows the next appointment date in the
 * clinic time zone, and it turns red when it is urgent, falls within 30 days and the next
 * appointment lies after it. An event shows its date and time range in its location's time zone.
 * The formatters are shared and re-zoned for each cell, and the overridden setForeground records a
 * colour that each render restores.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DefaultTableCellRenderer that shows the next and last appointment date and 
 * icon.
 */
public class RecallAndEventDateCellRenderer extends DefaultTableCellRenderer
{
	protected static ImageIcon scheduleIcon;
	protected static ImageIcon nextAppointmentIcon;
	protected static ImageIcon lastAppointmentIcon;

	static
	{
		scheduleIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
		nextAppointmentIcon = OMSUtil.loadIcon("NEXT_APPOINTMENT_ICON");
		lastAppointmentIcon = OMSUtil.loadIcon("LAST_APPOINTMENT_ICON");
	}

	private ResourceBundle labels;
	private DateFormat timestampFormat;
	private SimpleDateFormat appointmentDateFormat;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat journalDateFormat;
	private GlobalSettings settings;
	/**
	 * Holds the last colour set through the public setForeground; each render restores it, so the
	 * red set inside setValue lasts for one cell only.
	 */
	private Color assignedForeground;

	/**
	 * Constructor.
	 */
	public RecallAndEventDateCellRenderer(ResourceBundle labels)
	{
		this.labels = labels;
		settings = OMSUtil.getGlobalSettings();
		timestampFormat = new SimpleDateFormat(
						this.labels.getString("TIMESTAMP_FORMAT"));
		appointmentDateFormat = new SimpleDateFormat(
						this.labels.getString("AID_ORDER_DATE_FORMAT"));
		timeFormat = new SimpleDateFormat(
						this.labels.getString("GENERIC_TIME_FORMAT"));
		journalDateFormat = new SimpleDateFormat(
						this.labels.getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE"));

		// Only the appointment date and timestamp formats get the clinic zone here; the time and
		// journal formats keep the default zone.
		if (settings != null && settings.getClinicTimeZone() != null)
		{
			appointmentDateFormat.setTimeZone(settings.getClinicTimeZone());
			timestampFormat.setTimeZone(settings.getClinicTimeZone());
		}
	}

	@Override
	public void setForeground(Color c)
	{
		assignedForeground = c;
		super.setForeground(c);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Calls the base class's setForeground, which resets its stored foreground to the recorded
		// colour without changing the record, so any red left by the previous cell is undone.
		super.setForeground(assignedForeground);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * Formats the recall or event date and sets the icon and tool tip.
	 */
	@Override
	protected void setValue(Object value)
	{
		String valueStr = "";
		if ((value != null) &&
			(value instanceof ClientRecallInformation))
		{
			ClientRecallInformation clientRecallInformation =
				(ClientRecallInformation)value;
			setIcon(null);
			setToolTipText(null);
			// Reset for every recall cell, because an event cell may have left this shared
			// formatter on its location's zone.
			appointmentDateFormat.setTimeZone(settings != null && settings.getClinicTimeZone() != null
				? settings.getClinicTimeZone() : TimeZone.getDefault());
			if (clientRecallInformation.getNextAppointmentDate() != null)
			{
				valueStr = appointmentDateFormat.format(clientRecallInformation.getNextAppointmentDate());
				setIcon(scheduleIcon);
				setToolTipText("<html>"+journalDateFormat.
							format(clientRecallInformation.getNextAppointmentDate())+"</html>");
			}
			if (clientRecallInformation.isUrgent())
			{
				// Counts whole days to the recall, cut down by integer division: a recall 36 hours
				// ahead gives 1, while one 20 hours ahead gives 0 and is not coloured.
				long recallDays = (clientRecallInformation.getRecallDate().
					getMilliseconds(settings.getClinicTimeZone()) -
					Calendar.getInstance().getTimeInMillis())/(24*3600*1000);
				if (recallDays > 0 && recallDays <= 30 &&
					clientRecallInformation.getNextAppointmentDate() != null &&
					OMSUtil.convertMillisToDateTime(
						clientRecallInformation.getNextAppointmentDate().getTime())
						.gt(clientRecallInformation.getRecallDate()))
				{
					// Skips the override, so the red is not recorded and the next render clears
					// it.
					super.setForeground(Color.red);
				}
			}
		}
		else if ((value != null) &&
			(value instanceof EventInformation))
		{
			EventInformation eventInformation = (EventInformation)value;
			TimeZone timeZone = TimeZone.getTimeZone(
				OMSUtil.getGlobalSettings().getSchedulingLocation(
				eventInformation.getLocationID()).getLocationTimezoneStr());
			appointmentDateFormat.setTimeZone(timeZone);
			timestampFormat.setTimeZone(timeZone);
			timeFormat.setTimeZone(timeZone);

			// 0 marks the last appointment and 1 the next; the icon is set only for these two
			// values.
			if (eventInformation.getLastOrNext() == 0) // Last appointment
			{
				setIcon(lastAppointmentIcon);
			}
			else if (eventInformation.getLastOrNext() == 1) // Next Appointment
			{
				setIcon(nextAppointmentIcon);
			}

			String appointmentDate =
				appointmentDateFormat.format(eventInformation.getStartDate().getTime());
			String apptTimeStr =
				timeFormat.format(eventInformation.getStartTimestamp())
			+" - "+
				timeFormat.format(eventInformation.getEndTimestamp());
			String apptTimestampStr =
				timestampFormat.format(eventInformation.getStartTimestamp())
			+" - "+
				timestampFormat.format(eventInformation.getEndTimestamp());

			// The cell text pairs the date with the short time range, while the tool tip pairs it
			// with the full timestamp range.
			valueStr = appointmentDate+" "+apptTimeStr;
			setToolTipText(appointmentDate+" "+apptTimestampStr);
		}
		setText(valueStr);
	}
}
