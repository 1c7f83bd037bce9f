/*
 * Builds an icon-only, borderless button that pops up a single-selection month calendar when it is
 * enabled and clicked, and reports the chosen day as a Date, a date4j DateTime or a formatted
 * string. The two-argument constructor creates the popup and month view first and only then
 * attaches the click listener. The no-argument constructor leaves both fields null. The getters
 * and setSelectedDate all go straight through the month view, so they reflect whatever the user
 * last picked.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

public class CalendarButton extends JButton
{
    protected JPopupMenu popupMenu;

    protected JXMonthView monthView;

    public CalendarButton()
    {
        super();
    }

    public CalendarButton(Date date, TimeZone timeZone)
    {
        this();
        initButton();
        initPopup(date, timeZone);

        addMouseListener(new CalendarPopupListener(this));
    }

    private void initButton()
    {
        setIcon(OMSUtil.loadIcon("CALENDAR_ICON"));
        setBorder(null);
    }

    private void initPopup(Date date, TimeZone timeZone)
    {
        // Set before the month view is built so that its header uses the spinning handler; because
        // it is a UIManager default, month views created later elsewhere get it too.
        UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");

        popupMenu = new JPopupMenu();

        monthView = new JXMonthView(date);

        monthView.setSelectionMode( DateSelectionModel.SelectionMode.SINGLE_SELECTION );

        monthView.setTimeZone(timeZone);

        // Traversable and zoomable let the user move between months and years from the calendar
        // header.
        monthView.setTraversable(true);

        monthView.setZoomable(true);

        popupMenu.add(getMonthView());
    }

    /**
     * Returns null when nothing is selected. Otherwise the Calendar starts at the current instant
     * in the clinic time zone, and only year, month, day, hour, minute and second are set. The
     * result is the picked day at the current time of day, with the current milliseconds.
     */
    public Date getSelectedDate()
    {
        Date selection = null;

        if (monthView.getSelectionDate() != null)
        {
            Calendar selectedCalendar = Calendar.getInstance(OMSUtil.getGlobalSettings().getClinicTimeZone());

            // date4j months run 1 to 12 while Calendar months run 0 to 11, so a selected month 3
            // becomes Calendar index 2.
            selectedCalendar.set(this.getSelectedDateTime().getYear(), this.getSelectedDateTime().getMonth() - 1, this.getSelectedDateTime().getDay(), selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), selectedCalendar.get(Calendar.SECOND));

            selection = selectedCalendar.getTime();
        }

        return selection;
    }

    public DateTime getSelectedDateTime()
    {
        // The conversion uses the month view's own time zone, which can differ from the clinic
        // zone that getSelectedDate uses.
        return monthView.getSelectionDate() != null ? OMSUtil.convertMillisToDateTime(monthView.getSelectionDate().getTime(), monthView.getTimeZone()) : null;
    }

    public String getSelectedDateString()
    {
        return monthView.getSelectionDate() != null ? getSelectedDateTime().format(OMSUtil.getGenericDateFormatStr()) : null;
    }

    public void setSelectedDate(Date date)
    {
        getMonthView().setSelectionDate(date);

        // Also scrolls the view so the date is shown (no date: the selection is only cleared).
        if (date != null)
            getMonthView().setFirstDisplayedDay(date);
    }

    public JPopupMenu getPopupMenu()
    {
        return popupMenu;
    }

    public JXMonthView getMonthView()
    {
        return monthView;
    }
}
