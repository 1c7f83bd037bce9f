/*
 * Lets a user apply one unapplied credit to a single order, up to the smaller of the order's open
 * balance and the credit's open amount. The constructor builds the table model for a client or
 * insurer receiver and asks the controller to load credits, with this dialog as the
 * ResultCallback; each List result arrives in handleSuccess and is appended to the model.
 * Selecting a row prefills the amount through UnappliedCreditSelectionListener, and editing the
 * amount reruns updateApplyState through UnappliedCreditAmountListener. Apply sends the controller
 * call that matches the credit's type. A non-list success fires "transactionChanged", notifies the
 * order's observers and closes the dialog; an error re-enables apply.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class UnappliedCreditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private MainWindowActions applyingController;
    private SimpleDateFormat dateFormat;
    CreditApplicationTableModel2 creditModel;
    TableRowSorter<CreditApplicationTableModel2> rowSorter;
    private ClientOrder order;
    /**
     * Model object of the selected row, or null when nothing is selected. Its runtime class
     * chooses the controller call in applyCredit, and the receiver type decides how
     * getMaxApplicableAmount casts it.
     */
    Object selectedTransaction;
    private CreditReceiver receiver;
    /**
     * Written by updateApplyState from the field text and by the selection listener from the
     * maximum. applyCredit sends it as it stands, and updateApplyState treats null as not
     * applicable.
     */
    BigDecimal applyAmount;
    /**
     * The overridden add/removePropertyChangeListener methods register listeners here, so the
     * "transactionChanged" event fired in handleSuccess reaches them.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Set only by onCancel. A successful apply closes the dialog without setting it, so
     * isCancelled tells the two apart.
     */
    private boolean cancelled = false;
    private JLabel applyingAmountLabel;
    JTextField applyAmountField;
    private JLabel balanceLabel;
    private JTextField balanceField;
    private JLabel invoiceDateLabel;
    private JTextField invoiceDateField;
    private JLabel invoiceNumberLabel;
    private JTextField invoiceNumberField;
    JButton applyButton;
    private JButton closeButton;
    private JPanel centerPanel;
    private JPanel buttonPanel;
    private JPanel topPanel;
    private JScrollPane scrollPane;
    private JTable table;


    public UnappliedCreditDialog(final java.awt.Frame parent, boolean modal, final MainWindowActions controller, final CreditReceiver receiver, final ClientOrder order) {
        super(parent, modal);
        this.applyingController = controller;
        this.order = order;
        this.receiver = receiver;
        // The date pattern comes from the label bundle. The clinic time zone is applied only when
        // configured, otherwise the formatter keeps the JVM default zone.
        dateFormat = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
        if (gs.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(gs.getClinicTimeZone());
        }
        // Must run first: every later line uses widgets it creates. The placeholder table model it
        // installs is replaced just below.
        initComponents();
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        creditModel = new CreditApplicationTableModel2(guiLabels, receiver, order);
        table.setModel(creditModel);
        // The sorter maps view rows to model rows; the selection listener depends on it through
        // convertRowIndexToModel.
        rowSorter = new TableRowSorter<CreditApplicationTableModel2>(creditModel);
        // receiver type 0 is a client, anything else an insurer
        if (receiver.getType() == 0) {
            // Each load gets this dialog as callback. A List result is appended to creditModel in
            // handleSuccess, so rows from both client loads end up in the same table.
            controller.loadClientCredits(receiver.getId(), false, this);
            controller.loadClientUnappliedCredits(receiver.getId(), this);
        } else {
            controller.loadInsurerCredits((Insurer) receiver, this);
        }
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // sort by the first column, descending
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        table.setRowSorter(rowSorter);
        // Zero minimum and maximum width hide column 5 in the view while it stays in the model.
        table.getColumnModel().getColumn(5).setMinWidth(0);
        table.getColumnModel().getColumn(5).setMaxWidth(0);
        // The listeners are attached after the model and sorter are in place, so the selection
        // listener converts indexes through this sorter.
        table.getSelectionModel().addListSelectionListener(new UnappliedCreditSelectionListener(this));
        UnappliedCreditAmountListener amountListener = new UnappliedCreditAmountListener(this);
        applyAmountField.getDocument().addDocumentListener(amountListener);
        invoiceNumberLabel.setText(guiLabels.getString("INVOICE_NUMBER_LABEL") + ":");
        invoiceDateLabel.setText(guiLabels.getString("INVOICE_DATE_LABEL"));
        balanceLabel.setText(guiLabels.getString("BALANCE_LABEL"));
        applyingAmountLabel.setText(guiLabels.getString("APPLYING_AMOUNT_LABEL"));
        invoiceNumberField.setText(order.getInvoiceNumber().toString());
        invoiceDateField.setText(dateFormat.format(order.getDeliveryDate()));
        applyAmountField.setText("");
        // A client receiver (type 0) shows the client balance, and any other receiver shows the
        // insurer's open third-party amount. This is the same split getMaxApplicableAmount uses.
        BigDecimal orderBalance = receiver.getType() == 0 ? order.calculateClientBalance(OMSClient.getGlobalSettings())
                : order.getOpenThirdPartyAmount((Insurer) receiver);
        balanceField.setText(OMSUtil.getStringDecimalFormat(orderBalance));
    }

    /**
     * Enables the apply button only if the entered amount is valid, does not exceed
     * the maximum applicable amount and a row is selected.
     */
    final void updateApplyState() {
        applyAmount = OMSUtil.getBigDecimal(applyAmountField.getText());
        // Example with a maximum of 40.00: "50.00" compares above it and is refused, "0" fails
        // signum, and "40.00" passes. A passing amount still needs a selected row.
        boolean canApply = applyAmount != null && applyAmount.signum() > 0 && applyAmount.compareTo(getMaxApplicableAmount()) <= 0;
        applyButton.setEnabled(canApply && table.getSelectedRowCount() > 0);
    }

    /**
     * Returns the smaller of the order's open balance and the selected credit's open amount for
     * this receiver, or zero when nothing is selected. With zero, updateApplyState refuses every
     * positive amount. Example: balance 120.00 and credit 75.00 give 75.00; balance 30.00 and
     * credit 75.00 give 30.00; equal values return the order balance.
     */
    final BigDecimal getMaxApplicableAmount() {
        if (selectedTransaction != null) {
            // A client receiver assumes the selection is a ClientARTransaction; any other receiver
            // assumes an InsurerARTransaction.
            if (receiver.getType()
                    == 0) {
                BigDecimal orderBalance = order.calculateClientBalance(gs);
                return orderBalance.compareTo(((ClientARTransaction) selectedTransaction).getOpenClientAmount(gs)) > 0 ? ((ClientARTransaction) selectedTransaction).getOpenClientAmount(gs) : orderBalance;
            } else {
                BigDecimal orderBalance = order.getOpenThirdPartyAmount((Insurer) receiver);
                return orderBalance.compareTo(((InsurerARTransaction) selectedTransaction).getOpenThirdPartyAmount((Insurer) receiver)) > 0 ? ((InsurerARTransaction) selectedTransaction).getOpenThirdPartyAmount((Insurer) receiver) : orderBalance;
            }
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Listeners go to changeSupport rather than the inherited component support, so they receive
     * the "transactionChanged" event fired below.
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonPanel = new javax.swing.JPanel();
        applyButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        topPanel = new javax.swing.JPanel();
        invoiceNumberLabel = new javax.swing.JLabel();
        invoiceDateLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        applyingAmountLabel = new javax.swing.JLabel();
        invoiceNumberField = new javax.swing.JTextField();
        invoiceDateField = new javax.swing.JTextField();
        balanceField = new javax.swing.JTextField();
        applyAmountField = new javax.swing.JTextField();
        centerPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new com.norvaza.oms.gui.common.DataGridTable();

        // Closing through the window frame disposes the dialog directly, without onCancel, so
        // cancelled stays false in that case.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(bundle1.getString("UNAPPLIED_CREDITS_DIALOG_TITLE"));
        setResizable(false);
        buttonPanel.setPreferredSize(new java.awt.Dimension(780, 43));
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        applyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        applyButton.setText(bundle1.getString("APPLY_BUTTON"));
        // Apply stays disabled until a row is selected and a valid amount is present.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new com.norvaza.oms.gui.accounting.UnappliedCreditApplyListener(this));

        buttonPanel.add(applyButton);

        closeButton.setText(bundle1.getString("CLOSE_BUTTON"));
        closeButton.setMaximumSize(new java.awt.Dimension(80, 32));
        closeButton.setMinimumSize(new java.awt.Dimension(70, 32));
        closeButton.setPreferredSize(new java.awt.Dimension(70, 34));
        closeButton.addActionListener(new com.norvaza.oms.gui.accounting.UnappliedCreditCloseListener(this));

        buttonPanel.add(closeButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

        topPanel.setPreferredSize(new java.awt.Dimension(780, 135));

        // The placeholder label and field texts are replaced in the constructor.
        invoiceNumberLabel.setText("jLabel1");

        invoiceDateLabel.setText("jLabel2");

        balanceLabel.setText("jLabel3");

        applyingAmountLabel.setText("jLabel4");

        invoiceNumberField.setText("jTextField1");
        // The invoice number, date and balance fields only display values; applyAmountField is the
        // only editable field.
        invoiceNumberField.setEnabled(false);
        invoiceNumberField.setMaximumSize(new java.awt.Dimension(213, 22));

        invoiceDateField.setText("jTextField2");
        invoiceDateField.setEnabled(false);
        invoiceDateField.setMaximumSize(new java.awt.Dimension(213, 22));

        balanceField.setText("jTextField3");
        balanceField.setEnabled(false);
        balanceField.setMaximumSize(new java.awt.Dimension(213, 22));

        applyAmountField.setMaximumSize(new java.awt.Dimension(213, 22));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invoiceNumberLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .addComponent(balanceLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                .addComponent(invoiceDateLabel, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                .addComponent(applyingAmountLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                .addComponent(invoiceNumberField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE))
                .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE))
                .addComponent(applyAmountField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(448, Short.MAX_VALUE))
                );
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(invoiceDateLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(balanceLabel)))
                .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(invoiceNumberLabel)
                .addComponent(invoiceNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(applyAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(applyingAmountLabel))
                .addGap(18, 18, 18))
                );
        getContentPane().add(topPanel, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(guiLabels.getString("UNAPPLIED_CREDITS_DIALOG_TITLE")));

        // The placeholder model is replaced by creditModel in the constructor before any real rows
        // are shown.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setPreferredSize(null);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(table);

        GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
                centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 806, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 781, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE)))
                );
        centerPanelLayout.setVerticalGroup(
                centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 305, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                .addContainerGap()))
                );
        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches on the receiver type and the selected credit's class. Disabling the button first
     * stops a second click from sending a duplicate request. handleError re-enables it, and
     * success closes the dialog.
     */
    void applyCredit(ActionEvent e) {
        applyButton.setEnabled(false);
        if (receiver.getType()
                == 0) {
            // A ReturnOrder goes straight to applyReturnCredit. A ClientMiscCredit is wrapped in a
            // one-element application list for this order. Any other class in this branch sends
            // nothing.
            if (selectedTransaction instanceof ReturnOrder) {
                applyingController.applyReturnCredit((Client) receiver, (ReturnOrder) selectedTransaction, order, applyAmount, this);
            } else if (selectedTransaction instanceof ClientMiscCredit) {
                ClientMiscCredit misc = (ClientMiscCredit) selectedTransaction;
                List<ClientPaymentOrderApplication> applications = new ArrayList<ClientPaymentOrderApplication>();
                applications.add(new ClientPaymentOrderApplication(order.getOrderId(), order.getInvoiceNumber(), applyAmount, order.getAccountingID()));
                applyingController.applyClientMiscCredit(misc, applications, this);
            }
        } else {
            // An InsurerMiscCredit becomes one InsurerPaymentApplication. Any other selection is
            // cast to InsurerReturnCredit and becomes a dated ReturnOrderInsurerCreditApplication.
            if (selectedTransaction instanceof InsurerMiscCredit) {
                InsurerPaymentApplication application = new InsurerPaymentApplication(order.getOrderId(), order.getInvoiceNumber(), null, applyAmount);
                List<InsurerPaymentApplication> applications = new ArrayList<InsurerPaymentApplication>();
                applications.add(application);
                // Setting the insurer ID after add still reaches the list element, because the
                // list holds the same object.
                application.setInsurerID(((InsurerMiscCredit) selectedTransaction).getInsurerID());
                applyingController.applyInsurerMiscCredit((InsurerMiscCredit) selectedTransaction, applications, this);
            } else {
                ReturnOrderInsurerCreditApplication application = new ReturnOrderInsurerCreditApplication(order.getClientId().getBranchId(), ((InsurerReturnCredit) selectedTransaction).getReturnOrderId(), ((InsurerReturnCredit) selectedTransaction).getInsurerID(), order.getOrderId(), order.getInvoiceNumber(), applyAmount, new Date());
                // The order-side accounting ID comes from the order's coverage entry for this
                // insurer.
                application.setOrderAccountingID(order.getInsurerCoverage((Insurer) receiver).getAccountingID());
                applyingController.showInsurerReturnCredit((InsurerReturnCredit) selectedTransaction, application, this);
            }
        }
    }

    /**
     * Marks the dialog as cancelled before closing, so a caller's isCancelled check returns true.
     */
    final void onCancel(ActionEvent event) {
        cancelled = true;
        closeWindow(null);
    }

    /**
     * Re-enables and focuses the parent frame before hiding and disposing this dialog.
     */
    private void closeWindow(final WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * One callback serves both loading and applying, told apart by the result's type. A List is
     * load data: it is appended and the dialog stays open. Anything else, null included, counts as
     * a completed application.
     */
    @Override
    public void handleSuccess(final Object result) {
        if (result != null && result instanceof List) {
            creditModel.addTransactions((List) result);
        } else {
            if (receiver.getType()
                    == 0) {
                // A null exchange credit counts as zero. Example: null plus a return applying
                // 25.00 gives 25.00; 10.00 plus 25.00 gives 35.00.
                BigDecimal balance = order.getExchangeCredit() == null ? BigDecimal.ZERO : order.getExchangeCredit();
                if (selectedTransaction instanceof ReturnOrder) {
                    order.setExchangeCredit(balance.add(((ReturnOrder) selectedTransaction).getApplyingAmount()));
                }
            }
            // The old value null keeps PropertyChangeSupport from dropping the event as unchanged
            // when the new value is non-null.
            changeSupport.firePropertyChange("transactionChanged", null, selectedTransaction);
            order.notifyObservers();
            closeWindow(null);
        }
    }

    /**
     * Re-enables apply so the user can retry; the selection and amount stay as they were.
     */
    @Override
    public void handleError() {
        applyButton.setEnabled(true);
    }

    /**
     * Any property change delivered to this dialog recomputes whether apply is allowed.
     */
    @Override
    public void propertyChange(final java.beans.PropertyChangeEvent event) {
        updateApplyState();
    }

    /**
     * True only after the close button is used; false after a successful apply or a window-frame
     * close.
     */
    public boolean isCancelled() {
        return cancelled;
    }
}
