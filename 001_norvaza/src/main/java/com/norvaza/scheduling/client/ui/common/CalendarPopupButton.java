/*
 * Shows an icon-only, borderless button that opens a popup menu holding a single-selection month
 * calendar when it is clicked while enabled. The two-argument constructor builds the popup and
 * attaches a CalendarPopupClickListener, which shows the popup at the click point. getDate and
 * setDate read and write the calendar's selection.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel.SelectionMode;

/**
 * A button for displaying a calendar date selection element.
 */
public class CalendarPopupButton extends JButton {

	protected JPopupMenu popupMenu;
	protected JXMonthView monthView;

	/**
	 * Creates neither the popup nor the month view, so getDate, setDate and the click listener
	 * need the two-argument constructor to have run.
	 */
	public CalendarPopupButton() {
	}

	/**
	 * Create a calendar popup button.
	 * 
	 * @param initialDate the initial selection date
	 * @param tz the time zone of the date
	 */
	public CalendarPopupButton(Date initialDate, TimeZone tz) {
		this();
		configureButton();
		initPopup(initialDate, tz);
		addMouseListener(new CalendarPopupClickListener(this));
	}

	private void configureButton() {
		setIcon(SchedulingMainPanel.loadIcon("CALENDAR_ICON"));
		this.setBorder(null);
	}

	private void initPopup(Date initialDate, TimeZone tz) {
		// This sets a global Swing default, so it applies to every month view created afterwards,
		// not only this one; it has to run before the JXMonthView below is built for that view to
		// pick up the header handler.
		UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");

		popupMenu = new JPopupMenu();
		monthView = new JXMonthView(initialDate);
		getMonthView().setSelectionMode(SelectionMode.SINGLE_SELECTION);
		getMonthView().setTimeZone(tz);
		getMonthView().setTraversable(true);
		monthView.setZoomable(true);
		popupMenu.add(getMonthView());
	}

	public Date getDate() {
		return monthView.getSelectionDate();
	}

	/**
	 * Besides selecting the date, this scrolls the calendar so the date is the first day shown.
	 */
	public void setDate(Date date) {
		getMonthView().setSelectionDate(date);
		getMonthView().setFirstDisplayedDay(date);
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public JXMonthView getMonthView() {
		return monthView;
	}
	
}
