/*
 * A masked text field that draws a calendar icon at its right edge and opens a popup month view
 * when the icon is clicked. paintComponent works out the icon's on-screen bounds, and the mouse
 * listeners use those bounds to change the cursor and to open the popup. Choosing a day writes the
 * formatted date into the field, hides the popup and stops any table cell editing in progress. The
 * selection getters match DatePickerButton, but the text uses a date format taken from the GUI
 * labels.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

public class  DatePickerTextField extends MaskedTextField {
  private static final ImageIcon calendarIcon = OMSUtil.loadIcon("CALENDAR_ICON");
  private static final int ICON_SPACING = 4;
  
  protected Border iconBorder;
  /**
   * These bounds are written only by paintComponent and read by the mouse listeners, so hits are
   * tested against the last painted size.
   */
  protected int calendarIconXLowerBound;
  protected int calendarIconXUpperBound;
  protected int calendarIconYLowerBound;
  protected int calendarIconYUpperBound;
  
  protected Insets iconInsets = null;
  
  protected JPopupMenu monthViewPopup;
  protected JXMonthView monthView;
  
  public DatePickerTextField(String mask, Date initDate) {
    super(mask);
    setMargin(UIConstants.TEXT_FIELD_MARGIN);
    setupMonthView(OMSUtil.getGlobalSettings().getClinicTimeZone());
    // Setting the selection again also moves the view to its month, and the text is only replaced
    // when a day is actually selected.
    getMonthView().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (getSelectedDate() != null) {
          setSelectedDate(getSelectedDate());
          setText(getSelectedDateStr());
          monthViewPopup.setVisible(false);
          // Hook to handle cell editors.
          if (cellEditor != null) { cellEditor.stopCellEditing(); }
        }
      }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        // The default arrow shows over the icon and the text cursor everywhere else, as a hint
        // that the icon can be clicked.
        if ((e.getX() >= calendarIconXLowerBound) && (e.getX() <= calendarIconXUpperBound) &&
            (e.getY() >= calendarIconYLowerBound) && (e.getY() <= calendarIconYUpperBound)) {
          setCursor(Cursor.getDefaultCursor());
        }
        else {
          setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if ((e.getX() >= calendarIconXLowerBound) && (e.getX() <= calendarIconXUpperBound) &&
            (e.getY() >= calendarIconYLowerBound) && (e.getY() <= calendarIconYUpperBound) &&
            (isEnabled())) {
          // Disabled fields never open the picker, even when the icon is clicked.
          monthViewPopup.show((Component) e.getSource(), e.getX(), e.getY());
        }
      }
    });
    // With no initial date, the field starts on today.
    setSelectedDate(initDate != null ? initDate : new Date());
    // Calls setBorder again with the stored border so the icon wrapping in setBorder is applied
    // once the field is set up.
    resetBorder();
  }

  public void setBorder(Border border) {
    // The border is kept in iconBorder as passed so paintComponent can read its insets, while the
    // component itself gets it wrapped in a compound with an empty inner border.
    iconBorder = border;
    if (calendarIcon == null) {
      super.setBorder(border);
    }
    else {
      Border margin = BorderFactory.createEmptyBorder(0, 0, 0, 0);
      Border compoundBorder = BorderFactory.createCompoundBorder(border, margin);
      super.setBorder(compoundBorder);
    }
  }
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The top inset of the outer border sets where the icon's top edge sits vertically.
    iconInsets = iconBorder.getBorderInsets(this);
    if (calendarIcon != null) {
      calendarIcon.paintIcon(this, g, getWidth() - calendarIcon.getIconWidth() - ICON_SPACING, iconInsets.top);
      // For a field 120 pixels wide with a 16-pixel icon, the icon is drawn at x 100, so clicks
      // count from x 100 to 116; the 4-pixel gap on the right is left out.
      calendarIconXLowerBound = getWidth() - (calendarIcon.getIconWidth() + ICON_SPACING);
      calendarIconXUpperBound = getWidth() - ICON_SPACING;
      calendarIconYLowerBound = iconInsets.top;
      calendarIconYUpperBound = iconInsets.top + calendarIcon.getIconHeight();
    }
  }
  
  private void resetBorder() { setBorder(iconBorder); }
  
  private void setupMonthView(TimeZone timezone) {
    // Set before the JXMonthView is created so its header uses the spinning handler; this is a
    // global UIManager default.
    UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
    monthViewPopup = new JPopupMenu();
    monthView = new JXMonthView();
    getMonthView().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
    getMonthView().setTimeZone(timezone);
    getMonthView().setTraversable(true);
    monthView.setZoomable(true);
    monthViewPopup.add(getMonthView());
  }
  
  public Date getSelectedDate() {
    Date selectedDate = null;
    if (monthView.getSelectionDate() != null) {
      Calendar cal = Calendar.getInstance(OMSUtil.getGlobalSettings().getClinicTimeZone());
      // As in DatePickerButton, the month is shifted from 1-based to 0-based, and the time of day
      // is the current clinic-zone time.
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
    // The pattern comes from the AID_ORDER_DATE_FORMAT GUI label, so the shown text follows the
    // localized resource and not the generic date format.
    return monthView.getSelectionDate() != null ? getSelectedDateTime().format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT")) : null;
  }
  
  public void setSelectedDate(Date selectedDate) {
    getMonthView().setSelectionDate(selectedDate);
    getMonthView().setFirstDisplayedDay(selectedDate);
  }
  
  public JPopupMenu getMonthViewPopup() { return monthViewPopup; }
  public JXMonthView getMonthView() { return monthView; }
}
