/*
 * Builds and shows the right-click menu for an empty area of the main calendar. Outside the 31-day
 * display it offers the four quarter hours of the clicked slot. Each is a plain item or, when an
 * activity is pinned and availability is hidden, a submenu with new-event and paste entries. The
 * 31-day display offers one entry set to noon. Every entry gets a listener holding its own date
 * range and this handler, through which it reaches the panel.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GuiConstants;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

class FreeSlotPopupHandler extends MouseAdapter {

	FreeSlotPopupHandler(SchedulingMainPanel panel) {
		this.panel = panel;
	}

	final SchedulingMainPanel panel;

	/**
	 * The popup trigger is checked on both press and release because platforms differ on which of
	 * the two reports isPopupTrigger.
	 */
	public void mousePressed(MouseEvent e) {
		handle(e);
	}

	public void mouseReleased(MouseEvent e) {
		handle(e);
	}

	private void handle(MouseEvent e) {
		// A click on an appointment gets the appointment's own menu (the interaction listener).
		if (e.isPopupTrigger() && panel.getActivityItemAt(e.getComponent(), e.getPoint()) == null) {
			// The shared popup is emptied on each trigger so entries from an earlier click do not
			// pile up.
			panel.jPopupMenu2.removeAll();

			// Assign the point clicked.
			panel.clickedPoint = e.getPoint();
			// clickedPoint is stored on the panel before any range is read from it. The 31-day
			// display takes the else branch with a single noon entry.
			if (panel.schedulingModel.getDaysToDisplay() != 31) {
				String[] minuteInterval = { "00", "15", "30", "45" };
				JMenu menu;
				JMenuItem menuItem;
				for (int index = 0; index < minuteInterval.length; index++) {
					// A fresh range is fetched on each pass because the range is mutable and
					// handed to its own listener; sharing one would leave every item on the last
					// minutes. For example, index 2 sets both the start and end minute to 30.
					MutableDateRange range = panel.mainDateArea
							.getDateRangeForPoint(panel.clickedPoint, false,
									true, true);
					String minutes = minuteInterval[index];
					range.setStartField(Calendar.MINUTE, Integer
							.valueOf(minuteInterval[index]));
					range.setEndField(Calendar.MINUTE, Integer
							.valueOf(minuteInterval[index]));
					Calendar currentCal = Calendar.getInstance();
					Calendar selectedCal = Calendar.getInstance();
					selectedCal.setTime(range.getStartTime());
					// The submenu is built only when the slot falls on today's date or later than
					// now. A slot on an earlier day falls through to the plain item.
					if (panel.pinnedActivity != null
							&& !panel.availabilityShowing
							&& (((currentCal.get(Calendar.YEAR) == selectedCal
									.get(Calendar.YEAR))
									&& (currentCal.get(Calendar.MONTH) == selectedCal
											.get(Calendar.MONTH)) && (currentCal
									.get(Calendar.DAY_OF_MONTH) == selectedCal
									.get(Calendar.DAY_OF_MONTH))) || selectedCal
									.getTime().after(currentCal.getTime()))) {
						menu = new JMenu(minutes);
						menu.setFont(GuiConstants.plainFont);
						// Allow a new event to be created
						menuItem = new JMenuItem(SchedulingMainPanel.labels
								.getString("NEW_EVENT_MENU_ITEM"));
						menuItem.setFont(GuiConstants.plainFont);
						menuItem.addActionListener(new QuarterHourNewEventListener(this, range));
						menu.add(menuItem);
						// Allow the pinned activity be copied to the clicked
						// area.
						menuItem = new JMenuItem(SchedulingMainPanel.labels
								.getString("PASTE_PINNED_EVENT_MENU_ITEM"));
						menuItem.setFont(GuiConstants.plainFont);
						menuItem.addActionListener(new QuarterHourPasteListener(this, range));
						if (((currentCal.get(Calendar.YEAR) == selectedCal
								.get(Calendar.YEAR))
								&& (currentCal.get(Calendar.MONTH) == selectedCal
										.get(Calendar.MONTH)) && (currentCal
								.get(Calendar.DAY_OF_MONTH) == selectedCal
								.get(Calendar.DAY_OF_MONTH)))
								|| selectedCal.getTime().after(
										currentCal.getTime())) {
							menu.add(menuItem);
						}
						panel.jPopupMenu2.add(menu);
					} else {
						// Plain items get no font change. Their listener picks the event or
						// availability dialog when clicked.
						menuItem = new JMenuItem(minutes);
						menuItem.addActionListener(new QuarterHourSlotListener(this, range));
						panel.jPopupMenu2.add(menuItem);
					}
				}
			} else {
				MutableDateRange hourSlot = panel.mainDateArea
						.getDateRangeForPoint(panel.clickedPoint, false,
								true, true);
				// Hour and minute are set to 12:00 on both ends, so the range points at noon of
				// the clicked day.
				hourSlot.setStartField(Calendar.HOUR_OF_DAY, 12);
				hourSlot.setStartField(Calendar.MINUTE, 0);
				hourSlot.setEndField(Calendar.HOUR_OF_DAY, 12);
				hourSlot.setEndField(Calendar.MINUTE, 0);

				JMenuItem menuItem;
				if (panel.pinnedActivity != null
						&& !panel.availabilityShowing) {
					// Allow a new event to be created
					menuItem = new JMenuItem(SchedulingMainPanel.labels
							.getString("NEW_EVENT_MENU_ITEM"));
					menuItem.setFont(GuiConstants.plainFont);
					menuItem.addActionListener(new MonthViewNewEventListener(this, hourSlot));
					panel.jPopupMenu2.add(menuItem);
					// Allow the pinned activity be copied to the clicked area.
					menuItem = new JMenuItem(SchedulingMainPanel.labels
							.getString("PASTE_PINNED_EVENT_MENU_ITEM"));
					menuItem.setFont(GuiConstants.plainFont);
					menuItem.addActionListener(new MonthViewPasteListener(this, hourSlot));
					// Paste is offered only when noon of the clicked day is now or later. For
					// today this hides paste after midday while the new-event item stays.
					if (hourSlot.getStartTime().equals(
							Calendar.getInstance().getTime())
							|| hourSlot.getStartTime().after(
									Calendar.getInstance().getTime())) {
						panel.jPopupMenu2.add(menuItem);
					}
				} else {
					menuItem = new JMenuItem(SchedulingMainPanel.labels
							.getString("NEW_EVENT_MENU_ITEM"));
					menuItem.addActionListener(new MonthViewSlotListener(this, hourSlot));
					panel.jPopupMenu2.add(menuItem);
				}
			}

			// Lays out the rebuilt menu before showing it at the mouse position on the clicked
			// component.
			panel.jPopupMenu2.revalidate();
			panel.jPopupMenu2.show((Component) e.getSource(), e.getX(),
					e.getY());
		}
	}
}
