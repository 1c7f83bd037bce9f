/*
 * Shows one return order's credit next to a sortable table of unpaid transactions, lets the user
 * pick a row and type an amount, and sends that credit application to the controller. The
 * constructor fills read-only credit fields and the table, then attaches small listener classes
 * that call back into package-visible members. Selecting a row sets selectedTransaction and a
 * default amount, text edits rerun updateApplyButtonState, and the buttons call onApplyClicked and
 * onCloseClicked. creditReceiver.getType() picks the path throughout: 0 is the client path and any
 * other value the insurer path, for amounts, application and success handling. The controller
 * answers through handleSuccess, which closes the dialog and propagates the change, or
 * handleError, which re-enables Apply.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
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
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog that allows the user to apply a credit to invoices.
 *
 */
public class ApplyToInvoiceDialog2 extends OMSDialog implements ResultCallback, PropertyChangeListener
{

    /**
     * Receives the client or insurer credit application request and, after a client success, the
     * order refresh request.
     */
    private MainWindowActions controller;
   
    /**
     * Package-visible so the selection listener can fetch the transaction behind a model row; it
     * replaces the placeholder model that initComponents installs.
     */
    PaymentApplicationTableModel2 transactionModel;
        
    /**
     * Package-visible so the selection listener can map the selected view row back to a model row,
     * which differs once the table is sorted.
     */
    TableRowSorter<PaymentApplicationTableModel2> rowSorter;
    
    /**
     * Must be a Client when getType() is 0 and an Insurer otherwise, because the client and
     * insurer paths cast it to those classes.
     */
    private CreditReceiver creditReceiver;
    /**
     * Source of the credit: its available credit or open third-party amount caps the applied
     * amount, and its ids and allocations feed the insurer application.
     */
    private ReturnOrder returnOrder;
    
    /**
     * Package-visible so CreditToInvoiceSelectionListener can set it. It stays null until a row is
     * selected, and updateApplyButtonState treats null as invalid.
     */
    ARTransaction selectedTransaction;
               
    private SimpleDateFormat dateFormat;
    /**
     * Last value parsed from the applying amount field by updateApplyButtonState; onApplyClicked
     * sends it and handleSuccess records it on a client order, so it is current only after that
     * method has run on the latest text.
     */
    private BigDecimal appliedAmount;
        
    /**
     * The dialog's own listener list for the transactionChanged event; the overridden add and
     * remove methods route to it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
     
    /**
     * Package-visible so the selection listener can disable it when the selection becomes empty.
     */
    JButton applyButton;
    private JButton closeButton;
        
    private JLabel creditNoLabel;    
    private JLabel creditDateLabel;
    private JLabel creditAmountLabel;
    private JLabel applyingAmountLabel;
    
    private JPanel tablePanel;
    private JPanel buttonPanel;
    private JPanel creditPanel;
    private JScrollPane scrollPane;
    /**
     * Package-visible for the selection listener, which reads the selected view row from it.
     */
    JTable invoiceTable;
    
    private JTextField creditNoField;
    private JTextField creditDateField;    
    private JTextField creditAmountField;
    /**
     * Package-visible because the selection listener writes the default amount here; it is the one
     * credit-panel field that setFieldsEnabled leaves editable.
     */
    JTextField applyingAmountField;

     /**
      * Builds the widgets, installs model and sorter, fills the credit panel and loads the
      * transactions, and only after all that attaches the selection and amount listeners, so none
      * of the setup steps set off selection handling or Apply checks.
      */
     public ApplyToInvoiceDialog2(Frame parent, boolean modal,  MainWindowActions controller, ReturnOrder returnOrder, List<ARTransaction> transactions, 
        CreditReceiver creditReceiver)
    {
        super(parent, modal);
        this.controller = controller;
        // Kept for closeDialog, which re-enables and focuses this window when the dialog closes.
        this.parent = parent;
        
        this.returnOrder = returnOrder;
        this.creditReceiver = creditReceiver;
        // Must run before everything below, since it creates the table, fields and buttons the
        // rest of the constructor uses.
        initComponents();
        
        // Setup invoices table
        invoiceTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);        
        // The real model gets both the receiver and the return order, replacing the four-column
        // placeholder from initComponents.
        transactionModel  = new PaymentApplicationTableModel2(guiLabels, creditReceiver, returnOrder); 
        invoiceTable.setModel(transactionModel);
        
