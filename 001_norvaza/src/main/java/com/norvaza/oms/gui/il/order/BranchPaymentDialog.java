/*
 * Shows a modal form for choosing a bank account, a branch number and a cashing starting date, and
 * writes them into the given ClientPayment_IL only when OK is pressed. The constructor builds the
 * widgets, fills the account list from gs, attaches listeners, seeds the date with the first day
 * of next month, then applies any branch and date the payment already holds. Each account
 * selection, branch edit or calendar pick calls updateOkButton, so OK stays enabled only while all
 * three inputs are valid. save copies the inputs and closes; cancel and the window's close control
 * hide and dispose without writing.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

public class BranchPaymentDialog extends OMSDialog {

    /**
     * Edited in place: save sets its account id, branch and cashing date, while cancel and closing
     * leave it untouched.
     */
    protected ClientPayment_IL payment;
    /**
     * Built from the DST_DATE_FORMAT label; it formats the picked date for cashingDateField and
     * supplies the time zone for calendar.
     */
    protected SimpleDateFormat dateFormat;
    /**
     * Scratch calendar, used once for the default date and again in save to combine the picked day
     * with the current time of day.
     */
    protected Calendar calendar;
    protected DocumentListener documentListener;
    private ButtonGroup buttonGroup;
    /**
     * Package-visible so BranchDateSelectListener can read the selected date and hide the popup.
     */
    CalendarButton calendarButton;
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox accountBox;
    private JLabel branchLabel;
    private JLabel cashingDateLabel;
    private JLabel bankLabel;
    private JPanel buttonPanel;
    private JPanel fieldsPanel;
    private FilteredTextField branchField;
    MaskedTextField cashingDateField;

    public BranchPaymentDialog(ClientPayment_IL payment) {
        this.payment = payment;
        // Must run first: every step below uses widgets it creates, and populateAccounts fills the
        // accountBox it builds.
        initComponents();
        populateAccounts();
        // Attached after populateAccounts but before the saved branch is restored, so restoring it
        // also re-runs updateOkButton.
        documentListener = new BranchFieldListener(this);
        branchField.getDocument().addDocumentListener(documentListener);
        dateFormat = new SimpleDateFormat(guiLabels.getString("DST_DATE_FORMAT"));
        dateFormat.setLenient(false);
        calendar = new GregorianCalendar();
        calendar.setTimeZone(dateFormat.getTimeZone());
        Date now = new Date();
        // Date's getters count years from 1900 and months from 0, matching Calendar.MONTH; the day
        // is forced to 1 and the current time is kept, so the add below lands on the 1st of next
        // month, rolling December into January of the following year.
        calendar.set(now.getYear() + 1900, now.getMonth(), 1, now.getHours(), now.getMinutes(), now.getSeconds());
        calendar.add(Calendar.MONTH, 1); // default date: first day of next month
        calendarButton.setSelectedDate(calendar.getTime());
        if (calendarButton.getSelectedDate() != null) {
            cashingDateField.setText(dateFormat.format(calendarButton.getSelectedDate()));
        }
        // Added after the default is set; from here on each pick or deselection in the month view
        // updates the field and the OK state.
        calendarButton.getMonthView().addActionListener(new BranchDateSelectListener(this));
        if (payment.getOtherAccountBranch() != null) {
            // Setting the text fires the document listener, so OK is re-checked with the restored
            // branch.
            branchField.setText(String.valueOf(payment.getOtherAccountBranch()));
        }
        if (payment.getCashingStartingDate() != null) {
            calendarButton.setSelectedDate(payment.getCashingStartingDate());
            cashingDateField.setText(dateFormat.format(calendarButton.getSelectedDate()));
        }
        branchField.requestFocusInWindow();
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Keeps only active accounts of type 6, sorts them by Account's natural order, and puts the
     * PLEASE_SELECT_LABEL text ahead of them at index 0.
     */
    private void populateAccounts() {
        List<Account> accounts = new ArrayList<>();
        gs.getOtherAccounts();
        // The cast through raw List bypasses the generic check; an element that is not an Account
        // would throw ClassCastException here.
        for (Account account : (List<Account>) (List) gs.getOtherAccounts()) { // populate bank accounts
            if (account.getAccountType() == 6
                    && account.isActive()) {
                accounts.add(account);
            }
        }
        // sort accounts and set account box content
        Collections.sort(accounts);
        // The placeholder is inserted after the model is built, so real accounts start at index 1;
        // updateOkButton and save rely on that.
        accountBox.setModel(new DefaultComboBoxModel<>(accounts.toArray()));
        accountBox.insertItemAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        // select account linked to current payment values
        if (payment.getOtherAccountId() != null) {
            // Matched by equals against the listed accounts. An account that was filtered out is
            // not found, and the placeholder stays selected.
            accountBox.setSelectedIndex(0);
            // Selection calls can fire the box's action listener and so updateOkButton; the branch
            // field is still empty here, so OK stays disabled.
            accountBox.setSelectedItem(gs.getOtherAccount(payment.getOtherAccountId()));
        } else {
            accountBox.setSelectedIndex(0);
        }
    }

    /**
     * Creates and lays out the widgets and wires the account box, OK, Cancel and window-closing
     * listeners; the constructor adds the branch and month-view listeners later.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        fieldsPanel = new JPanel();
        branchLabel = new JLabel();
        branchField = new FilteredTextField(new TextInputFilter(10, guiLabels.getString("DIGITS_ONLY")));
        cashingDateLabel = new JLabel();
        cashingDateField = new MaskedTextField();
        bankLabel = new JLabel();
        accountBox = new JComboBox();
        calendarButton = new CalendarButton(null, gs.getClinicTimeZone());

        // Modal, so the caller's setVisible(true) blocks until close hides the dialog, after which
        // the caller can read the payment.
        setModal(true);
        setResizable(false);
        this.addWindowListener(new BranchWindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.setEnabled(false);
        okButton.setNextFocusableComponent(cancelButton);
        okButton.addActionListener(new BranchOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new BranchCancelListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        fieldsPanel.setPreferredSize(new Dimension(420, 130));
        fieldsPanel.setLayout(new GridBagLayout());

        branchLabel.setText(guiLabels.getString("BANK_BRANCH_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(branchLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(branchField, gridBagConstraints);

        cashingDateLabel.setText(guiLabels.getString("CASHING_DATE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // No component uses row 2, and GridBagLayout gives an empty row no height, so the date row
        // sits right below the branch row.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(cashingDateLabel, gridBagConstraints);

        cashingDateField.setEnabled(false);
        cashingDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        cashingDateField.setPreferredSize(new Dimension(100, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(cashingDateField, gridBagConstraints);

        bankLabel.setText(guiLabels.getString("BANK_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 20);
        fieldsPanel.add(bankLabel, gridBagConstraints);

        accountBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        accountBox.addActionListener(new BranchAccountListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        fieldsPanel.add(accountBox, gridBagConstraints);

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

    /**
     * OK needs a real account (index above the placeholder), non-empty branch text that fits an
     * int and a picked date.
     */
    public void updateOkButton() {
        // The && chain short-circuits, so isBranchInRange only parses non-empty text. Example:
        // account at index 2, branch 123 and a picked date enable OK; index 0 or branch 3000000000
        // keeps it disabled.
        okButton.setEnabled(accountBox.getSelectedIndex() > 0
                && branchField.getText() != null && !branchField.getText().isEmpty()
                && isBranchInRange()
                && calendarButton.getSelectedDate() != null);
    }

    /**
     * True when the text parses as a signed decimal int: -12 passes, while 2147483648 or 12a throw
     * NumberFormatException and give false.
     */
    private boolean isBranchInRange() {
        try {
            Integer.valueOf(branchField.getText());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Relies on OK's checks: with the placeholder selected the cast fails, and branch text that
     * does not parse throws.
     */
    void save(ActionEvent evt) {
        payment.setOtherAccountId(((Account) accountBox.getSelectedItem()).getItemId());
        payment.setOtherAccountBranch(Integer.valueOf(branchField.getText()));
        Date now = new Date();
        // Keeps the picked day but takes hour, minute and second from now; saving at 09:30:15 with
        // the 5th picked stores the 5th at 09:30:15.
        calendar.set(calendarButton.getSelectedDate().getYear() + 1900,
                calendarButton.getSelectedDate().getMonth(),
                calendarButton.getSelectedDate().getDate(),
                now.getHours(), now.getMinutes(), now.getSeconds());
        payment.setCashingStartingDate(calendar.getTime());
        close(null);
    }

    final void cancel(ActionEvent evt) {
        close(null);
    }

    /**
     * Shared by save, cancel and the window close listener; hiding ends the caller's modal wait
     * and dispose releases the window.
     */
    void close(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    final void onAccountChanged(ActionEvent evt) {
        updateOkButton();
    }

}
