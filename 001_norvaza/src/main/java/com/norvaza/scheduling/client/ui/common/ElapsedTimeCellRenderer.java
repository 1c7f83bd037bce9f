/*
 * Table cell renderer that shows, right-aligned as hh:mm, how long an event has waited since
 * arrival or since going in progress. The superclass call fills in the text through setValue,
 * after which the foreground is set to red or black from the status and the wait warning interval
 * held by SchedulingMainPanel.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Class ElapsedTimeCellRenderer.
 */
public class ElapsedTimeCellRenderer extends DefaultTableCellRenderer
{

	/**
	 * Instantiates a new elapsed time cell renderer.
	 */
	public ElapsedTimeCellRenderer() {
		
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// This call also sets the default colours, which stay in place for a null value and for
		// statuses other than 5 and 9.
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		if (value == null)
		{
			return c;
		}
		
		EventInformation eventInformation = (EventInformation) value;
		
		if (eventInformation.getStatus() == 5 || eventInformation.getStatus() == 9) {
			
			if (eventInformation.getArrivedTime() != null) {
				
				Calendar now = Calendar.getInstance();
				
				// Elapsed minutes since arrival and since the scheduled start.
				int elapsedTime = (int) ((now.getTimeInMillis() - eventInformation.getArrivedTime().getTimeInMillis()) / (1000 * 60));
				int elapsedAppointmentTime = (int) ((now.getTimeInMillis() - eventInformation.getStartDate().getTimeInMillis()) / (1000 * 60));
				
				// Red needs both waits above the interval: with an interval of 15, an arrival 20
				// minutes ago but a start 10 minutes ago stays black.
				if (elapsedTime > SchedulingMainPanel.getInstance().getInClinicWaitTimeWarningInterval() 
						&& elapsedAppointmentTime > SchedulingMainPanel.getInstance().getInClinicWaitTimeWarningInterval()) {
					c.setForeground(Color.red);
				} else {
					c.setForeground(Color.black);
				}
				
			}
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
			
			Calendar arrivedTime = null;

			// Status 5 or 9 counts from the arrival time, status 6 from the in-progress time; any
			// other status, or a missing time, leaves the cell blank.
			if (patientEventInformation.getStatus() == 5 || patientEventInformation.getStatus() == 9) {
				arrivedTime = patientEventInformation.getArrivedTime();
			} else if (patientEventInformation.getStatus() == 6) {
				arrivedTime = patientEventInformation.getInProgressTime();
			}
			
			if (arrivedTime != null) {

				Calendar now = Calendar.getInstance();

				// Integer division truncates to whole minutes; 125 minutes gives 2 hours and 5
				// minutes, shown as 02:05.
				int elapsedTime = (int) ((now.getTimeInMillis() - arrivedTime.getTimeInMillis()) / (1000 * 60));

				int hours = elapsedTime / 60;
				int minutes = elapsedTime % 60;
				
				patientEventTitle = (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes); 
			}
		}

				
		setText(patientEventTitle);
	}
	
}
