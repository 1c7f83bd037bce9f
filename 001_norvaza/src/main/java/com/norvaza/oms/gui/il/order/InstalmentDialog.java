/*
 * Shows a modal form for the number of instalments and the cashing starting date, writing them
 * into the given ClientPayment_IL only on OK. The constructor builds the widgets, seeds the date
 * with the first day of next month, then applies any count and date the payment already holds.
 * Edits to the instalments field and calendar picks call updateOkButton, which enables OK once the
 * field has text and a date is selected. save parses the count and stores both values; cancel and
 * the window's close control hide and dispose without writing.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

public class InstalmentDialog extends OMSDialog {

    /**
     * Edited in place by save; cancel and closing leave it untouched.
     */
    protected ClientPayment_IL payment;
    protected SimpleDateFormat dateFormat;
    protected Calendar calendar;
    protected DocumentListener documentListener;
    private ButtonGroup buttonGroup;
    /**
     * Package-visible so InstalmentDateSelectListener can read the selection and hide the popup.
     */
    CalendarButton calendarButton;
    private JButton okButton;
    private JButton cancelButton;
    private JFormattedTextField instalmentsField;
    private JLabel instalmentsLabel;
    private JLabel startingDateLabel;
    private JPanel buttonPanel;
    private JPanel fieldsPanel;
    MaskedTextField startingDateField;

    public InstalmentDialog(ClientPayment_IL payment) {
        this.payment = payment;
        // Must run first: the field, its filtered document and the calendar button used below are
        // created there.
        initComponents();
        documentListener = new InstalmentFieldListener(this);
        // Attached before the stored count is restored, so restoring it also re-runs
        // updateOkButton.
        instalmentsField.getDocument().addDocumentListener(documentListener);
        dateFormat = new SimpleDateFormat(guiLabels.getString("DST_DATE_FORMAT"));
        dateFormat.setLenient(false);
        calendar = new GregorianCalendar();
        calendar.setTimeZone(dateFormat.getTimeZone());
        Date now = new Date();
        // Year counted from 1900, month from 0, day forced to 1, current time kept; the add then
        // moves to the 1st of next month, from December into January of the following year.
        calendar.set(now.getYear() + 1900, now.getMonth(), 1, now.getHours(), now.getMinutes(), now.getSeconds());
        calendar.add(Calendar.MONTH, 1); // default date: first day of next month
        calendarButton.setSelectedDate(calendar.getTime());
        if (calendarButton.getSelectedDate() != null) {
            startingDateField.setText(dateFormat.format(calendarButton.getSelectedDate()));
        }
        calendarButton.getMonthView().addActionListener(new InstalmentDateSelectListener(this));
        if (payment.getInstalments() != null) {
            // A stored count such as 12 becomes the text 12 and, through the document listener,
            // re-checks OK.
            instalmentsField.setText(String.valueOf(payment.getInstalments()));
        }
        if (payment.getCashingStartingDate() != null) {
            // A stored cashing date replaces the next-month default in both the button and the
            // field.
            calendarButton.setSelectedDate(payment.getCashingStartingDate());
            startingDateField.setText(dateFormat.format(calendarButton.getSelectedDate()));
        }
        instalmentsField.requestFocusInWindow();
        // Enter presses OK, which does nothing while OK is disabled.
        getRootPane().setDefaultButton(okButton);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        fieldsPanel = new JPanel();
        instalmentsLabel = new JLabel();
        startingDateLabel = new JLabel();
        startingDateField = new MaskedTextField();
        instalmentsField = new JFormattedTextField();
        ((AbstractDocument) instalmentsField.getDocument()).setDocumentFilter(new TextInputFilter(2, guiLabels.getString("DIGITS_ONLY")));
        calendarButton = new CalendarButton(null, gs.getClinicTimeZone());

        // Modal, so the caller's setVisible(true) blocks until close hides the dialog.
        setModal(true);
        setResizable(false);
        this.addWindowListener(new InstalmentWindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.setEnabled(false);
        okButton.setNextFocusableComponent(cancelButton);
        okButton.addActionListener(new InstalmentOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new InstalmentCancelListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        fieldsPanel.setPreferredSize(new Dimension(420, 130));
        fieldsPanel.setLayout(new GridBagLayout());

        instalmentsLabel.setText(guiLabels.getString("INSTALMENTS_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(instalmentsLabel, gridBagConstraints);

        startingDateLabel.setText(guiLabels.getString("STARTING_DATE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // No component uses row 2, and GridBagLayout gives empty rows no height, so this row sits
        // right under the instalments row.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(startingDateLabel, gridBagConstraints);

        // Disabled so the date comes only from the calendar button, keeping the text and the
        // selection in step.
        startingDateField.setEnabled(false);
        startingDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        startingDateField.setPreferredSize(new Dimension(100, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(startingDateField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(instalmentsField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(calendarButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(fieldsPanel, gridBagConstraints);

        pack();
    }

    public void updateOkButton() {
        // Does not parse the text: any non-empty text with a selected date enables OK, and save
        // handles a failed parse.
        okButton.setEnabled(instalmentsField.getText() != null && !instalmentsField.getText().isEmpty()
                && calendarButton.getSelectedDate() != null);
    }

    /**
     * Parsing comes first, so if it throws, payment is not changed and the dialog stays open, with
     * only a log entry.
     */
    void save(ActionEvent evt) {
        try {
            payment.setInstalments(Integer.valueOf(instalmentsField.getText()));
            Date now = new Date();
            // Keeps the picked day but takes hour, minute and second from now; saving at 14:02:30
            // with the 5th picked stores the 5th at 14:02:30.
            calendar.set(calendarButton.getSelectedDate().getYear() + 1900,
                    calendarButton.getSelectedDate().getMonth(),
                    calendarButton.getSelectedDate().getDate(),
                    now.getHours(), now.getMinutes(), now.getSeconds());
            payment.setCashingStartingDate(calendar.getTime());
            close(null);
        } catch (NumberFormatException e) {
            OMSClient.logErrorWithCause("Unable to format instalments to Integer", e);
        }
    }

    final void cancel(ActionEvent evt) {
        close(null);
    }

    /**
     * Shared by save, cancel and the window close listener; hiding ends the caller's modal wait,
     * then dispose frees the window.
     */
    void close(WindowEvent evt) {
        setVisible(false);
        dispose();
    }
}
