/*
 * A calendar-icon button that opens a popup month view for picking a single day. The view is
 * created with the starting date and time zone, and a click on the enabled button shows the popup
 * where the mouse was. The getters read the month view's selection and convert it through OMSUtil
 * into a Date, a date4j DateTime or a formatted string.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

public class DatePickerButton extends JButton {
  protected JPopupMenu monthViewPopup;
  protected JXMonthView monthView;
  
  public DatePickerButton() { super(); }
  /**
   * Calls this() first, then sets up the icon and the month view before adding the click listener
   * that opens the popup holding that view.
   */
  public DatePickerButton(Date selectedDate, TimeZone timezone) {
    this();
    setupButton();
    setupMonthView(selectedDate, timezone);
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        if (isEnabled()) {
          // The popup is anchored at the click point inside the button.
          monthViewPopup.show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
      }
    });
  }
  
  private void setupButton() {
    setIcon(OMSUtil.loadIcon("CALENDAR_ICON"));
    setBorder(null);
  }
  
  private void setupMonthView(Date selectedDate, TimeZone timezone) {
    // This sets a global Swing default, and it must be set before the JXMonthView is created so
    // the header uses the spinning handler for every month view built afterwards.
    UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
    monthViewPopup = new JPopupMenu();
    monthView = new JXMonthView(selectedDate);
    // Single-selection mode makes getSelectionDate the one chosen day; the view can page through
    // months and zoom out.
    monthView.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
    monthView.setTimeZone(timezone);
    monthView.setTraversable(true);
    monthView.setZoomable(true);
    monthViewPopup.add(getMonthView());
  }
  
  public Date getSelectedDate() {
    Date selectedDate = null;
    if (monthView.getSelectionDate() != null) {
      Calendar cal = Calendar.getInstance(OMSUtil.getGlobalSettings().getClinicTimeZone());
      // DateTime months count from 1 and Calendar months from 0, so month 3 becomes Calendar index
      // 2. The hour, minute and second come from the new Calendar, so the result is the chosen day
      // at the current clinic-zone time.
      cal.set(getSelectedDateTime().getYear(), getSelectedDateTime().getMonth() - 1, getSelectedDateTime().getDay(),
              cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
      selectedDate = cal.getTime();
    }
    return selectedDate;
  }
  
  public DateTime getSelectedDateTime() {
    return monthView.getSelectionDate() != null ? OMSUtil.convertMillisToDateTime(monthView.getSelectionDate().getTime()) : null;
  }
  
  public String getSelectedDateStr() {
    return monthView.getSelectionDate() != null ? getSelectedDateTime().format(OMSUtil.getGenericDateFormatStr()) : null;
  }
  
  /**
   * Moving the first displayed day to the selection makes the popup open on the month of the
   * chosen date.
   */
  public void setSelectedDate(Date selectedDate) {
    getMonthView().setSelectionDate(selectedDate);
    getMonthView().setFirstDisplayedDay(selectedDate);
  }
  
  public JPopupMenu getMonthViewPopup() { return monthViewPopup; }
  public JXMonthView getMonthView() { return monthView; }
}
