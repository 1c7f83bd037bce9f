/*
 * Dialog that issues a refund to a client or insurer from one of their open credits: a payment, a
 * return order or a miscellaneous credit. The credits come either from the caller or from an
 * asynchronous load that reports back through handleSuccess. Picking a table row refills the
 * amount, the location and the allowed refund methods. validateEntries enables Save only for a
 * positive amount no larger than the open balance and a chosen method. Saving builds a
 * ClientRefund or InsurerRefund and either hands it to the controller or starts a financing
 * session; the callback then fires transactionChanged and closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.accounting.TripPaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class IssueRefundDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    
    /**
     * Fixed preferred size applied in initComponents just before pack().
     */
    public Dimension preferredSize = new Dimension(750, 600);

    private final static ImageIcon infoIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");

    /**
     * Currency format for the default locale, used only for the confirmation shown after a
     * financing refund is saved.
     */
    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    protected MainWindowActions controller;

    /**
     * Credit being refunded, set from the caller or from the selected table row; validation and
     * save both read it, so it must be set before either runs with an amount.
     */
    protected ARTransaction transaction;

    /**
     * Client or insurer receiving the refund; getType() == 0 selects the client branch everywhere,
     * and any other value is cast to InsurerID.
     */
    protected CreditReceiver receiver;

    /**
     * Last amount parsed by validateEntries; save uses this stored value instead of parsing the
     * field again.
     */
    protected BigDecimal amount;

    /**
     * Refund built on save; handleSuccess reads this field again to report the amount and to
     * attach it to a return order.
     */
    protected Refund refund;

    /**
     * Carries the transactionChanged event to registered listeners after a refund is saved.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Passed on only to updateReturnOrder when a saved client refund belongs to a return order.
     */
    protected boolean gatewayRefund = false;

    /**
     * True when the credit is a Payment with a gateway response; only then are gateway payment
     * methods listed, and the payment's own method is preselected.
     */
    protected boolean hasGatewayResponse = false;

    /**
     * Payment chosen by the caller; when present, its method is preselected unless the gateway or
     * financing rule applies first.
     */
    protected Payment payment;

    /**
     * Text describing the refunded credit, built in save from the transaction type; it stays null
     * for types not handled there.
     */
    protected String refundNote;

    // CareCredit
    protected FinancingRefund financingRefund = null;
    /**
     * Payment method id compared against method ids in the method filter, in preselection and in
     * the save path.
     */
    protected Long financingPaymentMethodId;
    protected boolean financingEnabled;
    /**
     * True when the credit is a Payment made with the financing method; it locks the method combo
     * to that method.
     */
    protected boolean financingMethodSelected = false;
    /**
     * True for return orders and miscellaneous credits; these may be refunded to the financing
     * method even though they were not paid with it.
     */
    protected boolean isCreditMemo = false;

    // Variables declaration
    protected CalendarButton dateChooser;

    protected boolean componentsReady = false;

    protected javax.swing.JButton saveButton;

    protected javax.swing.JButton closeButton;

    /**
     * Entry 0 is a localized placeholder; validateEntries enables Save only when an entry after it
     * is chosen.
     */
    protected JComboBox refundMethodCombo;

    protected JLabel refundToLabel;

    protected JLabel refundDateLabel;

    protected JLabel refundAmountLabel;

    protected JLabel refundMethodLabel;

    protected JLabel locationLabel;

    protected JPanel headerPanel;

    protected JPanel footerPanel;

    protected JPanel spacerPanel;

    protected JScrollPane tableScrollPane;

    protected JTable refundTable;

    protected JTextField refundToField;

    protected CreditApplicationTableModel2 tableModel;

    /**
     * Sorted view over tableModel; a selected view row must go through convertRowIndexToModel
     * before it is used to read the model.
     */
    protected TableRowSorter<CreditApplicationTableModel2> rowSorter;

    protected TripComboBox locationCombo;

    protected FilteredTextField amountField;

    protected MaskedTextField dateField;

    // End of variables declaration

    public IssueRefundDialog(final java.awt.Frame parent, final boolean modal, MainWindowActions controller,
            final CreditReceiver credit, final ARTransaction toBeRefunded, Payment selectedPayment, boolean gatewayRefund,
            final FinancingRefund financingRefund)
    {
        super(parent, modal);
        this.controller = controller;
        receiver = credit;
        this.gatewayRefund = gatewayRefund;
        payment = selectedPayment;
        this.financingRefund = financingRefund;

        // The components must exist before the model, sorter and listeners below are attached to
        // them.
        initComponents();
        componentsReady = true;

        refundTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tableModel = new CreditApplicationTableModel2(guiLabels, credit);
        refundTable.setModel(tableModel);
        rowSorter = new TableRowSorter<>(tableModel);
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        refundTable.setRowSorter(rowSorter);

        // Removes column 5 from the view only, so the model still holds its data; this comes after
        // setModel so that the column exists in the view.
        refundTable.removeColumn(refundTable.getColumnModel().getColumn(5));

        // Defaults the refund date to today and copies it into the read-only date field.
        dateChooser.setSelectedDate(new Date());
        if(dateChooser.getSelectedDate() != null)
        {
            dateField.setText(dateChooser.getSelectedDateString());
        }

        // The initial flags are computed from the caller's credit so that the first method list
        // matches it; the selection listener recomputes them for each selected row.
        if(toBeRefunded != null && toBeRefunded instanceof Payment && ((Payment)toBeRefunded).getGatewayResponse() != null)
        {
            hasGatewayResponse = true;
        }

        financingEnabled = gs.isFinancingEnabled();
        financingPaymentMethodId = gs.getFinancingPaymentMethodId();
        financingMethodSelected = financingEnabled && financingPaymentMethodId != null && toBeRefunded != null
            && toBeRefunded instanceof Payment && ((Payment)toBeRefunded).getPaymentMethodId() == financingPaymentMethodId;
        isCreditMemo = toBeRefunded != null && (toBeRefunded instanceof ReturnOrder
            || toBeRefunded instanceof ClientMiscCredit || toBeRefunded instanceof InsurerMiscCredit) ? true : false;

        // Fills the method combo before any row is selected, using the flags just computed.
        populateRefundMethod(toBeRefunded);

        // Registered before any rows are added, so the row selection made further down also runs
        // this listener.
        refundTable.getSelectionModel().addListSelectionListener(event ->
        {
            // An empty selection (index -1) only disables Save; the previous transaction and
            // amount stay as they were.
            if(((ListSelectionModel)event.getSource()).getMinSelectionIndex() != -1)
            {
                enableFields(true);
                // The view row is converted to a model row because the sorter may have reordered
                // the rows.
                transaction = (ARTransaction) tableModel
                    .getTransactionAt(rowSorter.convertRowIndexToModel(refundTable.getSelectedRow()));
                updateRefundAmountFromSelectedCredit(credit);
                setRefundLocation(transaction);
                // The flags are recomputed before populateRefundMethod because both its filter and
                // its preselection read them.
                hasGatewayResponse = transaction instanceof Payment
                    && ((Payment)transaction).getGatewayResponse() != null;
                financingMethodSelected = financingEnabled && financingPaymentMethodId != null
                    && transaction instanceof Payment
                    && ((Payment)transaction).getPaymentMethodId() == financingPaymentMethodId;
                isCreditMemo = transaction != null && (transaction instanceof ReturnOrder
                    || transaction instanceof ClientMiscCredit || transaction instanceof InsurerMiscCredit) ? true
                            : false;
                populateRefundMethod(transaction);
                validateEntries();
            }
            else
            {
                saveButton.setEnabled(false);
            }

        });

        // Every edit of the amount re-runs validation, including the text set by
        // updateRefundAmountFromSelectedCredit.
        amountField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
        {
            public void insertUpdate(javax.swing.event.DocumentEvent evt)
            {
                validateEntries();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent evt)
            {
                validateEntries();
            }

            public void changedUpdate(javax.swing.event.DocumentEvent evt)
            {
            }
        });

        // A date picked in the calendar is checked against the backdating and future-date rules
        // before the field accepts it.
        dateChooser.getMonthView().addActionListener(event ->
        {
            if(dateChooser.getSelectedDate() != null)
            {
                dateChooser.getPopupMenu().setVisible(false);
                // check for back date
                ClientRefund clientRefund = null;
                // When backdating is not based on the latest similar transaction, a blank
                // ClientRefund is prepared so that the controller's latest transaction date can be
                // passed to the check; otherwise null is passed in its place.
                if(!OMSClient.isBackdateBasedOnLatestSimilar())
                {
                    clientRefund = new ClientRefund();
                    controller.prepareBackdateCheck(clientRefund);
                }
                if(OMSUtil.isTransactionDateValid(dateChooser.getSelectedDate(), controller.getCurrentUser(), OMSClient.getBackdateGracePeriod(),
                    OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(4)), clientRefund != null ? controller.getLatestTransactionDate() : null))
                {
                    dateField.setText(dateChooser.getSelectedDateString());
                    validateEntries();
                }
                else
                {
                    // On rejection the calendar is reset to the date still shown in the field,
                    // which is the last accepted one; if that text cannot be parsed, the calendar
                    // keeps the rejected date.
                    controller.showInvalidDateMessage(Integer.valueOf(4));
                    Date date;
                    try
                    {
                        date = OMSClient.getDateFormat().parse(dateField.getText());
                        dateChooser.setSelectedDate(date);
                    }
                    catch(ParseException e)
                    {
                    }

                }
            }
        });

        // A credit passed by the caller becomes the only row; otherwise the receiver's credits are
        // loaded and arrive in handleSuccess as a List.
        if(toBeRefunded != null)
        {
            transaction = toBeRefunded;
            List<Object> transactions = new ArrayList<>();
            transactions.add(toBeRefunded);
            tableModel.addTransactions(transactions);
            // Selecting row 0 fires the selection listener, which sets the amount, the location,
            // the flags and the method list for this credit.
            refundTable.setRowSelectionInterval(0, 0);
            updateRefundAmountFromSelectedCredit(credit);
        }
        else
        {
            if(credit.getType() == 0)
            {
                controller.loadClientCredits(credit.getId(), true, this);
            }
            else
            {
                controller.loadInsurerCredits((InsurerID)credit, true, this);
            }
            // The load is asynchronous with this dialog as its callback, so the amount field stays
            // disabled until the user selects a loaded row.
            enableFields(false);
        }
        // With a null credit this picks the default location; otherwise it applies the credit's
        // location once more.
        setRefundLocation(toBeRefunded);      
    }

    /**
     * Prefills the amount with the full open balance of the current transaction for this receiver,
     * so transaction must already be set; each setText fires the amount listener and so runs
     * validation again.
     */
    protected void updateRefundAmountFromSelectedCredit(final CreditReceiver credit)
    {
        BigDecimal initialValue = credit.getType() == 0 ? transaction.getOpenClientAmount(gs) : transaction.getOpenThirdPartyAmount((InsurerID)credit);
        amountField.setText(OMSUtil.getStringDecimalFormat(initialValue));
        amountField.setText(OMSUtil.getStringDecimalFormat(initialValue));
    }

    /**
     * Rebuilds the method list for the selected credit. A method is kept when it is active, when
     * it is not a gateway method or the credit has a gateway response, and, with financing
     * enabled, the financing method is kept only for credit memos or for payments made with it.
     */
    private void populateRefundMethod(final ARTransaction selectedTransaction)
    {
        List<PaymentMethod> lRefundPaymentMethods = new ArrayList<>();
        List<PaymentMethod> paymentMethods = (List<PaymentMethod>)(List)gs.getPaymentMethods();
        for(final PaymentMethod pm : paymentMethods)
        {
            // the method of the selected payment is always offered
            if(pm.isActive() && (pm.getGatewayPaymentMethodName() == null || hasGatewayResponse)
                && (!financingEnabled || (isCreditMemo || (financingPaymentMethodId != null && pm.getItemId() != financingPaymentMethodId)
                    || (financingPaymentMethodId != null && pm.getItemId() == financingPaymentMethodId
                        && financingMethodSelected)))
                || payment != null && pm.equals(gs.getPaymentMethod(payment.getPaymentMethodId())))
            {
                lRefundPaymentMethods.add(pm);
            }
        }
        // Sorted by the natural order of PaymentMethod before the placeholder is inserted at index
        // 0.
        Collections.sort(lRefundPaymentMethods);
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>(lRefundPaymentMethods.toArray());
        model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        refundMethodCombo.setModel(model);
        // A financing payment can only be refunded to the financing method, so the combo is
        // locked.
        refundMethodCombo.setEnabled(!financingMethodSelected);

        // Preselection order: the gateway payment's own method first, then the financing method,
        // then the caller's payment method, and the placeholder otherwise.
        if(hasGatewayResponse)
        {
            // hasGatewayResponse is only ever set true for Payment transactions, so this cast
            // holds.
            final Payment payment = (Payment)selectedTransaction;
            refundMethodCombo.setSelectedItem(gs.getPaymentMethod(payment.getPaymentMethodId()));
        }
        else if(financingMethodSelected)
        {
            refundMethodCombo.setSelectedItem(gs.getPaymentMethod(financingPaymentMethodId));
        }
        else if(payment != null)
        {
            refundMethodCombo.setSelectedItem(gs.getPaymentMethod(payment.getPaymentMethodId()));
        }
        else
        {
            refundMethodCombo.setSelectedIndex(0);
        }
        
        

    }

    /**
     * Selects the location for the refund. For clients the trip comes from
     * OMSClient.getTripForRefund with the credit's trip id, or with null when there is no credit;
     * for insurers it is the credit's trip or the controller's default. When no trip is found, the
     * current selection is kept.
     */
    private void setRefundLocation(final ARTransaction selectedTransaction)
    {
        Trip trip = null;
        if(receiver.getType() == 0)
        {
            long transactionTripId = 0;
            if(selectedTransaction != null)
            {
                transactionTripId = selectedTransaction.getTransactionTripId();
            }
            trip = OMSClient.getTripForRefund(selectedTransaction != null ? transactionTripId : null);
        }
        else
        {
            if(selectedTransaction != null)
            {
                trip = gs.getTrip(selectedTransaction.getTransactionTripId());
            }
            else
            {
                trip = controller.getDefaultTrip();
            }
        }
        if(trip != null)
        {
            locationCombo.setSelectedItem(trip);
        }
    }

    /**
     * Stores the parsed amount and enables Save only when the amount is above zero, does not
     * exceed the transaction's open balance for this receiver, and a real method is chosen.
     * Example: with an open balance of 50.00, typing 60 or 0 keeps Save disabled, while 50 enables
     * it once a method is picked.
     */
    protected void validateEntries()
    {
        boolean isValid = true;
        amount = OMSUtil.getBigDecimal(amountField.getText());
        if(amount != null)
        {
            BigDecimal totalBalance = receiver.getType() == 0 ? transaction.getOpenClientAmount(gs)
                    : transaction.getOpenThirdPartyAmount((InsurerID)receiver);
            if(amount.compareTo(BigDecimal.ZERO) <= 0 || amount.compareTo(totalBalance) > 0)
            {
                isValid = false;
            }
        }
        else
        {
            // A null parse result disables Save without reading transaction.
            isValid = false;
        }
        saveButton.setEnabled(isValid && refundMethodCombo.getSelectedIndex() > 0);
    }
    
    /**
     * Only the amount field is toggled; it starts disabled while the credits are still loading.
     */
    private void enableFields(final boolean enabled)
    {
        amountField.setEnabled(enabled);
    }
    
    private void initComponents()
    {
        setTitle(guiLabels.getString("ISSUE_REFUND_DIALOG_TITLE"));
        // Three stacked rows: the field grid, then the credit table, then the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[fill, grow]unrel[fill, grow]unrel[]"));
        
        JPanel fieldsPanel = new JPanel(new MigLayout("insets 0, fillx",
                "[]unrel[fill, grow]", "[fill, grow]unrel[fill, grow]unrel[fill, grow]unrel[fill, grow]unrel[fill, grow]"));
        refundToLabel = new JLabel();
        refundToLabel.setText(guiLabels.getString("REFUND_TO_LABEL"));
        fieldsPanel.add(refundToLabel);
        addRefundToComponent(fieldsPanel);
        refundDateLabel = new JLabel();
        refundDateLabel.setText(guiLabels.getString("REFUND_DATE_LABEL"));
        fieldsPanel.add(refundDateLabel);
        
        dateField = new com.norvaza.oms.gui.common.MaskedTextField();
        // The date can change only through the calendar popup opened by clicking, so each accepted
        // date passes the date check.
        dateField.setEditable(false);
        dateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        dateField.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                refundDateTextFieldMouseClicked(evt);
            }
        });
        fieldsPanel.add(dateField, "split, height 24! , width  200!");
        
        dateChooser = new CalendarButton(new Date(), gs.getClinicTimeZone());
        fieldsPanel.add(dateChooser, "wrap, gapleft unrel, gapright push");
        refundAmountLabel = new JLabel();
        refundAmountLabel.setText(guiLabels.getString("REFUND_AMOUNT_LABEL") + " *");
        fieldsPanel.add(refundAmountLabel);
        amountField = new com.norvaza.oms.gui.common.FilteredTextField(
                new com.norvaza.oms.gui.common.TextInputFilter(10, guiLabels.getString("CURRENCY_VALID_CHARS")));
        fieldsPanel.add(amountField, "wrap, height 24! , width  200!");
        refundMethodLabel = new JLabel();
        refundMethodLabel.setText(guiLabels.getString("REFUND_METHOD_LABEL") + " *");
        fieldsPanel.add(refundMethodLabel);
        refundMethodCombo = new JComboBox<>();
        refundMethodCombo.setFont(GuiConstants.plainFont);
        // A change of method re-runs validation, because Save also depends on a method other than
        // the placeholder being chosen.
        refundMethodCombo.addActionListener(event ->
        {
            refundMethodComboBoxActionPerformed(event);
        });
        fieldsPanel.add(refundMethodCombo, "wrap, height 24!, width  200!");
        locationLabel = new JLabel();
        locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
        fieldsPanel.add(locationLabel);
        locationCombo = new TripComboBox(controller.getCurrentUser(), gs, false);
        locationCombo.setFont(GuiConstants.plainFont);
        fieldsPanel.add(locationCombo, "height 24!, width  200!");
        add(fieldsPanel, "wrap");
        
        refundTable = new com.norvaza.oms.gui.common.DataGridTable();
        refundTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        refundTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableScrollPane = new javax.swing.JScrollPane();
        tableScrollPane.setViewportView(refundTable);
        add(tableScrollPane, "wrap");
        
        saveButton = new javax.swing.JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        // Save starts disabled until validateEntries allows it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(event ->
        {
            saveButtonActionPerformed(event);
        });
        
        closeButton = new javax.swing.JButton();
        closeButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        closeButton.addActionListener(event ->
        {
            closeButtonActionPerformed(event);
        });
        
        add(saveButton, "split, gapleft push, gapright unrel");
        add(closeButton, "gapright push");
        
        this.setPreferredSize(preferredSize);
        
        pack();
    }

    /**
     * Adds the read-only receiver field, showing the client's name or the description of the
     * insurer looked up by InsurerID.
     */
    protected void addRefundToComponent(JPanel fieldsPanel)
    {
        refundToField = new JTextField();
        refundToField.setEditable(false);
        refundToField.setFont(GuiConstants.plainFont);
        StringBuilder recName = new StringBuilder();
        if(receiver.getType() == 0)
        {
            recName.append(receiver.getName());
        }
        else
        {
            recName.append(gs.getInsurer((InsurerID)receiver).getDescription());
        }
        refundToField.setText(recName.toString());
        fieldsPanel.add(refundToField, "wrap, height 24! , width  200!");
    }
    
    private void saveButtonActionPerformed(final java.awt.event.ActionEvent evt)
    {
        // Save is disabled first so that a second click cannot submit twice; handleError enables
        // it again.
        saveButton.setEnabled(false);
        final PaymentMethod pm = (PaymentMethod)refundMethodCombo.getSelectedItem();
        if(receiver.getType() == 0)
        {
            // createClientRefund is a protected factory, so a subclass can supply the ClientRefund
            // instance before the client id is set on it.
            createClientRefund();
            ((ClientRefund)refund).setClientId(receiver.getId());
        }
        else
        {
            refund = new InsurerRefund();
            ((InsurerRefund)refund).setInsurerID((InsurerID)receiver);
        }

        refund.setBranchId(OMSClient.getCurrentUser().getBranchId());

        refundNote = null;
        // Links the refund to its source by transaction type: 2 is cast to ReturnOrder, 3 to
        // Payment and 7 to Credit; other types get no link and a null note.
        switch(transaction.getTransactionType())
        {
            case 2:
                refund.setReturnOrderId(new ReturnOrderID(((ReturnOrder)transaction).getOrderId()));
                refundNote = guiLabels.getString("REFUND_FOR_CREDIT_MEMO_LABEL") + " " + transaction.getTransactionId();
                break;
            case 3:
                refund.setPaymentId(((Payment)transaction).getPaymentId());
                refundNote = guiLabels.getString("REFUND_FOR_PAYMENT_LABEL") + " " + ((Payment)transaction).getPaymentId();
                break;
            case 7:
                refund.setMiscCreditId(((Credit)transaction).getCreditId());
                refundNote = guiLabels.getString("REFUND_FOR_CREDIT_MEMO_LABEL") + " " + ((Credit)transaction).getCreditId();
            break;
            default:
                break;
        }
        // Uses the date selected in the calendar and the amount stored by the last validateEntries
        // call.
        refund.setRefundTime(new Timestamp(dateChooser.getSelectedDate().getTime()));
        refund.setRefundAmount(amount);
        refund.setPaymentMethodId(pm.getItemId());
        refund.setTripId(((Trip)locationCombo.getSelectedItem()).getItemId());

        // The refund account comes from the first trip-method mapping that matches both the
        // refund's trip and its method, and otherwise from the method's default. Example: when
        // trip 12 has a mapping for method 3, that mapping's account is used.
        TripPaymentMethod tpm = null;
        Iterator<TripPaymentMethod> it = gs.getTripPaymentMethodMap().values().iterator();
        while(it.hasNext() && tpm == null)
        {
            TripPaymentMethod tripPaymentMethod = it.next();
            if(tripPaymentMethod.getTripId() == refund.getTripId()
                    && tripPaymentMethod.getPaymentMethodId() == refund.getPaymentMethodId())
            {
                tpm = tripPaymentMethod;
            }
        }
        long refundAccountId = tpm != null ? tpm.getRefundAccountId() : pm.getRefundAccountId();
        refund.setRefundAccountId(refundAccountId);
        
        // The refund goes through a financing session only when the receiver is a client,
        // financing is on, financingRefund is absent or already holds a transaction id, and either
        // the credit is a financing payment or a credit memo is refunded to the financing method.
        if(receiver instanceof Client && financingEnabled
            && (financingRefund == null || (financingRefund != null && financingRefund.getTransactionId() != null))
            && (financingMethodSelected
                || (financingPaymentMethodId != null && pm.getItemId() == financingPaymentMethodId && isCreditMemo)))
        {
            // Starting the session requires a merchant number for the refund's trip.
            String merchantNumber = OMSUtil.getMerchantNumberByTripId(refund.getTripId());

            if(merchantNumber != null && !merchantNumber.isEmpty())
            {
                // The dialog is hidden but not disposed while it serves as the session's callback;
                // the payment id is passed for type 3 credits and the return order id for type 2.
                this.setVisible(false);
                controller.launchFinancingSession((Client)receiver,
                        guiLabels.getString("ISSUE_REFUND_DIALOG_TITLE"), "RF", null, refund, merchantNumber,
                        true, null, transaction.getTransactionType() == 3 ? transaction.getTransactionId() : null,
                        transaction.getTransactionType() == 2 ? transaction.getTransactionId() : null,
                        controller.getCurrentUser().getUserId(), this);
            }
            else
            {
                //modal dialog stating that no merchant number found
                HtmlBannerPanel messagePanel = new HtmlBannerPanel(null, guiLabels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").
                        replace("USER_GUIDE_URL_CARECREDIT_SETUP", guiLabels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
                        null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                // Without a merchant number the user is warned, and the refund is still saved
                // through the regular path.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), messagePanel,
                        guiLabels.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
                controller.saveRefund(receiver, refund, refundNote, transaction, payment, financingRefund, false, this);
            }
        }
        else
        {
            controller.saveRefund(receiver, refund, refundNote, transaction, payment, financingRefund, false, this);
        }
    }
    
    private void closeButtonActionPerformed(final java.awt.event.ActionEvent evt)
    {
        closeDialog(null);
    }
    
    private void refundMethodComboBoxActionPerformed(final java.awt.event.ActionEvent evt)
    {
        validateEntries();
    }

    final void refundDateTextFieldMouseClicked(MouseEvent evt)
    {
        if(dateChooser.isEnabled())
        {
            dateChooser.getPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
        }
    }

    /** Closes the dialog */
    private void closeDialog(final java.awt.event.WindowEvent evt)
    {
        // The parent frame is enabled again and given focus before the dialog is hidden and
        // disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        
        setVisible(false);
        dispose();
    }

    protected void createClientRefund()
    {
        refund = new ClientRefund();
    }

    /**
     * Handles controller results. A List from the initial load becomes table rows, and a saved
     * Refund finishes the dialog; null and FinancingSession results are ignored, so a launched
     * session alone does not close the dialog.
     */
    @Override
    public void handleSuccess(Object result)
    {
        if(result != null && !(result instanceof FinancingSession))
        {
            if(result instanceof List<?>)
            {
                tableModel.addTransactions((List<Object>)result);
            }
            else if(result instanceof Refund)
            {
                // This local shadows the refund field: the message and the return order update use
                // the refund built in save, while the refund dialog receives the saved one.
                Refund refund = (Refund)result;
                if(receiver.getType() == 0)
                {
                    if(financingPaymentMethodId != null && refund.getPaymentMethodId() == financingPaymentMethodId)
                    {
                        // For a financing refund, a confirmation showing the amount scaled to the
                        // currency settings is shown later on the event thread.
                        SwingUtilities.invokeLater(() ->
                        {
                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                guiLabels.getString("REFUND_SAVED_LABEL") + " "
                                    + currencyFormat.format(this.refund.getRefundAmount().setScale(gs.getCurrencyScale(), gs.getCurrencyRoundingMode())),
                                guiLabels.getString("REFUND_SAVED_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                        });
                    }
                    
                    // A refunded return order gets this refund appended to its client refunds,
                    // with the list created when missing, and is then updated through the
                    // controller.
                    if(transaction instanceof ReturnOrder)
                    {
                        List<ClientRefund> refunds = ((ReturnOrder)transaction).getClientRefunds();
                        if(refunds == null)
                        {
                            refunds = new ArrayList<>();
                            
                        }
                        refunds.add((ClientRefund)this.refund);
                        ((ReturnOrder)transaction).setClientRefunds(refunds);
                        controller.updateReturnOrder((ReturnOrder)transaction, (Client)receiver, null, gatewayRefund, null);
                    }
                    controller.showClientRefundDialog((ClientRefund)result, ((Client)receiver), null);
                }

                // Client and insurer refunds alike notify listeners and then close the dialog.
                changeSupport.firePropertyChange("transactionChanged", null, transaction);
                closeDialog(null);
            }
        }
    }
    
    @Override
    public void handleError()
    {
        // A failed save enables Save again so that the user can retry.
        saveButton.setEnabled(true);
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    @Override
    public void propertyChange(final java.beans.PropertyChangeEvent evt)
    {
        // Any property change delivered to this dialog re-runs validation.
        validateEntries();
    }
}
