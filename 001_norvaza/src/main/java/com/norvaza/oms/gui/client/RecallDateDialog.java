/*
 * Modal dialog that asks for one date no earlier than a given bound. The constructor truncates the
 * bound to midnight as minDate, lays out a label, read-only text field and calendar button in one
 * row with OK and Cancel below, and keeps OK disabled until a valid date is picked. Picking a date
 * fills the field and re-checks OK through updateOkButton; clicking the field opens the calendar
 * popup. OK stores the pick in the static selectedDate and Cancel stores null; every exit
 * re-enables and refocuses the parent before disposing, so callers read getSelectedDate after the
 * dialog closes.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RecallDateDialog extends OMSDialog {
  CalendarButton datePicker;
  JTextField dateField;
  private JButton okButton;
  private JButton cancelButton;
  private JLabel dateLabel;
  private JPanel buttonPanel;
  private JPanel contentPanel;
  private TimeZone timeZone;
  private static final int padding = 10;
  /**
   * The bound with its time of day dropped in the default time zone, e.g. 3:45 pm on the 5th
   * becomes 00:00 on the 5th; updateOkButton compares picks against it.
   */
  private Date minDate;
  private SimpleDateFormat dateFormat;
  /**
   * Static, so the last result is shared by every instance and outlives dispose; each confirm or
   * cancel overwrites it.
   */
  static Date selectedDate;
  private Locale locale;

  public RecallDateDialog(Frame parent,
                          boolean modal,
                          String title,
                          String labelText,
                          Date bound) {
    super(parent, modal);
    minDate = new Date(bound.getYear(), bound.getMonth(), bound.getDate());
    this.timeZone = TimeZone.getDefault();
    minDate = new Date(bound.getYear(), bound.getMonth(), bound.getDate());
    dateFormat = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
    locale = guiLabels.getLocale();
    // Must run after minDate is set, because the calendar button is built from it, and before the
    // lines below, which use the okButton and datePicker it creates.
    buildLayout();
    setTitle(title);
    getRootPane().setDefaultButton(okButton);
    // OK starts disabled; only updateOkButton, driven by date selection, can enable it.
    okButton.setEnabled(false);
    // The calendar gets the untruncated bound as its lower limit, and the listener added next
    // reacts to each selection in its month view.
    datePicker.getMonthView().setLowerBound(bound);
    datePicker.getMonthView().addActionListener(new RecallDateDialogDateSelectListener(this));
  }

  private void buildLayout() {
    // Assemble components
    contentPanel = new JPanel();
    dateLabel = new JLabel();
    // The calendar opens at minDate and uses the clinic time zone from the global settings.
    datePicker = new CalendarButton(minDate, OMSClient.getGlobalSettings().getClinicTimeZone());
    dateField = new JTextField();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();

    // Set up dialog
    setMinimumSize(new Dimension(225, 100));
    // Forces modality whatever modal argument was passed to the constructor.
    setModal(true);
    setResizable(false);
    // Closing through the window frame routes to close, so the parent is re-enabled as on OK or
    // Cancel, but selectedDate keeps its previous value.
    addWindowListener(new RecallDateDialogWindowListener(this));
    getContentPane().setLayout(new GridBagLayout());

    // Assemble main panel
    contentPanel.setLayout(new GridBagLayout());
    dateLabel.setText(guiLabels.getString("RECALL_DATE_LABEL"));
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(padding, padding, 0, 0);
    contentPanel.add(dateLabel, c);
    // Row 0 holds the label at column 0, the text field at column 1 and the calendar button at
    // column 2; the gridx values fix this order even though the field is added last.
    c = new GridBagConstraints();
    c.gridx = 2;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(padding, padding, 0, padding);
    contentPanel.add(datePicker, c);
    // Read-only: its text is written only by RecallDateDialogDateSelectListener, and a click on it
    // opens the calendar popup.
    dateField.setEditable(false);
    dateField.setPreferredSize(new Dimension(184, 23));
    dateField.addMouseListener(new RecallDateDialogMouseListener(this));
    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = 0;
    c.insets = new Insets(padding, padding, 0, padding);
    contentPanel.add(dateField, c);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    getContentPane().add(contentPanel, c);

    // Assemble button panel
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, padding, padding));
    okButton.setText(guiLabels.getString("OK_BUTTON"));
    okButton.addActionListener(new RecallDateDialogOkAction(this));
    buttonPanel.add(okButton);
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new RecallDateDialogCancelAction(this));
    buttonPanel.add(cancelButton);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    getContentPane().add(buttonPanel, c);

    pack();
  }

  /**
   * Enables OK only for a pick on or after minDate: a pick equal to minDate passes through equals,
   * one a millisecond earlier fails, and no pick disables OK.
   */
  public void updateOkButton() {
    if (datePicker.getSelectedDate() != null) {
      okButton.setEnabled(datePicker.getSelectedDate().after(minDate) || datePicker.getSelectedDate().equals(minDate));
    } else {
      okButton.setEnabled(false);
    }
  }

  /**
   * Read after the dialog closes: null means cancelled or nothing confirmed yet.
   */
  public static Date getSelectedDate() {
    return selectedDate;
  }

  void confirm(ActionEvent event) {
    // Stores the calendar's current pick, which updateOkButton checked against minDate before OK
    // could be enabled.
    selectedDate = datePicker.getSelectedDate();
    close(null);
  }

  final void cancel(ActionEvent event) {
    selectedDate = null;
    close(null);
  }

  void close(WindowEvent event) {
    // The parent is re-enabled and refocused before this dialog is hidden and disposed, so it
    // takes input again as soon as the dialog goes.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  void showCalendarPopup(MouseEvent e) {
    // Shows the calendar popup at the click point, relative to the clicked component, which is the
    // date field.
    datePicker.getPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
  }
}
