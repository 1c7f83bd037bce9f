/*
 * Builds the shared form for entering a payment: payer name, memo, amount, method, cheque number
 * with location, and a date shown in a read-only masked field that is set only through a calendar
 * popup. The constructor lays out the widgets, fills the method list, defaults the date to now and
 * then attaches listeners. Edits to amount, cheque and memo, location changes and accepted date
 * picks all lead to the subclass's validateEntries, which can use areEntriesValid. Subclasses
 * supply validateEntries, initLabels, handleComboBoxSelection and handleButton1Clicked; the small
 * listener classes in this package only forward events to the package-private handlers here.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * A base dialog for creating or editing a payment.
 * 
 */
public abstract class PaymentDialogBase extends OMSDialog {

    /** Dialog warning icon. */
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON"); //NOI18N
    /** Resource set. */
    protected ResourceBundle messages;
    /** Credit receiver info. */
    protected CreditReceiver receiver;
    /** Context window. */
    protected MainWindowActions context;
    /** Document listener for input validation. */
    protected DocumentListener validationListener;
    /** New payment date. */
    protected Timestamp paymentDate;
    /** Saved payment. */
    protected Payment payment;
    /** Date picker for payment. */
    CalendarButton paymentDatePicker;
   /**
    * Disabled as soon as it is clicked and before handleButton1Clicked runs, so a second click
    * cannot start another save until something enables it again.
    */
   protected JButton saveButton;
   protected JButton cancelButton;
   /**
    * Index 0 holds the localized placeholder string and every later index holds a PaymentMethod,
    * so the index must be above 0 before the selection is cast.
    */
   protected JComboBox paymentMethodBox;
   private JLabel receivedFromLabel;
   private JLabel paymentMethodLabel;
   private JLabel amountLabel;
   protected JLabel chequeNumberLabel;
   protected JLabel payerNameLabel;
   protected JLabel memoLabel;
   private JLabel dateLabel;
   private JPanel buttonPanel;
   /**
    * Built as a TripComboBox for the current user and placed beside the cheque field; a change
    * here only reruns validateEntries.
    */
   protected JComboBox locationBox;
   /**
    * Its filter allows at most 10 characters from the bundle's currency character set;
    * areEntriesValid also matches it against the currency pattern and parses it.
    */
   protected FilteredTextField amountField;
   /**
    * Capped at 20 characters when an accounting system is configured and at 100 otherwise.
    */
   protected FilteredTextField chequeField;
   /**
    * Built with a limit argument of 0 for receivers of type 0, otherwise 20 with an accounting
    * system or 100 without.
    */
   protected FilteredTextField memoField;
   /**
    * Shows the chosen payment date in the bundle's date mask; a click opens the calendar popup,
    * and PaymentDateValidationListener parses this text back when it rejects a pick.
    */
   MaskedTextField dateField;

    /**
     * Default constructor.
     * @param newReceiver Credit receiver object.
     * @param newContext Context window.
     * @param parent Parent window.
     * @param modal true if the dialog should be modal
     * @param pmt Payment object, or null to create a new payment.
     */
    public PaymentDialogBase(final CreditReceiver newReceiver,
            final MainWindowActions newContext, final Frame parent,
            final boolean modal, final Payment pmt) {
        // initComponents reads receiver.getType() and context.getCurrentUser(), so both fields and
        // messages must be assigned before it runs, and receiver must be non-null by then.
        super(parent, modal);
        
        receiver = newReceiver;
        context = newContext;
        messages = OMSClient.loadLabels();
        initComponents();
        if (receiver != null) {
            payerNameLabel.setText(receiver.getName());
        }
        
        // For a new payment (pmt null) only active methods are offered; when an existing payment
        // is given, every method is kept, inactive ones included.
        List<PaymentMethod> pmMethods = new ArrayList<PaymentMethod>();
        for (PaymentMethod pm
                : OMSClient.getGlobalSettings().getPaymentMethods()) {
            if (pmt == null) {
                if (pm.isActive()) {
                    pmMethods.add(pm);
                }
            } else {
                pmMethods.add(pm);
            }
        }
        // Uses the natural ordering of PaymentMethod, which Collections.sort requires to be
        // Comparable.
        Collections.sort(pmMethods);
        
        DefaultComboBoxModel model = new DefaultComboBoxModel(pmMethods.toArray());
        // The placeholder is inserted after sorting, so it always stays at index 0 and index 0
        // means no method chosen.
        model.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0); //NOI18N
        paymentMethodBox.setModel(model);
        // paymentDate starts at the current instant and is later overwritten by paymentDateValid
        // or setPaymentDateField.
        paymentDatePicker.setSelectedDate(new Date());
        paymentDate = new Timestamp(Calendar.getInstance().getTimeInMillis());
        // JComboBox fires its action listeners on every setSelectedIndex, so the subclass's
        // handleComboBoxSelection already runs once here, during construction.
        paymentMethodBox.setSelectedIndex(0);
        // The date field is filled only when the picker reports a selection; otherwise it keeps
        // its empty mask.
        if (paymentDatePicker.getSelectedDate() != null) {
            dateField.setText(paymentDatePicker.getSelectedDateString());
        }
        // One listener instance watches amount, cheque and memo; dateField is not watched, because
        // its date changes go through PaymentDateValidationListener instead.
        validationListener = new EntryValidationListener(this);
        amountField.getDocument().addDocumentListener(validationListener);
        chequeField.getDocument().addDocumentListener(validationListener);
        memoField.getDocument().addDocumentListener(validationListener);
        
