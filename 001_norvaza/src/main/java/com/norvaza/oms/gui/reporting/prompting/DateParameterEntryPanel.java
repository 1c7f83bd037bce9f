/*
 * Lets the user pick one date for a report parameter, either from a calendar popup or from a value
 * passed in, and keeps it as a text date. The constructor builds the widgets first. It then hooks
 * the calendar's month view so that choosing a day closes the popup, copies the date into the
 * read-only field, stores it through setDateValue and fires a change. setValue accepts the
 * current-date token or a yyyy-MM-dd string, pushes the parsed date into the picker and the field,
 * and stores the picker's date the same way. The stored string in value is what getValue returns
 * and what isValueValid checks.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

public class DateParameterEntryPanel extends ParameterPanel
{
  private final String currentDateToken = "CURRENT_DATE";

  protected GlobalSettings settings;

  protected ResourceBundle bundle;

  protected String title;

  /**
   * Stays null until a date is chosen or parsed, and isValueValid reports false while it is null;
   * once set, this class never resets it to null.
   */
  protected String value;

  protected Calendar calendar;

  CalendarButton datePicker;

  private JLabel label;

  MaskedTextField dateField;

  public DateParameterEntryPanel(String inputLabelText, String title, GlobalSettings settings,
      ResourceBundle bundle)
  {
    this.title = title;
    this.bundle = bundle;
    this.settings = settings;
    // initComponents must run first because it creates label, datePicker and dateField, which the
    // next lines and the listener dereference.
    initComponents();
    this.label.setText(inputLabelText);
    // Built in the clinic time zone, the same zone handed to the picker and used by the parser in
    // setValue.
    calendar = Calendar.getInstance(settings.getClinicTimeZone());
    changeSupport = new PropertyChangeSupport(this);
    datePicker.getMonthView().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Only a non-null selection is applied; otherwise the popup stays open and value keeps its
        // previous content.
        if (datePicker.getSelectedDate() != null) {
          datePicker.getPopupMenu().setVisible(false);
          // The field shows the picker's own date string while value is rebuilt from the Date, so
          // the two texts can differ in format; the change event fires last, so listeners that
          // read getValue see the new date.
          dateField.setText(datePicker.getSelectedDateString());
          setDateValue(datePicker.getSelectedDate());
          fireValueChanged();
        }
      }
    });
  }

  private void initComponents()
  {
    this.label = new JLabel();
    this.datePicker = new CalendarButton(null, this.settings.getClinicTimeZone());
    this.dateField = new MaskedTextField();

    // A fixed 740x50 size holds one label row above one field row.
    setMaximumSize(new Dimension(740, 50));
    setMinimumSize(new Dimension(740, 50));
    setPreferredSize(new Dimension(740, 50));
    this.label.setText("jLabel1");
    this.dateField.setToolTipText(this.bundle.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
    // The field is disabled, so its text changes only through the popup handler or setValue; the
    // bundle still supplies the mask and tooltip so the shown date follows the configured format.
    this.dateField.setEnabled(false);
    this.dateField.setMask(this.bundle.getString("DATE_FORMAT_MASK"));
    this.dateField.setPreferredSize(new Dimension(100, 19));
    // Clicking the field opens the same popup as the button, placed at the click point in the
    // field's coordinates.
    this.dateField.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt)
      {
        showPopupMenu(evt);
      }
    });
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        javax.swing.GroupLayout.Alignment.TRAILING,
        layout
            .createSequentialGroup()
            .addContainerGap()
            .addGroup(
                layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.label, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                    .addGroup(
                        layout
                            .createSequentialGroup()
                            .addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.datePicker, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));

    // Label on top, an 8 pixel gap, then the field and the 25-pixel-wide picker button side by
    // side, both 24 high.
    layout.setVerticalGroup(layout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        javax.swing.GroupLayout.Alignment.TRAILING,
        layout
            .createSequentialGroup()
            .addComponent(this.label)
            .addGap(8, 8, 8)
            .addGroup(
                layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.datePicker, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)).addContainerGap(4,
                Short.MAX_VALUE)));
  }

  private void showPopupMenu(MouseEvent evt)
  {
    this.datePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
  }

  @Override
  protected boolean isValueValid()
  {
    // In this class value is assigned only by setDateValue, so any non-null value is already a
    // formatted date.
    if (this.value != null) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public Object getValue()
  {
    return this.value;
  }

  @Override
  public void setValue(Object value)
  {
    // Null or unparseable input leaves the panel unchanged: value.toString() on null throws
    // NullPointerException, the catch logs it like a parse failure, and the null date then returns
    // early.
    Date date = null;
    try {
      // The token match ignores case, and the date is the moment of this call.
      if (value.toString().equalsIgnoreCase("CURRENT_DATE")) {
        date = new Date();
      }
      else {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year, so such input is logged and ignored.
        dateFormat.setLenient(false);
        // Parsing in the clinic zone makes the string mean midnight of that day at the clinic,
        // whatever the workstation's zone.
        dateFormat.setTimeZone(settings.getClinicTimeZone());
        date = dateFormat.parse(value.toString());
      }
    }
    catch (Exception ex) {
      OMSClient.logInfo("JRDateParameterEntryPanel: unable to parse string '" + value
          + "' to a Date\n" + ex);
    }
    if (date == null) {
      return;
    }
    // The date goes into the picker and is read back from it before storing, so value follows what
    // the picker kept; unlike the popup path, no change event is fired here.
    this.datePicker.setSelectedDate(date);
    this.dateField.setText(OMSClient.getDateFormat().format(date));
    setDateValue(this.datePicker.getSelectedDate());
  }

  /**
   * Delegates directly, so text input follows the same token and yyyy-MM-dd rules as setValue.
   */
  protected void setValueFromText(Object value)
  {
    this.setValue(value);
  }

  /**
   * Stores the date as a YYYY-MM-DD string (date4j pattern).
   */
  protected void setDateValue(Date date)
  {
    this.value = OMSUtil.convertMillisToDateTime(date.getTime()).format("YYYY-MM-DD");
  }
}