        rowSorter = new TableRowSorter<PaymentApplicationTableModel2>(transactionModel);
        // One sort key, model column 1 in descending order, applied right away before the sorter
        // is attached to the table.
        List< ? extends RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        ((List<RowSorter.SortKey>)sortKeys).add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        invoiceTable.setRowSorter(rowSorter);        
        
        // Hide first column
        invoiceTable.getColumnModel().getColumn(0).setMinWidth(0);
        // With both minimum and maximum width at zero the column cannot be dragged wider, yet it
        // stays in the model and the sorter; column 6 below is hidden the same way.
        invoiceTable.getColumnModel().getColumn(0).setMaxWidth(0);
        
        // Hide column 6
        invoiceTable.getColumnModel().getColumn(6).setMinWidth(0);
        invoiceTable.getColumnModel().getColumn(6).setMaxWidth(0);
        
        // Setup date format
        dateFormat = new SimpleDateFormat(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT")); 
        dateFormat.setLenient(false); 
        // Dates show in the clinic's time zone when one is configured, otherwise in the JVM
        // default zone.
        if (OMSClient.getGlobalSettings().getClinicTimeZone() != null) {
            dateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        }
        
        // Get the credit transaction identifier
        long creditTransactionId = returnOrder.getTransactionId();
        // For receiver types 1 and 2 the first allocation whose insurer type and id both match the
        // receiver supplies the credit id, and the loop stops there; with no match the return
        // order's own transaction id stays. Example: allocations for (type 1, id 7) and (type 2,
        // id 7) with a receiver of type 2, id 7 pick the second one's credit id.
        if(creditReceiver.getType() == 1 || creditReceiver.getType() == 2) {
            
            Iterator<InsurerCreditAllocation> it = returnOrder.getInsurerCreditAllocation().iterator();
            boolean found = false;
            while (it.hasNext() && !found)
            {
                InsurerCreditAllocation allocation = it.next();
                InsurerID insurerID = allocation.getInsurerId();
                if (insurerID.getInsurerType() == creditReceiver.getType() && insurerID.getId() == creditReceiver.getId())
                {
                    creditTransactionId = allocation.getCreditId();
                    found = true;
                }
            }
        }

        // Add values on the Credit panel
        creditNoField.setText(String.valueOf(creditTransactionId));
        creditDateField.setText(dateFormat.format(returnOrder.getTransactionDate()));
        // Type 0 shows the return order's available client credit; any other type shows the open
        // third-party amount for that insurer, the same caps updateApplyButtonState checks.
        if(creditReceiver.getType() == 0) {
            
            creditAmountField.setText(OMSUtil.getStringDecimalFormat(returnOrder.calculateAvailableCredit(gs)));            
        }
        else {
            creditAmountField.setText(OMSUtil.getStringDecimalFormat(returnOrder.getOpenThirdPartyAmount((Insurer)creditReceiver)));
        }        
        // Only the three credit display fields are disabled; the applying amount field stays
        // editable.
        setFieldsEnabled(false);
        
        // Set the unpaid invoices
        transactionModel.setTransactions(transactions);

        // Add listener to select an invoice
        invoiceTable.getSelectionModel().addListSelectionListener(new CreditToInvoiceSelectionListener(this, creditReceiver, returnOrder));

        // Add listener for amount field
        CreditToInvoiceAmountListener amountListener = new CreditToInvoiceAmountListener(this);
        // Each insertion or removal in the amount text rechecks Apply; the selection listener
        // attached just above sets selectedTransaction and pre-fills this field as the smaller of
        // the row's open amount and the remaining credit.
        applyingAmountField.getDocument().addDocumentListener(amountListener);                        
    }
 