        ComboPopupListener locationPopupListener = new ComboPopupListener(false, false);
        locationPopupListener.setPopupWidth(0);
        locationBox.addPopupMenuListener(locationPopupListener);
        // Every date picked in the month view goes through PaymentDateValidationListener, which
        // may reject it before it reaches dateField.
        paymentDatePicker.getMonthView().addActionListener(
                new PaymentDateValidationListener(this));
    }
    
    /**
     * Return true if the entries are determined to be valid. 
     * @return true if entries are valid; false otherwise.
     */
    protected boolean areEntriesValid() {
        // True only if a real method is chosen, the amount matches the bundle's currency pattern
        // and parses to a value above zero, a cheque number is given when the receiver has type 0
        // and the method has item id 1, and the picker has a date. Example: method chosen and
        // amount "0.00" matching the pattern; compareTo(ZERO) returns 0, so the result is false.
        boolean entriesValid = false;
        // With the placeholder selected, the method returns false without reading any field.
        if (paymentMethodBox.getSelectedIndex() > 0) {
            entriesValid = amountField.getText().matches(
                    messages.getString("CURRENCY_VALID_ENTRY")); //NOI18N
            if (entriesValid) {
                // The cast relies on the index being above 0, where every item is a PaymentMethod;
                // OMSUtil.nullIfBlank makes a blank cheque number fail as an empty one does.
                if (receiver.getType() == 0
                        && ((PaymentMethod) paymentMethodBox.getSelectedItem())
                                .getItemId() == 1L) {
                    entriesValid = entriesValid
                            && OMSUtil.nullIfBlank(chequeField.getText())
                                    != null;
                }
            }
            // Make sure the amount is positive and a payment date is
            // selected.
            BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
            // The null check also covers getBigDecimal returning null, and compareTo rejects zero
            // and negative amounts alike.
            entriesValid = entriesValid && amount != null
                    && amount.compareTo(BigDecimal.ZERO) > 0;
            // Called last and only when every other check passed, because paymentDateValid also
            // stores the selected date in paymentDate.
            if (entriesValid) {
                entriesValid = paymentDateValid();
            }
        }
        return entriesValid;
    }
    
    /**
     * Validate the entries to enable or disable the save button.
     */
    protected abstract void validateEntries();
    
    /**
     * Initialize the label fields.
     */
    protected abstract void initLabels();
    
    /**
     * Verify that a payment date is selected and store it.
     * @return true if a payment date is selected; false otherwise.
     */
    protected boolean paymentDateValid() {
        // Returns false when the picker is absent or has no selection, leaving paymentDate
        // unchanged; otherwise a new Timestamp with the selection's millisecond time replaces it.
        if (paymentDatePicker != null
                && paymentDatePicker.getSelectedDate() != null) {
            paymentDate = new Timestamp(paymentDatePicker.getSelectedDate()
                    .getTime());
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Set the payment date to a selected date.
     * @param newDate Date to set.
     */
    public void setPaymentDateField(final Date newDate) {
        // newDate must be non-null because its getTime is read below; the text field is updated
        // only if the picker then reports a selection.
        paymentDatePicker.setSelectedDate(newDate);
        if (paymentDatePicker.getSelectedDate() != null) {
            dateField.setText(paymentDatePicker.getSelectedDateString());
        }
        // setTime changes the existing Timestamp in place instead of replacing it, so any holder
        // of that reference sees the new date.
        paymentDate.setTime(newDate.getTime());
    }
    
    /**
     * Enable or disable the payment date field.
     * @param value Boolean value for enable status.
     */
    public void enablePaymentDate(final boolean value) {
        // Disabling the picker also stops clicks on the date field from opening the popup, because
        // oMSMaskedTextField1MouseClicked checks isEnabled.
        paymentDatePicker.setEnabled(value);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        receivedFromLabel = new JLabel();
        paymentMethodLabel = new JLabel();
        amountLabel = new JLabel();
        chequeNumberLabel = new JLabel();
        payerNameLabel = new JLabel();
        paymentMethodBox = new JComboBox();
        amountField = new FilteredTextField(
                new TextInputFilter(10,
                        messages.getString("CURRENCY_VALID_CHARS")));
        chequeField = new FilteredTextField(
                new InputValidatingFilter(
                        OMSClient.getGlobalSettings().hasAccountingSystem()
                                ? 20
                                : 100, 
                        messages.getString(
                                "PAYMENT_MEMO_VALID_CHARS"), false)); //NOI18N
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        memoLabel = new JLabel();
        memoField = new FilteredTextField(
                new InputValidatingFilter(
                        receiver.getType() == 0
                                ? 0
                                : OMSClient.getGlobalSettings()
                                        .hasAccountingSystem()
                                        ? 20
                                        : 100, 
                        messages.getString(
                                "PAYMENT_MEMO_VALID_CHARS"), false)); //NOI18N
        dateLabel = new JLabel();
        dateField = new MaskedTextField();
        // The calendar button starts with no date and uses the clinic time zone from global
        // settings; the constructor sets its date afterwards.
        paymentDatePicker = new CalendarButton(
                null, OMSClient.getGlobalSettings().getClinicTimeZone());
        locationBox = new TripComboBox(context.getCurrentUser(),
                OMSClient.getGlobalSettings(), false);

        // Closing from the title bar disposes the dialog directly rather than going through
        // closeDialog.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(493, 310));
        // Grid rows used below: 0 date field and picker, 1 payer, 2 memo, 3 amount, 5 method, 6
        // cheque number and location, 7 buttons.
        getContentPane().setLayout(new GridBagLayout());

        receivedFromLabel.setText(messages.getString("RECEIVED_FROM_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(receivedFromLabel, gridBagConstraints);

        paymentMethodLabel.setText(messages.getString("PAYMENT_METHOD_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(paymentMethodLabel, gridBagConstraints1);

        amountLabel.setText(messages.getString("AMOUNT_RECEIVED_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(amountLabel, gridBagConstraints2);

        chequeNumberLabel.setText(messages.getString("CHEQUE_NUMBER_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 6;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(chequeNumberLabel, gridBagConstraints3);

        payerNameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Placeholder text that the constructor replaces with the receiver's name when a receiver
        // is given.
        payerNameLabel.setText("Lastname, Firstname");
        payerNameLabel.setMaximumSize(new Dimension(127, 25));
        payerNameLabel.setMinimumSize(new Dimension(127, 25));
        payerNameLabel.setName("");
        payerNameLabel.setPreferredSize(new Dimension(127, 25));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(10, 0, 0, 10);
        getContentPane().add(payerNameLabel, gridBagConstraints4);

        paymentMethodBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        paymentMethodBox.setMinimumSize(new Dimension(100, 25));
        paymentMethodBox.setPreferredSize(new Dimension(100, 25));
        // Method changes reach handleComboBoxSelection through PaymentMethodChangeListener and
        // jComboBox1ActionPerformed.
        paymentMethodBox.addActionListener(
                new PaymentMethodChangeListener(this));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(10, 0, 0, 10);
        getContentPane().add(paymentMethodBox, gridBagConstraints5);

        amountField.setMinimumSize(new Dimension(100, 25));
        amountField.setPreferredSize(new Dimension(100, 25));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(10, 0, 0, 10);
        getContentPane().add(amountField, gridBagConstraints6);

        chequeField.setMinimumSize(new Dimension(100, 25));
        chequeField.setPreferredSize(new Dimension(100, 25));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        // The cheque field takes only column 1 with no fill, leaving column 2 of row 6 for the
        // location box.
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 6;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(chequeField, gridBagConstraints7);

        buttonPanel.setMinimumSize(new Dimension(459, 40));
        buttonPanel.setPreferredSize(new Dimension(459, 40));
        // Icons load from classpath resources named in the bundle; for a missing resource
        // getResource returns null and the ImageIcon URL constructor throws.
        saveButton.setIcon(new ImageIcon(getClass().getResource(messages.getString("BUTTON_SAVE_ICON")))); //NOI18N
        saveButton.setText("jButton1");
        // Save and cancel clicks reach jButton1ActionPerformed and jButton2ActionPerformed through
        // their listener classes.
        saveButton.addActionListener(new PaymentSaveButtonListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(messages.getString("BUTTON_CANCEL_ICON")))); //NOI18N
        cancelButton.setText("jButton2");
        cancelButton.addActionListener(new PaymentCancelButtonListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 7;
        gridBagConstraints8.gridwidth = 4;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(buttonPanel, gridBagConstraints8);

        memoLabel.setText(messages.getString("MEMO_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(memoLabel, gridBagConstraints9);

        memoField.setMinimumSize(new Dimension(100, 25));
        memoField.setPreferredSize(new Dimension(100, 25));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(10, 0, 0, 10);
        getContentPane().add(memoField, gridBagConstraints10);

        dateLabel.setText(messages.getString("DATE_LABEL")); //NOI18N
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints11.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(dateLabel, gridBagConstraints11);

        // Not editable, so the date changes only through the picker popup or setPaymentDateField.
        dateField.setEditable(false);
        dateField.setMargin(null);
        dateField.setMask(messages.getString("DATE_FORMAT_MASK")); //NOI18N
        dateField.setMinimumSize(new Dimension(100, 25));
        dateField.setPreferredSize(new Dimension(100, 25));
        // The click handler shows the calendar popup at the click point, but only while the picker
        // is enabled.
        dateField.addMouseListener(new DateFieldMouseListener(this));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(dateField, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(paymentDatePicker, gridBagConstraints13);

        locationBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        locationBox.setMinimumSize(new Dimension(100, 25));
        locationBox.setName("");
        locationBox.setPreferredSize(new Dimension(100, 25));
        locationBox.addActionListener(new LocationChangeListener(this));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 6;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(locationBox, gridBagConstraints14);

        // pack sizes the dialog to the preferred sizes above, never below the 493 by 310 minimum
        // set earlier.
        pack();
    }

    /**
     * Handle changes in the payment method combobox selection.
     */
    protected abstract void handleComboBoxSelection();
    
    /**
     * Handle changes in the payment method combobox selection.
     * @param evt Action event for combo box.
     */
    final void jComboBox1ActionPerformed(final ActionEvent evt) {
        handleComboBoxSelection();
    }

    /**
     * Handle click on save button.
     */
    protected abstract void handleButton1Clicked();
    
    /**
     * Handle click on save button.
     * @param evt Action event for save button.
     */
    final void jButton1ActionPerformed(final ActionEvent evt) {
        // Disabled before the subclass hook runs, so a double click cannot submit twice; whether
        // it is enabled again is left to the subclass.
        saveButton.setEnabled(false);
        handleButton1Clicked();
    }

    /**
     * Handle click on cancel button.
     * @param evt Action event for cancel button.
     */
    final void jButton2ActionPerformed(final ActionEvent evt) {
        closeDialog();
    }
    
    /**
     * Show the calendar date picker pop-up.
     * @param evt Mouse event for the date field click.
     */
    final void oMSMaskedTextField1MouseClicked(final MouseEvent evt) {
        if (paymentDatePicker.isEnabled()) {
            // The popup opens at the click coordinates relative to the clicked field, which is the
            // event source.
            paymentDatePicker.getPopupMenu().show((Component) evt.getSource(),
                    evt.getX(), evt.getY());
        }
    }

    /**
     * Handle changes in the location selection.
     * @param evt Action event.
     */
    final void locationSelectionComboBox1ActionPerformed(
            final ActionEvent evt) {
        // A location change does nothing but rerun validation.
        validateEntries();
    }
    
    /**
     * Close dialog.
     */
    protected void closeDialog() {
        // parent comes from OMSDialog; it is re-enabled and focused before this dialog is hidden
        // and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
