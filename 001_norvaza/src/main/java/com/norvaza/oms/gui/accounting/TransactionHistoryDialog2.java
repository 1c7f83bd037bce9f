/*
 * Shows one accounts-receivable transaction's header details above a sortable table of related
 * transactions for a given credit receiver. The constructor builds the widgets, creates the table
 * model by reflection from a class name in the label bundle, and sorts rows descending on column
 * 0. It then loads the source transaction, the supplied list and, for client orders, the insurer
 * payments and credits. Finally setTransactionDetails fills the header fields and two table
 * columns are collapsed depending on receiver and transaction type. The close button re-enables
 * the parent window and disposes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.GeneralJournalEntry;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import org.apache.commons.beanutils.ConstructorUtils;

public class TransactionHistoryDialog2
    extends OMSDialog
    implements ResultCallback {

  protected MainWindowActions handler;
  /**
   * Pattern comes from the label bundle; the clinic time zone is applied when one is configured,
   * otherwise the formatter keeps the JVM default zone. Used only for the header date field.
   */
  protected SimpleDateFormat dateFormat;
  /**
   * Row source for historyTable, created by reflection in the constructor; the sorter and all
   * addTransactions calls go through it.
   */
  protected TransactionTableModel2 historyModel;
  /**
   * Sorter bound to historyModel, with one sort key that orders column 0 descending.
   */
  protected TableRowSorter<TransactionTableModel2> rowSorter;
  protected GeneralJournalEntry journalEntry;

  /** Creates new form TransactionHistoryDialog2 */
  public TransactionHistoryDialog2(java.awt.Frame parent, boolean modal, MainWindowActions handler,
                                   CreditReceiver payer, ARTransaction sourceTransaction,
                                   List<ARTransaction> arTransactions) {
    super(parent, modal);
    this.handler = handler;
    // The date pattern is looked up per locale from the label bundle rather than fixed in code.
    this.dateFormat = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
    if (gs.getClinicTimeZone() != null)
      dateFormat.setTimeZone(gs.getClinicTimeZone());

    // Must run before anything below, because it creates historyTable and every label and field
    // the later lines write to.
    initComponents();

    // initComponents sets single selection as well; this sets it directly on the selection model
    // again after the form is built.
    historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The model class name is read from the bundle key, and invokeExactConstructor needs a public
    // constructor whose parameter types are exactly (ResourceBundle, CreditReceiver). The result
    // is cast, so the class must be TransactionTableModel2 or a subclass. Any failure is logged
    // and not rethrown.
    try {
      Object[] argArray = new Object[] { guiLabels, payer };
      Class[] argTypes = new Class[] { ResourceBundle.class, CreditReceiver.class };
      historyModel = (TransactionTableModel2) ConstructorUtils.invokeExactConstructor(
          Class.forName(guiLabels.getString("TRANSACTION_HISTORY_TABLE_MODEL_COMPONENT_CLASS")),
          argArray, argTypes);
      historyTable.setModel(historyModel);
    } catch (Exception ex) {
      OMSClient.logErrorWithCause("Unable to instantiate TransactionHistoryTableModel", ex);
    }
    // The sorter wraps whatever model was built above; sort() is run once before it is installed
    // on the table, so the first paint already shows descending order.
    rowSorter = new TableRowSorter<TransactionTableModel2>(historyModel);
    List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
    sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
    rowSorter.setSortKeys(sortKeys);
    rowSorter.sort();
    historyTable.setRowSorter(rowSorter);

    // The source transaction is given to the model before any rows are added.
    historyModel.setSourceTransaction(sourceTransaction);
    historyModel.addTransactions(arTransactions);
    // receiver type 0 is the client; any other receiver is an insurer
    if (arTransactions != null && sourceTransaction.getTransactionType() == 1) {
      ClientOrder clientOrder = (ClientOrder) sourceTransaction;
      if (clientOrder.getInsurerPayments() != null && clientOrder.getInsurerPayments().size() > 0)
        historyModel.addTransactions(payer.getType() == 0 ? clientOrder.getInsurerPayments() : clientOrder.getInsurerPaymentsByInsurer((Insurer) payer));
      if (clientOrder.getInsurerReturnCredits() != null && clientOrder.getInsurerReturnCredits().size() > 0)
        historyModel.addTransactions(payer.getType() == 0 ? clientOrder.getInsurerReturnCredits() : clientOrder.getInsurerReturnCreditsByInsurer((Insurer) payer));
      if (clientOrder.getInsurerCredits() != null && clientOrder.getInsurerCredits().size() > 0)
        historyModel.addTransactions(payer.getType() == 0 ? clientOrder.getInsurerCredits() : clientOrder.getInsurerCreditsByInsurer((Insurer) payer));
      if (clientOrder.getInsurerMiscCredits() != null && clientOrder.getInsurerMiscCredits().size() > 0)
        historyModel.addTransactions(clientOrder.getInsurerMiscCredits());
    }

    // Runs after the rows are loaded; it only fills header widgets and the table border, not the
    // model.
    setTransactionDetails(payer, sourceTransaction);

    // hide column 4 for all but transaction types 1 and 4
    if (sourceTransaction.getTransactionType() != 1
        && sourceTransaction.getTransactionType() != 4) {
      // Setting both the minimum and the maximum width to zero collapses the column on screen
      // while its data stays in the model and the column count is unchanged.
      historyTable.getColumnModel().getColumn(4).setMinWidth(0);
      historyTable.getColumnModel().getColumn(4).setMaxWidth(0);
    }

    // hide column 2 depending on the receiver and transaction type
    if (payer == null
        || payer.getType() == 0 && sourceTransaction.getTransactionType() != 1
           && sourceTransaction.getTransactionType() != 2
        || payer.getType() != 0
           && (sourceTransaction.getTransactionType() == 6 || sourceTransaction.getTransactionType() == 4)) {
      // Since && binds tighter than ||, column 2 is hidden when there is no payer, when a client
      // receiver views any type but 1 or 2, or when an insurer receiver views type 6 or 4.
      // Example: client with type 3 hides it; insurer with type 1 shows it.
      historyTable.getColumnModel().getColumn(2).setMinWidth(0);
      historyTable.getColumnModel().getColumn(2).setMaxWidth(0);
    }

  }

  /**
   * Fills the header from the transaction and receiver. The shown number starts as the transaction
   * id and may be replaced with an insurer-specific invoice or credit number. Journal entries use
   * debit and credit account labels and accept a null payer; every other transaction reads payer
   * without a null check, so callers must pass a receiver for them.
   */
  protected void setTransactionDetails(CreditReceiver payer, ARTransaction transaction) {
    Long transactionNumber = transaction.getTransactionId();
    boolean isJournalEntry = (transaction instanceof GeneralJournalEntry);

    if (isJournalEntry) {
      GeneralJournalEntry je = (GeneralJournalEntry) transaction;
      partyLabel.setText(guiLabels.getString("DEBIT_LABEL"));
      creditLabel.setText(guiLabels.getString("CREDIT_LABEL"));
      numberLabel.setText(guiLabels.getString("ENTRY_NO_LABEL"));
      dateLabel.setText(guiLabels.getString("ENTRY_DATE_LABEL"));
      amountLabel.setText(guiLabels.getString("AMOUNT_LABEL"));
      // With no payer the party field falls back to the name of the entry's debit account, looked
      // up through gs.
      partyField.setText(payer != null ? payer.getName() : gs.getAccountByAccountId(je.getDebitAccountId()).getAccountName());
      creditAccountField.setText(gs.getAccountByAccountId(je.getCreditAccountId()).getAccountName());
      amountField.setText(OMSUtil.getStringDecimalFormat(transaction.getClientAmount(gs)));
    } else {
      // Non-journal transactions have no credit account, so that row is hidden and pack() re-lays
      // out the dialog without it.
      creditLabel.setVisible(false);
      creditAccountField.setVisible(false);
      pack();
      // Client receivers (type 0) see the client amount; any other receiver is cast to Insurer and
      // sees that insurer's third-party amount.
      if (payer.getType() == 0) {
        partyLabel.setText(guiLabels.getString("CLIENT_MENU") + ":");
        amountField.setText(OMSUtil.getStringDecimalFormat(transaction.getClientAmount(gs)));
      } else {
        partyLabel.setText(guiLabels.getString("INSURER_NAME_LABEL"));
        amountField.setText(OMSUtil.getStringDecimalFormat(transaction.getThirdPartyAmount((Insurer) payer)));
      }
      // Labels are built from the per-type key "AR_TRANSACTION_TYPE_" plus the type number; for
      // example type 3 reads key AR_TRANSACTION_TYPE_3 and appends the generic number label after
      // a space.
      numberLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType()) + " "
                          + guiLabels.getString("NUMBER_LABEL"));
      dateLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType()) + " "
                        + guiLabels.getString("DATE_LABEL"));
      amountLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType()) + " "
                          + guiLabels.getString("AMOUNT_LABEL"));
      partyField.setText(payer.getName());
    }
    // Formatted with dateFormat, so it shows the clinic time zone when one is set.
    dateField.setText(dateFormat.format(transaction.getTransactionDate()));
    // only transaction types 1, 2, 3, 13 and 7 show a balance
    if (transaction.getTransactionType() == 1
        || transaction.getTransactionType() == 3
        || transaction.getTransactionType() == 2
        || transaction.getTransactionType() == 13
        || transaction.getTransactionType() == 7) {
      // Same per-type prefix as the labels above, followed by the balance label.
      balanceLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType()) + " "
                           + guiLabels.getString("BALANCE_LABEL"));
      // Always overwritten below before it is shown.
      BigDecimal openAmount = BigDecimal.ZERO;
      // for insurer receivers, show the insurer's own credit/invoice number and payment details
      if (transaction.getTransactionType() != 13
          && (payer.getType() == 1
          || payer.getType() == 2)) {
        // For a return order, the first credit allocation whose insurer type and id both match the
        // payer supplies the credit id shown as the number; the found flag stops the loop at that
        // match. With no match the transaction id stays.
        if (transaction.getTransactionType() == 2) {
          boolean found = false;
          for (Iterator coverageIter = ((ReturnOrder) transaction).getInsurerCreditAllocation().iterator();
              coverageIter.hasNext() && !found; ) {
            InsurerCreditAllocation insurerCreditAllocation = (InsurerCreditAllocation) coverageIter.next();
            InsurerID insurerId = insurerCreditAllocation.getInsurerId();
            if (insurerId.getInsurerType() == payer.getType() && insurerId.getId() == payer.getId()) {
              transactionNumber = insurerCreditAllocation.getCreditId();
              found = true;
            }
          }
        } else if (transaction.getTransactionType() == 1) {
          boolean found = false;
          for (Iterator coverageIter = ((ClientOrder) transaction).getInsurerCoverage().iterator();
              coverageIter.hasNext() && !found; ) {
            InsurerOrderCoverage insurerOrderCoverage = (InsurerOrderCoverage) coverageIter.next();
            InsurerID insurerId = insurerOrderCoverage.getInsurerId();
            if (insurerId.getInsurerType() == payer.getType() && insurerId.getId() == payer.getId()) {
              transactionNumber = insurerOrderCoverage.getInvoiceNumber();
              found = true;
            }
          }
        } else if (transaction.getTransactionType() == 3) {
          // An insurer payment shows an unapplied balance instead of the per-type balance label.
          InsurerPayment payment = (InsurerPayment) transaction;
          balanceLabel.setText(guiLabels.getString("UNAPPLIED_BALANCE_LABEL"));
          // The credits-applied and total rows start hidden in initComponents and appear only when
          // the payment's credit amount is non-null and above zero.
          if (payment.getCreditAmount() != null && payment.getCreditAmount().compareTo(BigDecimal.ZERO) > 0) {
            creditsAppliedLabel.setVisible(true);
            creditsAppliedField.setVisible(true);
            creditsAppliedField.setText(OMSUtil.getStringDecimalFormat(payment.getCreditAmount()));
            totalLabel.setVisible(true);
            totalField.setVisible(true);
            totalField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount()));
            // The tooltip is HTML: each credit application adds a number line and an amount line,
            // and entries after the first are preceded by an extra break. Two applications give
            // "No 5<br>Amt 10.00<br><br>No 7<br>Amt 2.50<br>" inside html tags.
            StringBuilder creditsAppliedTooltip = new StringBuilder();
            for (InsurerPaymentCreditApplication insurerPaymentCreditApplication
                : (List<InsurerPaymentCreditApplication>) (List) payment.getCreditApplications()) {
              if (!creditsAppliedTooltip.toString().isEmpty())
                creditsAppliedTooltip.append("<br>");
              creditsAppliedTooltip.append(guiLabels.getString("CREDIT_NO_LABEL") + " " + insurerPaymentCreditApplication.getApplicationTxnId()
                                           + "<br>");
              creditsAppliedTooltip.append(guiLabels.getString("CREDIT_AMOUNT_LABEL") + " "
                                           + OMSUtil.getStringDecimalFormat(insurerPaymentCreditApplication.getAppliedAmount())
                                           + "<br>");
            }
            // Set only when at least one application was listed, so a payment with a credit amount
            // but no applications keeps no tooltip.
            if (!creditsAppliedTooltip.toString().isEmpty())
              creditsAppliedField.setToolTipText("<html>" + creditsAppliedTooltip.toString() + "</html>");
          }
          // With a positive credit the amount field shows the payment less the credit, while the
          // total field shows the full payment; payment 100.00 and credit 30.00 show 70.00 and
          // 100.00. Otherwise it shows the full payment amount.
          if (payment.getCreditAmount() != null && payment.getCreditAmount().compareTo(BigDecimal.ZERO) > 0)
            amountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount().subtract(payment.getCreditAmount())));
          else
            amountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount()));
        }
      }
      // An InsurerARTransaction always takes the payer's third-party open amount; other
      // transactions use the client open amount for a type 0 receiver and the third-party open
      // amount for any other.
      openAmount = ((transaction instanceof InsurerARTransaction)
                    ? transaction.getOpenThirdPartyAmount((Insurer) payer)
                    : (payer.getType() == 0
                       ? transaction.getOpenClientAmount(gs)
                       : transaction.getOpenThirdPartyAmount((Insurer) payer)));
      balanceField.setText(OMSUtil.getStringDecimalFormat(openAmount));
    } else {
      // Types outside the list above show no balance row at all.
      balanceLabel.setVisible(false);
      balanceField.setVisible(false);
    }

    // Shows either the transaction id or the insurer-specific number chosen above.
    numberField.setText(transactionNumber.toString());
    // Journal entries get a fixed linked-transactions title; every other transaction gets a title
    // keyed by its type number.
    TitledBorder tableBorder = BorderFactory.createTitledBorder(
        isJournalEntry
        ? guiLabels.getString("LINKED_TRANSACTIONS_LABEL")
        : guiLabels.getString("TRANSACTION_HISTORY_LABEL_" + transaction.getTransactionType()));
    tableScrollPane.setBorder(tableBorder);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  //<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Widgets are created here with placeholder texts that the constructor and
    // setTransactionDetails replace.
    detailsPanel = new javax.swing.JPanel();
    partyLabel = new javax.swing.JLabel();
    numberLabel = new javax.swing.JLabel();
    dateLabel = new javax.swing.JLabel();
    amountLabel = new javax.swing.JLabel();
    balanceLabel = new javax.swing.JLabel();
    partyField = new javax.swing.JTextField();
    numberField = new javax.swing.JTextField();
    dateField = new javax.swing.JTextField();
    amountField = new javax.swing.JTextField();
    balanceField = new javax.swing.JTextField();
    creditLabel = new javax.swing.JLabel();
    creditAccountField = new javax.swing.JTextField();
    creditsAppliedLabel = new javax.swing.JLabel();
    creditsAppliedField = new javax.swing.JTextField();
    totalLabel = new javax.swing.JLabel();
    totalField = new javax.swing.JTextField();
    buttonPanel = new javax.swing.JPanel();
    closeButton = new javax.swing.JButton();
    tableScrollPane = new javax.swing.JScrollPane();
    historyTable = new DataGridTable();

    // Closing from the window frame disposes the dialog directly, without going through
    // closeDialog.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // This bundle is loaded by path here, separately from guiLabels, and supplies only the title
    // and the close button text.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
    setTitle(bundle.getString("TRANSACTION_HISTORY_DIALOG_TITLE"));
    // The dialog has a fixed preferred size of 820 by 555 and cannot be resized, so the table
    // height below is fixed too.
    setPreferredSize(new java.awt.Dimension(820, 555));
    setResizable(false);

    // Labels sit in grid columns 0 and 2 and fields in columns 1 and 3; rows run party 0, credit
    // 2, number 4, date 6, amount and balance 8, credits applied and total 10, with each field
    // spanning two rows.
    detailsPanel.setLayout(new java.awt.GridBagLayout());

    partyLabel.setText("jLabel1");
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.ipadx = 65;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints2.insets = new java.awt.Insets(4, 0, 0, 0);
    detailsPanel.add(partyLabel, gridBagConstraints2);

    numberLabel.setText("jLabel2");
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 4;
    gridBagConstraints3.ipadx = 65;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints3.insets = new java.awt.Insets(16, 0, 0, 0);
    detailsPanel.add(numberLabel, gridBagConstraints3);

    dateLabel.setText("jLabel3");
    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 6;
    gridBagConstraints4.ipadx = 65;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints4.insets = new java.awt.Insets(16, 0, 0, 0);
    detailsPanel.add(dateLabel, gridBagConstraints4);

    amountLabel.setText("jLabel4");
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 8;
    gridBagConstraints5.ipadx = 65;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints5.insets = new java.awt.Insets(16, 0, 0, 0);
    detailsPanel.add(amountLabel, gridBagConstraints5);

    balanceLabel.setText("jLabel5");
    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 8;
    gridBagConstraints6.ipadx = 65;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints6.insets = new java.awt.Insets(16, 20, 0, 0);
    detailsPanel.add(balanceLabel, gridBagConstraints6);

    partyField.setText("jTextField1");
    // Header fields are disabled so they act as read-only displays.
    partyField.setEnabled(false);
    partyField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.gridheight = 2;
    gridBagConstraints7.ipadx = 199;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints7.insets = new java.awt.Insets(0, 6, 0, 0);
    detailsPanel.add(partyField, gridBagConstraints7);

    numberField.setText("jTextField2");
    numberField.setEnabled(false);
    numberField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.gridheight = 2;
    gridBagConstraints8.ipadx = 199;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints8.insets = new java.awt.Insets(12, 6, 0, 0);
    detailsPanel.add(numberField, gridBagConstraints8);

    dateField.setText("jTextField3");
    dateField.setEnabled(false);
    dateField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 6;
    gridBagConstraints9.gridheight = 2;
    gridBagConstraints9.ipadx = 199;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints9.insets = new java.awt.Insets(12, 6, 0, 0);
    detailsPanel.add(dateField, gridBagConstraints9);

    amountField.setText("jTextField4");
    amountField.setEnabled(false);
    amountField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 1;
    gridBagConstraints10.gridy = 8;
    gridBagConstraints10.gridheight = 2;
    gridBagConstraints10.ipadx = 199;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints10.insets = new java.awt.Insets(12, 6, 0, 0);
    detailsPanel.add(amountField, gridBagConstraints10);

    balanceField.setText("jTextField5");
    balanceField.setEnabled(false);
    balanceField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 3;
    gridBagConstraints11.gridy = 8;
    gridBagConstraints11.gridheight = 2;
    gridBagConstraints11.ipadx = 199;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints11.insets = new java.awt.Insets(12, 6, 0, 0);
    detailsPanel.add(balanceField, gridBagConstraints11);

    creditLabel.setText("jLabel1");
    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 2;
    gridBagConstraints12.ipadx = 65;
    gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints12.insets = new java.awt.Insets(16, 0, 0, 0);
    detailsPanel.add(creditLabel, gridBagConstraints12);

    creditAccountField.setText("jTextField1");
    creditAccountField.setEnabled(false);
    creditAccountField.setMaximumSize(new java.awt.Dimension(213, 22));
    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.gridheight = 2;
    gridBagConstraints13.ipadx = 199;
    gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints13.insets = new java.awt.Insets(12, 6, 0, 0);
    detailsPanel.add(creditAccountField, gridBagConstraints13);

    // Starts hidden; setTransactionDetails shows it only for an insurer payment with a positive
    // credit amount.
    creditsAppliedLabel.setText(guiLabels.getString("CREDITS_APPLIED_LABEL"));
    creditsAppliedLabel.setVisible(false);
    java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 10;
    gridBagConstraints14.ipadx = 65;
    gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints14.insets = new java.awt.Insets(16, 0, 0, 0);
    detailsPanel.add(creditsAppliedLabel, gridBagConstraints14);

    creditsAppliedField.setEnabled(false);
    creditsAppliedField.setVisible(false);
    java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
    gridBagConstraints15.gridx = 1;
    gridBagConstraints15.gridy = 10;
    gridBagConstraints15.gridheight = 2;
    gridBagConstraints15.ipadx = 199;
    gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
    // The bottom inset of 18 on the last row keeps space under the details panel when these rows
    // are visible.
    gridBagConstraints15.insets = new java.awt.Insets(12, 6, 18, 0);
    detailsPanel.add(creditsAppliedField, gridBagConstraints15);

    // Hidden with the credits-applied row and shown under the same condition.
    totalLabel.setText(guiLabels.getString("TOTAL_AMOUNT_LABEL"));
    totalLabel.setVisible(false);
    java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
    gridBagConstraints16.gridx = 2;
    gridBagConstraints16.gridy = 10;
    gridBagConstraints16.ipadx = 65;
    gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints16.insets = new java.awt.Insets(16, 20, 0, 0);
    detailsPanel.add(totalLabel, gridBagConstraints16);

    totalField.setEnabled(false);
    totalField.setVisible(false);
    java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
    gridBagConstraints17.gridx = 3;
    gridBagConstraints17.gridy = 10;
    gridBagConstraints17.gridheight = 2;
    gridBagConstraints17.ipadx = 199;
    gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints17.insets = new java.awt.Insets(12, 6, 18, 0);
    detailsPanel.add(totalField, gridBagConstraints17);

    buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

    closeButton.setText(bundle.getString("CLOSE_BUTTON"));
    closeButton.setMaximumSize(null);
    closeButton.setMinimumSize(new java.awt.Dimension(70, 32));
    closeButton.setPreferredSize(new java.awt.Dimension(70, 32));
    // Routes clicks to onCloseButton, which closes through closeDialog.
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCloseButton(evt);
      }
    });

    buttonPanel.add(closeButton);

    // Placeholder four-column model, replaced in the constructor by the reflected historyModel.
    historyTable.setModel(new javax.swing.table.DefaultTableModel(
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
    // Resizing a column takes or gives width only to the column next to it.
    historyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
    historyTable.setPreferredSize(null);
    historyTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    tableScrollPane.setViewportView(historyTable);

    // Vertically the details panel keeps its preferred height, the table scroll pane is fixed at
    // 282 pixels, a 12 pixel gap follows, and the button panel takes what remains.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 768, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
      .addComponent(tableScrollPane, javax.swing.GroupLayout.Alignment.TRAILING))
      .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(tableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 282, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addGap(12, 12, 12)
      .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap())
    );

    // Sizes the dialog to the preferred size set above.
    pack();
  }//</editor-fold>//GEN-END:initComponents

  /**
   * The event is not used; closing always goes through closeDialog with a null window event.
   */
  private void onCloseButton(ActionEvent evt) {//GEN-FIRST:event_onCloseButton
    closeDialog(null);
  }//GEN-LAST:event_onCloseButton

  /** Closes the dialog */
  private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // The parent, inherited from OMSDialog, is re-enabled and given focus before this dialog is
    // hidden and its resources released by dispose().
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }//GEN-LAST:event_closeDialog

  /**
   * Both ResultCallback methods are empty, so results delivered to this dialog change nothing on
   * screen.
   */
  @Override
  public void handleSuccess(Object result) {
  }

  @Override
  public void handleError() {
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel amountLabel;
  private javax.swing.JTextField amountField;
  private javax.swing.JLabel balanceLabel;
  /**
   * The balance, credits-applied and total widgets are protected, unlike most widgets here, so
   * subclasses can read or change them.
   */
  protected javax.swing.JTextField balanceField;
  private javax.swing.JPanel buttonPanel;
  private javax.swing.JButton closeButton;
  private javax.swing.JLabel creditLabel;
  private javax.swing.JTextField creditAccountField;
  protected javax.swing.JLabel creditsAppliedLabel;
  protected javax.swing.JTextField creditsAppliedField;
  private javax.swing.JLabel dateLabel;
  private javax.swing.JTextField dateField;
  private javax.swing.JPanel detailsPanel;
  private javax.swing.JLabel numberLabel;
  private javax.swing.JTextField numberField;
  private javax.swing.JScrollPane tableScrollPane;
  private javax.swing.JTable historyTable;
  private javax.swing.JLabel partyLabel;
  private javax.swing.JTextField partyField;
  protected javax.swing.JLabel totalLabel;
  protected javax.swing.JTextField totalField;
  // End of variables declaration//GEN-END:variables

}