     /**
      * Enable/disable the Apply button based on:
      *     1. Transaction selected
      *     2. Applied amount value
      * 
      */
    final void updateApplyButtonState()
    {
        // Apply turns on only when the typed amount parses, a transaction has been chosen, the
        // amount fits both caps and a table row is still selected, so a selectedTransaction left
        // over after deselection cannot enable it.
        boolean amountValid = false;                

        // The parsed value is stored in the field onApplyClicked sends, so the amount submitted is
        // the one this check last accepted.
        appliedAmount = OMSUtil.getBigDecimal(applyingAmountField.getText());

        // A null parse result or no chosen transaction leaves amountValid false.
        if (appliedAmount != null && selectedTransaction != null)
        {              
            BigDecimal creditRemainingAmount;
            BigDecimal transactionOpenAmount;
            
            // Determine if the clinic credit or 3rd party credit amount is applying
            if(creditReceiver.getType() == 0) {
                creditRemainingAmount = returnOrder.calculateAvailableCredit(gs);
                transactionOpenAmount = selectedTransaction.getOpenClientAmount(gs);
            }
            else {
                creditRemainingAmount = returnOrder.getOpenThirdPartyAmount((Insurer)creditReceiver);
                transactionOpenAmount = selectedTransaction.getOpenThirdPartyAmount(null);
            }
            
            // The amount may not exceed either cap. Example: remaining credit 50.00 and open
            // transaction amount 30.00 accept 30.00 and reject 30.01, while credit 20.00 against
            // the same transaction rejects anything above 20.00.
            if (appliedAmount.compareTo(creditRemainingAmount) <= 0 && appliedAmount.compareTo(transactionOpenAmount) <= 0) {
                amountValid = true;
            }
        }
              
        // Enable/disable apply button
        applyButton.setEnabled(amountValid && invoiceTable.getSelectedRowCount() > 0);
        
    }

    private void setFieldsEnabled(boolean enabled)
    {
        creditNoField.setEnabled(enabled);
        creditDateField.setEnabled(enabled);
        creditAmountField.setEnabled(enabled);
    }
    
