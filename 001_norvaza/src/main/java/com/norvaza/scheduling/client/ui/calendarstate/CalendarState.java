package com.norvaza.scheduling.client.ui.calendarstate;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;

/**
 * The Class CalendarState.
 */
public class CalendarState {

	/** The instance. */
	protected static CalendarState instance = null;
	
	/** The change support. */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/** The days to display. */
	protected int daysToDisplay;
	
	/** The selected date. */
	protected Calendar selectedDate;

	/**
	 * Instantiates a new calendar state.
	 */
	protected CalendarState() {
	}

	/**
	 * Gets the single instance of CalendarState.
	 *
	 * @return single instance of CalendarState
	 */
	public static CalendarState getInstance() {

		// Created lazily on the first call, with no locking.
		if (instance == null) {
			instance = new CalendarState();
		}
		
		return instance;
	}
	
	/**
	 * Adds the property change listener.
	 *
	 * @param listener the listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes the property change listener.
	 *
	 * @param listener the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Gets the days to display.
	 *
	 * @return the days to display
	 */
	public int getDaysToDisplay() {

		return daysToDisplay;
	}

	/**
	 * Sets the days to display.
	 *
	 * @param display the new days to display
	 */
	public void setDaysToDisplay(int display) {
		
		daysToDisplay = display;
		// The old value is always 0. PropertyChangeSupport skips the event when old and new are
		// equal, so setting 0 notifies no one.
		changeSupport.firePropertyChange("daysToDisplay", 0, daysToDisplay);
	}

	/**
	 * Gets the selected date.
	 *
	 * @return the selected date
	 */
	public Calendar getSelectedDate() {

		return selectedDate;
	}

	/**
	 * Sets the selected date.
	 *
	 * @param newDate the new selected date
	 */
	public void setSelectedDate(Calendar newDate) {
		
		Calendar oldDate = selectedDate;
		selectedDate = newDate;

		// Runs before listeners are told, and it runs even when the date is unchanged and no event
		// fires.
		SchedulingMainPanel.getInstance().setBackgroundDecorator();

		changeSupport.firePropertyChange("selectedDate", oldDate, selectedDate);
	}
	
	/**
	 * Move forward.
	 */
	public void moveForward() {
		
		// Cloned so that setSelectedDate gets a distinct object. Moving selectedDate in place
		// would make old and new the same object, and no event would fire. Requires a selected
		// date.
		Calendar date = (Calendar) selectedDate.clone();
		
		// In day view, advance one day; in month view, one calendar month; otherwise advance one week.
		if (daysToDisplay == 31) {
			date.add(Calendar.MONTH, 1);
		} else {
			date.add(Calendar.DAY_OF_YEAR, (daysToDisplay != 1 && daysToDisplay != 31) ? 7 : daysToDisplay);
		}
		
		setSelectedDate(date);
	}
	
	/**
	 * Move backward.
	 */
	public void moveBackward() {
		
		// Cloned for the same reason as in moveForward. In month view with 31 days shown,
		// this steps back one calendar month.
		Calendar date = (Calendar) selectedDate.clone();
		
		// In day view, go back one day; in month view, one calendar month; otherwise go back one week.
		if (daysToDisplay == 31) {
			date.add(Calendar.MONTH, -1);
		} else {
			date.add(Calendar.DAY_OF_YEAR, -((daysToDisplay != 1 && daysToDisplay != 31) ? 7 : daysToDisplay));
		}
		
		setSelectedDate(date);
	}
	
	/**
	 * Gets the view start date.
	 *
	 * @return the view start date
	 */
	public Calendar getViewStartDate() {
		
		// Cloned so that adjusting the start leaves the selected date untouched.
		Calendar startDate = (Calendar) getSelectedDate().clone();
		int daysToDisplay = getDaysToDisplay();
		
		// If in work-week view, set the start date to the first DOW for the work-week; in month view, to the first of the month.
		if (daysToDisplay > 1 && daysToDisplay <= 7) {
			// Calendar moves within the week set by its own first day of week, so the start can
			// fall after the selected date.
			startDate.set(Calendar.DAY_OF_WEEK, SchedulingMainPanel.getInstance().getDayOfWeekAnchorForWorkWeek());
		} else if (daysToDisplay == 31) {
			// Other values, such as 1, return the selected date itself.
			startDate.set(Calendar.DAY_OF_MONTH, 1);
		}
		
		return startDate;
	}
}
