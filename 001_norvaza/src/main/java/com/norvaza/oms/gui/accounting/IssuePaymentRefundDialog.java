/*
 * Builds a Swing dialog that refunds the unapplied part of a client or insurer payment. The
 * constructor either copies the given payment's applications into the table model, or asks
 * mainWindowActions to load the receiver's applications, which return later through handleSuccess.
 * Typing an amount, changing the table, picking a method or accepting a date each lead to
 * validateEntries, which is what enables Save. Save builds a ClientRefund or InsurerRefund and
 * hands the payment's applications to mainWindowActions. A null success result then launches the
 * refund step, and a Refund result fires "transactionChanged" and closes the dialog. The gateway
 * and financing flags must be set before populateRefundMethod runs, because it reads them to
 * filter and preselect refund methods.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.accounting.TripPaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * JDialog to issue refunds for $ on account credit payments.
 *
 */
public class IssuePaymentRefundDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Preferred dialog size, applied at the end of initComponents just before pack.
     */
    private static final int DIALOG_WIDTH = 700;
    private static final int DIALOG_HEIGHT = 450;
    private static final ImageIcon informationIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");
    private static ImageIcon saveIcon = OMSClient.loadIcon("BUTTON_SAVE_ICON");

    /**
     * Main-window services used to load applications, check backdating, request date overrides and
     * launch the later refund steps; this dialog passes itself as the ResultCallback for the
     * asynchronous ones.
     */
    MainWindowActions mainWindowActions;

    /**
     * Holds the rows shown in the table. Its total applied amount is subtracted from the
     * receiver's share of the payment to give both the default refund amount and the unapplied
     * balance.
     */
    PaymentApplicationTableModel applicationModel;
    @SuppressWarnings("rawtypes")
    private TableRowSorter rowSorter;

    /**
     * Assigned by the constructor only when a payment is passed in; the listeners, save and
     * callbacks all read it through this field.
     */
    protected Payment payment;
    /**
     * Type 0 is handled as a client throughout (ClientPayment, client amount), and any other type
     * is cast to InsurerID and uses the third-party amount.
     */
    protected CreditReceiver receiver;
    //update this variable each time the entries are validated
    private BigDecimal refundAmount;
    /**
     * Built in saveButtonActionPerformed and read again in handleSuccess, both to launch the
     * refund step and to show the saved amount.
     */
    protected Refund refund;
    /**
     * The overridden add/removePropertyChangeListener methods register listeners here, so those
     * listeners hear only events fired on this support; in this class that is the
     * "transactionChanged" event after a save.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    protected boolean refundFlag = false;
    /**
     * True when the payment carries a gateway response. populateRefundMethod then admits gateway
     * payment methods and preselects the payment's own method.
     */
    boolean hasGatewayResponse = false;
    /**
     * Optional. When present, its payment method is always listed, and it is preselected unless a
     * gateway or financing payment takes priority.
     */
    private Payment relatedPayment;
    /**
     * Built at save time from a label and the payment id, and passed along to showCreditRefund.
     */
    private String refundDescription;

    /**
     * When non-null, the financing path calls showCreditRefund with it directly, and a saved
     * client refund also shows an information message.
     */
    private FinancingRefund financingRefund;
    /**
     * Read from gs in the constructor. financingPaymentSelected becomes true only when financing
     * is enabled, a financing method id is configured and the payment uses that method id.
     */
    Long financingPaymentMethodId;
    boolean financingEnabled;
    boolean financingPaymentSelected = false;
    /**
     * True only while updateAppliedAmount runs. appliedInvoicesTablePropertyChange checks it and
     * skips resetting the amount fields while it is set.
     */
    private boolean applyingAmount = false;

    /**
     * Gui fields
     */
    private JPanel fieldsPanel;
    private JLabel refundToLabel;
    private JTextField refundToField;
    private JLabel refundDateLabel;
    /**
     * Read-only; its text changes only when the picker accepts a date, and a click on it opens the
     * picker popup.
     */
    MaskedTextField refundDateField;
    CalendarButton refundDatePicker;
    private JLabel refundAmountLabel;
    protected FilteredTextField refundAmountField;
    private JLabel refundMethodLabel;
    private JComboBox refundMethodComboBox;
    private JLabel locationLabel;
    private TripComboBox locationComboBox;
    private JLabel paymentDateLabel;
    private MaskedTextField paymentDateField;
    private JLabel paymentIdLabel;
    private JTextField paymentIdField;
    private JLabel paymentAmountLabel;
    protected FilteredTextField paymentAmountField;
    private JLabel unappliedBalanceLabel;
    protected FilteredTextField unappliedBalanceField;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    private JTable applicationTable;
    JButton saveButton;
    private JButton closeButton;

    /**
     * Creates the dialog for refunding the given payment. If <code>payment</code> is <code>null</code>, the
     * applications of the receiver are loaded instead.
     */
    public IssuePaymentRefundDialog(java.awt.Frame parent, boolean modal, MainWindowActions mainWindowActions,
                                    CreditReceiver receiver, Payment payment, Payment relatedPayment, boolean refundFlag, FinancingRefund financingRefund) {
        super(parent, modal);
        this.mainWindowActions = mainWindowActions;
        this.receiver = receiver;
        this.refundFlag = refundFlag;
        this.relatedPayment = relatedPayment;
        this.financingRefund = financingRefund;
        // Must run first, because every later step uses the fields and the table model it creates.
        initComponents();

        // Defaults the refund date to now and copies the picker's formatted date into the
        // read-only field.
        refundDatePicker.setSelectedDate(new Date());
        if (refundDatePicker.getSelectedDate() != null) {
            refundDateField.setText(refundDatePicker.getSelectedDateString());
        }

        // Computed before populateRefundMethod, which uses this flag to filter and preselect the
        // refund method.
        if (payment != null && payment instanceof Payment && payment.getGatewayResponse() != null) {
            hasGatewayResponse = true;
        }

        // These flags also have to be ready before populateRefundMethod. With a null payment, both
        // gateway and financing flags stay false.
        financingEnabled = gs.isFinancingEnabled();
        financingPaymentMethodId = gs.getFinancingPaymentMethodId();
        financingPaymentSelected = financingEnabled && financingPaymentMethodId != null &&
                payment != null && payment instanceof Payment && payment.getPaymentMethodId() == financingPaymentMethodId;

        // Receives the constructor argument, which may be null. With null, both flags are false,
        // so the cast to Payment inside is never reached.
        populateRefundMethod(payment);
        // Selecting a row resets both the refund amount and the unapplied balance to the
        // receiver's share of the payment minus the table's total applied. It also recomputes the
        // gateway and financing flags before validating. Clearing the selection only disables
        // Save.
        applicationTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (((ListSelectionModel) e.getSource()).getMinSelectionIndex() != -1) {
                    enableFields(true);
                    BigDecimal refundAmountField = null;
                    // Clients refund from the payment's client amount, insurers from their
                    // third-party amount for this InsurerID. Example: a share of 150 with 100
                    // applied sets both fields to 50.
                    if (receiver.getType() == 0) {
                        refundAmountField = IssuePaymentRefundDialog.this.payment.getClientAmount(gs);
                    } else {
                        refundAmountField = IssuePaymentRefundDialog.this.payment.getThirdPartyAmount((InsurerID) receiver);
                    }

                    IssuePaymentRefundDialog.this.refundAmountField.setText(OMSUtil.getStringDecimalFormat(refundAmountField.subtract(applicationModel.getTotalApplied())));
                    unappliedBalanceField.setText(OMSUtil.getStringDecimalFormat(refundAmountField.subtract(applicationModel.getTotalApplied())));
                    setRefundLocation(IssuePaymentRefundDialog.this.payment);
                    hasGatewayResponse = IssuePaymentRefundDialog.this.payment instanceof Payment && IssuePaymentRefundDialog.this.payment.getGatewayResponse() != null;
                    financingPaymentSelected = financingEnabled && financingPaymentMethodId != null &&
                            IssuePaymentRefundDialog.this.payment instanceof Payment && IssuePaymentRefundDialog.this.payment.getPaymentMethodId() == financingPaymentMethodId;

                    validateEntries();
                } else {
                    saveButton.setEnabled(false);
                }
            }
        });

        // Each insertion or removal in the refund amount rebalances the single application row and
        // then revalidates. Programmatic setText calls also fire these events, so the constructor
        // and other handlers that set this field run updateAppliedAmount too. Attribute-only
        // changes do not alter the text and are ignored.
        refundAmountField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateAppliedAmount();
                validateEntries();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateAppliedAmount();
                validateEntries();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                //Nothing to do here
            }
        });

        // A picked date is accepted only if OMSUtil.isTransactionDateValid passes for the current
        // user, the backdate grace settings and the future-date setting. A rejected date requests
        // an override and puts the picker back on the date still shown in the field.
        refundDatePicker.getMonthView().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (refundDatePicker.getSelectedDate() != null) {
                    refundDatePicker.getPopupMenu().setVisible(false);
                    // Only whether clientRefund ends up non-null matters below: it decides if the
                    // latest transaction date is passed as the backdating reference. That happens
                    // only when backdating is not based on the latest similar transaction.
                    ClientRefund clientRefund = null;
                    if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
                        clientRefund = new ClientRefund();
                        mainWindowActions.prepareClientRefund(clientRefund);
                    }
                    if (OMSUtil.isTransactionDateValid(refundDatePicker.getSelectedDate(), mainWindowActions.getCurrentUser(),
                            OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                            OMSClient.isFutureDateAccountingAllowed(4), clientRefund != null ? mainWindowActions.getLatestTransactionDate() : null)) {
                        refundDateField.setText(refundDatePicker.getSelectedDateString());
                        validateEntries();
                    } else {
                        mainWindowActions.requestTransactionDateOverride(4);
                        try {
                            // If the field text cannot be parsed, the picker keeps the rejected
                            // date while the field keeps the earlier one.
                            Date date = OMSClient.getDateFormat().parse(refundDateField.getText());
                            refundDatePicker.setSelectedDate(date);
                        } catch (ParseException ex) {
                            //ignore
                        }
                    }
                }
            }
        });

        // With a payment, each application is copied into a new application object, so edits in
        // the table change the copies. The payment receives the edited list only at save, through
        // setOrderApplications.
        if (payment != null) {
            this.payment = payment;

            List<PaymentApplication> listOfApplications = new ArrayList<PaymentApplication>();
            // Clients contribute order applications plus refund applications, and insurers
            // contribute invoice applications plus refund applications. Note that the two
            // invoice-application constructors take the amount and the accounting id in opposite
            // orders.
            if (receiver.getType() == 0) {
                ClientPayment clientPayment = (ClientPayment) payment;
                for (PaymentApplication application : clientPayment.getOrderApplications()) {
                    listOfApplications.add(new ClientPaymentOrderApplication(application.getApplicationTxnId(),
                            ((ClientPaymentOrderApplication) application).getInvoiceNumber(),
                            application.getAppliedAmount(), application.getTxnAccountingId()));
                }
                for (PaymentApplication application : clientPayment.getRefundApplications()) {
                    listOfApplications.add(new PaymentRefundApplication(application.getApplicationTxnId(), application
                            .getAppliedAmount(), application.getTxnAccountingId()));
                }
            } else {
                InsurerPayment insurerPayment = (InsurerPayment) payment;
                for (PaymentApplication application : insurerPayment.getPaymentApplications()) {
                    listOfApplications.add(new InsurerPaymentApplication(application.getApplicationTxnId(),
                            ((InsurerPaymentApplication) application).getInvoiceNumber(),
                            application.getTxnAccountingId(), application.getAppliedAmount()));
                }
                for (PaymentApplication application : insurerPayment.getRefundApplications()) {
                    listOfApplications.add(new PaymentRefundApplication(application.getApplicationTxnId(), application
                            .getAppliedAmount(), application.getTxnAccountingId()));
                }
            }
            // The applications are set before the transaction, and the amount fields below read
            // getTotalApplied from this filled model.
            applicationModel.setApplications(listOfApplications);
            applicationModel.setTransaction(payment);
        } else {
            // Without a payment, the receiver's applications load asynchronously; handleSuccess
            // puts the returned List into the table. The amount field stays disabled until a row
            // is selected.
            if (receiver.getType() == 0) {
                this.mainWindowActions.loadClientApplications(receiver.getId(), true, this);
            } else {
                this.mainWindowActions.loadInsurerApplications((InsurerID) receiver, true, this);
            }
            enableFields(false);
        }

        // Fills the read-only payment fields. The default refund equals the unapplied share, e.g.
        // a client amount of 200 with 120 applied gives 80 in both amount fields.
        if (this.payment != null) {
            paymentDateField.setText(OMSUtil.convertMillisToDateTime(this.payment.getTransactionDate().getTime()).format(
                    OMSUtil.getGenericDateFormatStr()));
            paymentIdField.setText(this.payment.getTransactionId().toString());
            paymentAmountField.setText(OMSUtil.getStringDecimalFormat(this.payment.getClientAmount(gs)));
            BigDecimal refundAmountField = null;
            if (receiver.getType() == 0) {
                refundAmountField = this.payment.getClientAmount(gs);
            } else {
                refundAmountField = this.payment.getThirdPartyAmount((InsurerID) receiver);
            }

            // This setText also runs updateAppliedAmount and validateEntries through the document
            // listener.
            this.refundAmountField.setText(OMSUtil.getStringDecimalFormat(refundAmountField.subtract(applicationModel.getTotalApplied())));
            unappliedBalanceField.setText(OMSUtil.getStringDecimalFormat(refundAmountField.subtract(applicationModel.getTotalApplied())));
        }
        // Called even when payment is null, in which case setRefundLocation falls back to the
        // receiver-type default trip.
        setRefundLocation(payment);
        // Final check so that Save reflects the initial amount and method selection.
        validateEntries();
    }

    /**
     * Update total applied amount based on change to refund amount
     */
    final void updateAppliedAmount() {
        // Only a table with exactly one row is rebalanced; with more rows, this method leaves the
        // table and the unapplied balance alone.
        applyingAmount = true;
        if (applicationModel.getRowCount() == 1) {
            PaymentApplication paymentApplication = (PaymentApplication) applicationModel.getApplication(0);
            BigDecimal newApplicationAmount = BigDecimal.ZERO;
            try {
                // Empty or non-numeric text, such as a lone "." while typing, leaves the new
                // amount at zero, so the row gets back its full current amount.
                newApplicationAmount = new BigDecimal(String.valueOf(refundAmountField.getText()));
            } catch (NumberFormatException e) {
                //Do nothing just discard exception
            }

            // Remains null for payments that are neither client nor insurer payments, and that
            // skips the adjustment below.
            BigDecimal currentApplicationAmount = null;
            if (payment instanceof ClientPayment) {
                currentApplicationAmount = ((ClientPayment) payment).getApplicationAmount(
                        paymentApplication.getApplicationTxnId(), paymentApplication.getApplicationTxnType());
            } else if (payment instanceof InsurerPayment) {
                currentApplicationAmount = ((InsurerPayment) payment).getApplicationAmount(
                        paymentApplication.getApplicationTxnId(), paymentApplication.getApplicationTxnType());
            }

            // The application is adjusted only when the row is not type 4 and the payment reports
            // a current amount for that application: the refund takes the payment's unused amount
            // first and the rest from the application. Example: unused 20, typed refund 50, current
            // application 100 gives a row value of 100 - 50 + 20 = 70; a refund of 20 or less
            // gives the row back its 100.
            if (payment.getUnusedAmount() != null &&
                    ((PaymentApplication) applicationModel.getApplication(0)).getApplicationTxnType() != (4) && currentApplicationAmount != null) {

                BigDecimal localApplicationAmount = currentApplicationAmount.subtract(newApplicationAmount);
                localApplicationAmount = localApplicationAmount.add(payment.getUnusedAmount()).min(currentApplicationAmount);
                applicationModel.setValueAt(localApplicationAmount, 0, 3);

                // Recomputes the unapplied balance from the updated row. Example: client amount
                // 200 and the row now at 70 gives an unapplied balance of 130.
                BigDecimal totalUnappliedBalance = BigDecimal.ZERO;
                if (receiver.getType() == 0) {
                    totalUnappliedBalance = payment.getClientAmount(gs);
                } else {
                    totalUnappliedBalance = payment.getThirdPartyAmount((InsurerID) receiver);
                }

                unappliedBalanceField.setText(OMSUtil.getStringDecimalFormat(totalUnappliedBalance.subtract(applicationModel.getTotalApplied())));
            }
        }
        // Cleared so that later table changes again reset the amount fields.
        applyingAmount = false;
    }

    /**
     * Selects the last refund method based off of the refund method of the payment being refunded.
     *
     * @param transaction
     */
    private void populateRefundMethod(ARTransaction transaction) {
        // A method is listed when it is active, is not a gateway method unless the payment came
        // through a gateway, and is not the financing method unless this payment used financing.
        // The related payment's method is listed regardless of these tests. When financing is
        // enabled but no financing id is configured, the middle test fails for every method, so
        // only the related payment's method can appear.
        List<PaymentMethod> activeRefundMethods = new ArrayList<PaymentMethod>();
        for (PaymentMethod paymentMethod : gs.getPaymentMethods()) {
            //In the case of Gateway Transaction we need to restrict refund-method drop-down items to just the Payment Method that was used for the transaction
            if (paymentMethod.isActive() && (paymentMethod.getGatewayPaymentMethodName() == null || hasGatewayResponse) &&
                    (!financingEnabled || (financingPaymentMethodId != null && paymentMethod.getItemId() != financingPaymentMethodId) ||
                            (financingPaymentMethodId != null && paymentMethod.getItemId() == financingPaymentMethodId && financingPaymentSelected))
                    || (relatedPayment != null && paymentMethod.equals(gs.getPaymentMethod(relatedPayment.getPaymentMethodId())))) {
                activeRefundMethods.add(paymentMethod);
            }
        }
        // Sorted by PaymentMethod's natural ordering. The placeholder is then put at index 0,
        // which is why validateEntries requires an index above 0.
        Collections.sort(activeRefundMethods);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(activeRefundMethods.toArray());
        comboModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        refundMethodComboBox.setModel(comboModel);

        // disable if it's for CareCredit
        refundMethodComboBox.setEnabled(!financingPaymentSelected);

        // The preselection order is the gateway payment's own method, then the financing method,
        // then the related payment's method, then the placeholder. On this non-editable combo,
        // setSelectedItem ignores an item that is not in the list, so the previous selection
        // stays.
        if (hasGatewayResponse) {
            Payment localPayment = (Payment) transaction;
            refundMethodComboBox.setSelectedItem(gs.getPaymentMethod(localPayment.getPaymentMethodId()));
        } else if (financingPaymentSelected) {
            refundMethodComboBox.setSelectedItem(gs.getPaymentMethod(financingPaymentMethodId));
        } else {
            if (relatedPayment != null) {
                refundMethodComboBox.setSelectedItem(gs.getPaymentMethod(relatedPayment.getPaymentMethodId()));
            } else {
                refundMethodComboBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Sets the selected location to the given transaction's location.
     *
     * @param transaction The transaction to reflect the location for
     */
    final void setRefundLocation(ARTransaction transaction) {
        // Clients always go through OMSClient.getTripForRefund, with the transaction's trip id or
        // null. Insurers use the transaction's trip from gs, or mainWindowActions.getTripForBe
        // when there is no transaction. A null trip leaves the current location selection as it
        // is.
        Trip trip = null;

        if (receiver.getType() == 0) {
            trip = OMSClient.getTripForRefund(transaction != null ? transaction.getTransactionTripId() : null);
        } else {
            if (transaction != null) {
                trip = gs.getTrip(transaction.getTransactionTripId());
            } else {
                trip = mainWindowActions.getTripForBe();
            }
        }

        if (trip != null) {
            locationComboBox.setSelectedItem(trip);
        }
    }

    /**
     * Checks the entries and whether the save button should be enabled.
     */
    final void validateEntries() {
        // Also stores the parsed amount in refundAmount, which save copies into the refund.
        // Example: an unapplied balance of 50 accepts any refund from 0.01 to 50, and rejects 0,
        // 60 or text that cannot be parsed.
        refundAmount = OMSUtil.getBigDecimal(refundAmountField.getText());
        BigDecimal unappliedBalance = OMSUtil.getBigDecimal(unappliedBalanceField.getText());

        boolean refundAmountValid = refundAmount != null && unappliedBalance != null && refundAmount.compareTo(BigDecimal.ZERO) > 0
                && refundAmount.compareTo(unappliedBalance) <= 0;

        // Index 0 is the "please select" placeholder, so some real method has to be chosen.
        boolean refundMethodValid = refundMethodComboBox.getSelectedIndex() > 0;
        saveButton.setEnabled(refundAmountValid && refundMethodValid);
    }

    /**
     * Enables or disables the fields.
     *
     * @param enabled
     */
    final void enableFields(boolean enabled) {
        // Only the refund amount is toggled; the other editable control, the method combo, is
        // enabled or disabled in populateRefundMethod.
        refundAmountField.setEnabled(enabled);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners added from outside go to the dialog's own support instead of the component's,
        // so they receive only the events fired on propertyChangeSupport.
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        //Setup dialog layout
        this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[fill, grow]unrel[fill, grow]unrel[]"));
        // The dialog uses three rows: the fields panel, the application table, and the button row.
        setTitle(guiLabels.getString("ISSUE_REFUND_DIALOG_TITLE"));

        //Setup fields panel
        fieldsPanel = new JPanel(new MigLayout("fill, insets 0", "[]rel[grow]rel*5[]rel[grow]"));

        // Each form row holds two label–field pairs, and the wrap constraint on the right-hand
        // field ends the row.
        refundToLabel = new JLabel();
        refundToLabel.setText(guiLabels.getString("REFUND_TO_LABEL"));
        fieldsPanel.add(refundToLabel);
        addRefundToComponent(fieldsPanel);

        refundDateLabel = new JLabel(guiLabels.getString("REFUND_DATE_LABEL"));
        refundDateField = new MaskedTextField();
        refundDateField.setEditable(false);
        refundDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        // The date field is not editable, so clicking it is the way to open the picker popup.
        refundDateField.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                refundDateMaskedTextFieldMouseClicked(evt);
            }
        });
        // The picker works in the clinic's time zone from gs.
        refundDatePicker = new CalendarButton(new Date(), gs.getClinicTimeZone());
        fieldsPanel.add(refundDateLabel);
        fieldsPanel.add(refundDateField, "grow, split 2, height 24!");
        fieldsPanel.add(refundDatePicker);

        paymentDateLabel = new JLabel(guiLabels.getString("PAYMENT_DATE_LABEL"));
        paymentDateField = new MaskedTextField();
        paymentDateField.setEditable(false);
        paymentDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        fieldsPanel.add(paymentDateLabel);
        fieldsPanel.add(paymentDateField, "wrap, height 24!, width 200");

        refundAmountLabel = new JLabel(guiLabels.getString("REFUND_AMOUNT_LABEL") + " *");
        // Input is filtered to the currency characters defined in the label bundle.
        refundAmountField = new FilteredTextField(
                new TextInputFilter(10,
                        guiLabels.getString("CURRENCY_VALID_CHARS")));
        fieldsPanel.add(refundAmountLabel);
        fieldsPanel.add(refundAmountField, "height 24!, width 200");

        paymentIdLabel = new JLabel(guiLabels.getString("PAYMENT_ID_LABEL") + " *");
        paymentIdField = new JTextField();
        paymentIdField.setEditable(false);
        fieldsPanel.add(paymentIdLabel);
        fieldsPanel.add(paymentIdField, "wrap, height 24!, width 200");

        refundMethodLabel = new JLabel(guiLabels.getString("REFUND_METHOD_LABEL") + " *");
        refundMethodComboBox = new JComboBox();
        refundMethodComboBox.setFont(GuiConstants.plainFont);
        // Any method change, including the preselection done in populateRefundMethod, revalidates
        // the form.
        refundMethodComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                refundMethodComboBoxActionPerformed(arg0);
            }
        });
        fieldsPanel.add(refundMethodLabel);
        fieldsPanel.add(refundMethodComboBox, "height 24!, width 200");

        paymentAmountLabel = new JLabel(guiLabels.getString("PAYMENT_AMOUNT_LABEL") + " *");
        paymentAmountField = new FilteredTextField(
                new TextInputFilter(10,
                        guiLabels.getString("CURRENCY_VALID_CHARS")));
        paymentAmountField.setEditable(false);
        fieldsPanel.add(paymentAmountLabel);
        fieldsPanel.add(paymentAmountField, "wrap, height 24!, width 200");

        locationLabel = new JLabel(guiLabels.getString("LOCATION_LABEL"));
        // The location list comes from TripComboBox for the current user; save reads the selected
        // Trip from it.
        locationComboBox = new TripComboBox(mainWindowActions.getCurrentUser(), gs, false);
        locationComboBox.setFont(GuiConstants.plainFont);
        locationComboBox.setPreferredSize(null);
        fieldsPanel.add(locationLabel);
        fieldsPanel.add(locationComboBox, "height 24!, width 200");

        unappliedBalanceLabel = new JLabel(guiLabels.getString("UNAPPLIED_BALANCE_LABEL") + " *");
        unappliedBalanceField = new FilteredTextField(
                new TextInputFilter(10,
                        guiLabels.getString("CURRENCY_VALID_CHARS")));
        unappliedBalanceField.setEditable(false);
        fieldsPanel.add(unappliedBalanceLabel);
        fieldsPanel.add(unappliedBalanceField, "wrap, height 24!, width 200");

        add(fieldsPanel, "grow, wrap");

        //Setup applications table
        tablePanel = new JPanel(new MigLayout("gap 0, insets 5, fill"));
        applicationModel = new PaymentApplicationTableModel(guiLabels);
        // Model changes call this dialog's propertyChange, which revalidates.
        applicationModel.addChangeListener(this);
        applicationTable = new DataGridTable();
        applicationTable.setModel(applicationModel);
        // Table property changes reset the amount fields through
        // appliedInvoicesTablePropertyChange.
        applicationTable.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                appliedInvoicesTablePropertyChange(evt);
            }
        });
        // Sorting.
        rowSorter = new TableRowSorter(applicationModel);
        applicationTable.setRowSorter(rowSorter);
        applicationTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        applicationTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableScrollPane = new JScrollPane(applicationTable);
        tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        tablePanel.add(tableScrollPane, "grow");
        add(tableScrollPane, "grow, wrap");

        //Setup save, close button panel
        saveButton = new javax.swing.JButton();
        saveButton.setIcon(saveIcon);
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        // Save stays disabled until validateEntries finds a valid amount and method.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        closeButton = new JButton();
        closeButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        add(saveButton, "split, gapleft push, gapright unrel");
        add(closeButton, "gapright push");

        //Setup dialog
        setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        pack();
    }

    /**
     * Protected so that a subclass can supply its own "refund to" component. It shows the
     * receiver's name for clients and the insurer's description from gs otherwise.
     */
    protected void addRefundToComponent(JPanel panel) {
        refundToField = new JTextField();
        refundToField.setEditable(false);
        refundToField.setFont(GuiConstants.plainFont);
        refundToField.setText(receiver.getType() == 0 ?
                receiver.getName() :
                gs.getInsurer((InsurerID) receiver).getDescription());
        panel.add(refundToField, "wrap, height 24! , width  200!");
    }

    final void appliedInvoicesTablePropertyChange(java.beans.PropertyChangeEvent evt) {
        // Does nothing for an empty table. Otherwise, unless updateAppliedAmount is running, it
        // resets both amount fields to the receiver's share minus the total applied, e.g. 300
        // minus 250 gives 50, and then revalidates.
        if (applicationModel.getRowCount() > 0) {
            //refundAmount: Manually entered by user. Amount user wants to refund.
            //unappliedAmount: Amount currently unapplied after user has entered the final refund amount

            //Initialize Unapplied Amount to Total Amount
            //Deduce on the basis of applications
            BigDecimal unappliedAmount = BigDecimal.ZERO;
            BigDecimal totalAmount = null;
            if (receiver.getType() == 0) {
                totalAmount = payment.getClientAmount(gs);
            } else {
                totalAmount = payment.getThirdPartyAmount((InsurerID) receiver);
            }
            /**
             * Do not change the amount based on the application amount
             */
            if (!applyingAmount) {
                unappliedAmount = totalAmount;
                unappliedAmount = unappliedAmount.subtract(applicationModel.getTotalApplied());
                // This setText in turn runs updateAppliedAmount through the document listener.
                refundAmountField.setText(OMSUtil.getStringDecimalFormat(unappliedAmount));
                unappliedBalanceField.setText(OMSUtil.getStringDecimalFormat(totalAmount.subtract(applicationModel.getTotalApplied())));
            }
            validateEntries();
        }
    }

    final void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disabled right away so the refund cannot be submitted twice while the callbacks are
        // pending; handleError turns it back on.
        saveButton.setEnabled(false);
        PaymentMethod paymentMethod = (PaymentMethod) refundMethodComboBox.getSelectedItem();

        if (receiver.getType() == 0) {
            // Goes through the protected createClientRefund hook, so a subclass can supply its own
            // ClientRefund.
            createClientRefund();
            ((ClientRefund) refund).setClientId(receiver.getId());
        } else {
            refund = new InsurerRefund();
            ((InsurerRefund) refund).setInsurerID((InsurerID) receiver);
        }
        refund.setBranchId(OMSClient.getCurrentUser().getBranchId());
        refund.setPaymentId(new Long(payment.getPaymentId()));

        refundDescription = guiLabels.getString("REFUND_FOR_PAYMENT_LABEL") + " " + payment.getPaymentId();

        // The refund time comes from the picker's date, which has already passed the backdating
        // check.
        refund.setRefundTime(new Timestamp(refundDatePicker.getSelectedDate().getTime()));
        refund.setRefundAmount(refundAmount);
        refund.setPaymentMethodId(paymentMethod.getItemId());
        refund.setTripId(((Trip) locationComboBox.getSelectedItem()).getItemId());

        // Looks for the first trip-specific payment method mapping that matches both the refund's
        // trip and its method. If none matches, the method's own refund account is used.
        TripPaymentMethod tripPaymentMethod = null;
        Iterator<TripPaymentMethod> tripPaymentMethodsIter = gs.getTripPaymentMethodMap().values().iterator();
        while (tripPaymentMethodsIter.hasNext() && tripPaymentMethod == null) {
            TripPaymentMethod nextTripPaymentMethod = tripPaymentMethodsIter.next();
            if (nextTripPaymentMethod.getTripId() == refund.getTripId()
                    && nextTripPaymentMethod.getPaymentMethodId() == refund.getPaymentMethodId()) {
                tripPaymentMethod = nextTripPaymentMethod;
            }
        }

        long refundAccountId = tripPaymentMethod != null ? tripPaymentMethod.getRefundAccountId()
                : paymentMethod.getRefundAccountId();
        refund.setRefundAccountId(refundAccountId);
        // The payment's application list is replaced with the table's applied applications before
        // the review step that follows.
        payment.setOrderApplications(applicationModel.getAppliedApplications(false));

        if (receiver.getType() == 0) {
            // Results from this step come back to handleSuccess or handleError on this dialog.
            mainWindowActions.showPaymentApplicationsOptional((ClientPayment) payment, payment.getOrderApplications(), true, this);
        } else {
            // Insurer payments keep only rows whose application type is 1 as their payment
            // applications before the review step.
            List<PaymentApplication> paymentApplications = applicationModel.getAppliedApplications(false);
            List<InsurerPaymentApplication> refundApplications = new ArrayList<InsurerPaymentApplication>();
            for (PaymentApplication paymentApplication : paymentApplications) {
                if (paymentApplication.getApplicationTxnType() == 1) {
                    refundApplications.add((InsurerPaymentApplication) paymentApplication);
                }
            }
            ((InsurerPayment) payment).setPaymentApplications(refundApplications);
            mainWindowActions.showInsurerPaymentApplicationsOptional((InsurerPayment) payment,
                    ((InsurerPayment) payment).getPaymentApplications(), true, this);
        }
    }

    /**
     * Protected hook that creates the client refund object; save then sets the client id on it.
     */
    protected void createClientRefund() {
        refund = new ClientRefund();
    }

    final void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        closeDialog(null);
    }

    final void refundMethodComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        validateEntries();
    }

    /**
     * Shows the picker popup at the click point, but only while the picker is enabled.
     */
    final void refundDateMaskedTextFieldMouseClicked(java.awt.event.MouseEvent evt) {
        if (refundDatePicker.isEnabled()) {
            refundDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // The parent is re-enabled and focused before this dialog is hidden and disposed; the
        // event argument is not used.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleSuccess(Object result) {
        // A null result moves on to the refund step. Clients whose payment used financing go down
        // the financing path. Everyone else goes to showCreditRefund with no financing refund.
        if (result == null) {
            if (receiver instanceof Client && financingEnabled && financingPaymentSelected) {
                // refund with CC
                if (financingRefund != null) {
                    mainWindowActions.showCreditRefund(receiver, refund, refundDescription, payment,
                            relatedPayment, financingRefund, false, this);
                } else {
                    // The merchant number is looked up for the refund's trip, and this dialog is
                    // hidden before either branch continues.
                    String merchantNumber = OMSUtil.getMerchantNumberByTripId(refund.getTripId());

                    setVisible(false);
                    if (merchantNumber != null && !merchantNumber.isEmpty()) {
                        // open refund if there's no financing refund
                        mainWindowActions.issueCreditCardRefund((Client) receiver,
                                guiLabels.getString("ISSUE_REFUND_DIALOG_TITLE"), "RF",
                                null, refund, merchantNumber, true, null, payment.getPaymentId(), null, mainWindowActions.getCurrentUser().getUserId(), this);
                    } else {
                        // Without a merchant number, a warning is shown with the help link
                        // substituted into the message. The flow then falls back to
                        // showCreditRefund with no financing refund.
                        HtmlBannerPanel dialogLabel = new HtmlBannerPanel(null,
                                guiLabels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP",
                                guiLabels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
                                null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), dialogLabel,
                                guiLabels.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
                        mainWindowActions.showCreditRefund(receiver, refund, refundDescription, payment,
                                relatedPayment, null, false, this);
                    }
                }
            } else {
                mainWindowActions.showCreditRefund(receiver, refund, refundDescription, payment,
                        relatedPayment, null, false, this);
            }
        } else {
            // A financing session result is ignored. A List is the receiver's applications from
            // the asynchronous load. A Refund means the refund was saved.
            if (result instanceof FinancingSession) {
                // nothing to do for a financing session
            } else if (result instanceof List) {
                applicationModel.setApplications((List<PaymentApplication>) result);
            } else if (result instanceof Refund) {
                if (receiver.getType() == 0) {
                    if (financingRefund != null) {
                        // The message runs on its own thread, so this handler goes on to
                        // handleRefundSaved and closes the dialog without waiting for it to be
                        // dismissed. The amount is rounded half-up to two decimals, e.g. 12.345
                        // shows as 12.35.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                        guiLabels.getString("REFUND_SAVED_LABEL") + refund.getRefundAmount().setScale(2, RoundingMode.HALF_UP),
                                        guiLabels.getString("REFUND_SAVED_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);
                            }
                        }).start();
                    }

                    mainWindowActions.handleRefundSaved((ClientRefund) result, (Client) receiver, null );
                }
                // The old value is null, so the event is delivered with the payment as its new
                // value before the dialog closes.
                propertyChangeSupport.firePropertyChange("transactionChanged", null, payment);
                closeDialog(null);
            }
        }
    }

    @Override
    public void handleError() {
        // Re-enables Save so the user can retry after a failed step.
        saveButton.setEnabled(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any change reported by the application model revalidates the form.
        validateEntries();
    }
}