    /**
     * This method is called from within the constructor to initialize the form. 
     */
    private void initComponents() {

        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        invoiceTable = new DataGridTable();
        buttonPanel = new JPanel();
        applyButton = new JButton();
        closeButton = new JButton();
        creditPanel = new JPanel();
        creditNoLabel = new JLabel();
        creditDateLabel = new JLabel();
        creditAmountLabel = new JLabel();
        creditNoField = new JTextField();
        creditDateField = new JTextField();
        creditAmountField = new JTextField();
        applyingAmountLabel = new JLabel();
        applyingAmountField = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        // Title, button and label texts come from this bundle; the table border title, the icon
        // path and the date pattern come from the inherited guiLabels.
        ResourceBundle labels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(labels.getString("APPLY_TO_INVOICE_DIALOG_TITLE")); // NOI18N

        tablePanel.setPreferredSize(new Dimension(780, 303));

        scrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("UNPAID_INVOICES_TITLE"))); // NOI18N

        // Placeholder model only; the constructor installs the real model right after this method
        // returns.
        invoiceTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        invoiceTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        invoiceTable.setPreferredSize(null);
        invoiceTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(invoiceTable);

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE)
                .addContainerGap())
        );
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                .addContainerGap())
        );

        buttonPanel.setPreferredSize(new Dimension(780, 43));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        applyButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        applyButton.setText(labels.getString("APPLY_BUTTON")); // NOI18N
        // Stays disabled until updateApplyButtonState sees a selected row and an acceptable
        // amount.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new CreditToInvoiceApplyListener(this));
        buttonPanel.add(applyButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON")); // NOI18N
        closeButton.setMaximumSize(new Dimension(80, 32));
        closeButton.setMinimumSize(new Dimension(70, 32));
        closeButton.setPreferredSize(new Dimension(70, 34));
        closeButton.addActionListener(new CreditToInvoiceCloseListener(this));
        buttonPanel.add(closeButton);

        creditPanel.setMinimumSize(new Dimension(686, 100));
        creditPanel.setPreferredSize(new Dimension(686, 100));

        creditNoLabel.setText(labels.getString("CREDIT_NO_LABEL")); // NOI18N

        creditDateLabel.setText(labels.getString("CREDIT_DATE_LABEL")); // NOI18N

        creditAmountLabel.setText(labels.getString("CREDIT_AMOUNT_LABEL")); // NOI18N

        creditNoField.addActionListener(new AmountFieldActionListener(this));

        applyingAmountLabel.setText(labels.getString("APPLYING_AMOUNT_LABEL")); // NOI18N

        GroupLayout creditPanelLayout = new GroupLayout(creditPanel);
        creditPanel.setLayout(creditPanelLayout);
        creditPanelLayout.setHorizontalGroup(
            creditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(creditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(applyingAmountLabel)
                    .addComponent(creditNoLabel)
                    .addComponent(creditDateLabel)
                    .addComponent(creditAmountLabel))
                .addGap(29, 29, 29)
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(creditDateField, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(creditNoField, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(applyingAmountField, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(creditAmountField, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(477, Short.MAX_VALUE))
        );
        creditPanelLayout.setVerticalGroup(
            creditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, creditPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(creditNoLabel)
                    .addComponent(creditNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(creditDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(creditDateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(creditAmountLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(creditAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addGroup(creditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(applyingAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(applyingAmountLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 768, Short.MAX_VALUE)
                        .addGap(1, 1, 1))
                    .addComponent(creditPanel, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE))
                .addGap(11, 11, 11))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(creditPanel, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    void onApplyClicked(ActionEvent evt)
    {
        // Disable during credit application
        applyButton.setEnabled(false);
        
        // The dialog passes itself as the callback, so the controller reports back through
        // handleSuccess or handleError; type 0 applies client credit to the selected transaction,
        // which must then be a ClientOrder.
        if(creditReceiver.getType() == 0) {
        
            // Apply credit
            controller.applyClientCredit((Client)creditReceiver, returnOrder,
                (ClientOrder)selectedTransaction, appliedAmount, this);            
        }
        else {
            // Create new application to add to the Invoice
            List<InsurerPaymentCreditApplication> appliedAmounts = new ArrayList<InsurerPaymentCreditApplication>();
            // A single application for this insurer, carrying the return order's id and
            // transaction type, the amount, and the accounting id of the insurer's credit
            // allocation on the return order.
            appliedAmounts.add(new InsurerPaymentCreditApplication((Insurer)creditReceiver, returnOrder.getOrderId(), returnOrder.getTransactionType(), 
                    appliedAmount, returnOrder.getInsurerCreditAllocation((Insurer)creditReceiver).getAccountingID()));
                       
            // On the insurer path the selected transaction must be an Invoice.
            controller.applyInsurerCredit((Invoice)selectedTransaction, appliedAmounts, this);
        }
        
    }

    final void onCloseClicked(ActionEvent evt)
    {
        closeDialog(null);
    }

    final void onAmountFieldAction(ActionEvent e)
    {
    }

    private void closeDialog(WindowEvent evt)
    {
        // The owner window is re-enabled and focused before the dialog is hidden and released.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    /** Callback function from controller - non-visual return trip */
    @Override
    public void handleSuccess(Object result)
    {
        // Close dialog
        closeDialog(null);

        // Closing comes first, and the fields read below keep their values after dispose. Type 0
        // stores the amount as the order's exchange credit and asks the controller to refresh that
        // order; other types fire transactionChanged with old value null and new value
        // returnOrder, which PropertyChangeSupport delivers whenever returnOrder is non-null
        // because the two values differ.
        if(creditReceiver.getType() == 0) {
                       
            // Reflect applied amount in update list and view
            ((ClientOrder)selectedTransaction).setExchangeCredit(appliedAmount);
            controller.refreshClientOrder((ClientOrder)selectedTransaction, (Client)creditReceiver,
                    false, null, false, new ArrayList<>(), false, false);
        }
        else {
            // Notify that the return has been updated by application of payment
            changeSupport.firePropertyChange("transactionChanged", null, returnOrder);
        }
        
    }

    /** Callback function from controller - non-visual return trip */
    @Override
    public void handleError()
    {
       // Re-enable for reattempt
        applyButton.setEnabled(true);
    }   
    
    /**
     * Interface implementation to listen to property changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {     
        // Only paymentApplications changes recheck Apply; events with any other property name are
        // ignored.
        if (evt.getPropertyName().equals("paymentApplications"))
        {
            updateApplyButtonState();
        }
    }
        
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // This override does not call the superclass, so listeners registered here go to
        // changeSupport and receive transactionChanged from handleSuccess rather than the
        // component's own bound property changes.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Removes from the same changeSupport list that addPropertyChangeListener fills.
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
