/*
 * Edits an existing client or insurer payment. The constructor decides the edit locks, copies the
 * payment's applications into a table model, loads the payment methods and fills the form from the
 * payment and its receiver. Amounts are checked again when the table model reports changed
 * applications or when applied credits come back from ApplyCreditsDialog. Saving writes the form
 * into a clone of the payment, rebuilds the clone's application lists from the table and passes it
 * to the controller with this dialog as the ResultCallback. handleSuccess then fires a
 * "transactionChanged" event and closes the dialog, while handleError turns Save back on.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.accounting.InvoicePaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Acts as its own ResultCallback for the controller's save calls and as a PropertyChangeListener
 * for the application table model and for ApplyCreditsDialog. Listeners added through the
 * overridden add and remove methods go to a separate PropertyChangeSupport rather than to the
 * component's inherited support.
 */
public class EditPaymentDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

   private static final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

   protected MainWindowActions controller;
   protected PaymentApplicationTableModel applicationTableModel;
   protected TableRowSorter<PaymentApplicationTableModel> rowSorter;
   protected Payment payment;
   /**
    * Within this class only handleSuccess fires on this support, so outside listeners hear of a
    * payment change only once a save has succeeded.
    */
   protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
   /**
    * Set to false when the stored transaction date fails the backdate check. While false, the lock
    * checks warn and pull focus away from the amount field, the date field and the date chooser.
    */
   protected boolean transactionEditable = true;
   /**
    * Set to false only for a deposited payment when an accounting system is present. This locks
    * the amount field but not the date.
    */
   protected boolean amountEditable = true;
   /**
    * Becomes false as soon as a client payment has at least one refund application. After that,
    * onSelectClient refuses to move the payment to another client.
    */
   protected boolean clientRefundFree = true;
   /**
    * Holds the warning text that the lock checks show. It is set only together with one of the two
    * locks, so it can be null when nothing is locked.
    */
   protected String editBlockMessage;
   protected CreditReceiver receiver;
   /**
    * Stays null unless backdating is not based on the latest similar transaction. It is passed as
    * the last argument of the date validity check.
    */
   protected Date transactionDateLimit = null;
   /**
    * Stays null until setClient runs. When it is not null, saveClientPayment moves the payment to
    * this client and drops the applications in the clone.
    */
   protected Long clientId = null;
   protected String clientName = null;

   /**
    * Order matters here. The locks are decided before the components exist, and the table model
    * and combo models must be set before populateFields selects items and fills fields from the
    * payment.
    */
   public EditPaymentDialog(java.awt.Frame parent, boolean modal, final MainWindowActions controller,
                            CreditReceiver receiver, Payment payment)
   {
      super(parent, modal);
      this.controller = controller;
      this.payment = payment;
      this.receiver = receiver;

      // The date limit is looked up only in this mode. Otherwise null goes into the validity check
      // below.
      if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
         transactionDateLimit = controller.getTransactionDateLimit(this.payment);
      }

      // The deposit check takes priority over the date check. A deposited payment under an
      // accounting system locks only the amount, the date window is never tested, and
      // transactionEditable stays true.
      if (gs.hasAccountingSystem() && this.payment.isDeposited()) {
         amountEditable = false;
         editBlockMessage = guiLabels.getString("CANNOT_EDIT_DEPOSITED_PAYMENT_AMOUNT_MESSAGE");
      }
      else if (!OMSUtil.isTransactionDateValid(this.payment.getTransactionDate(),
                                               controller.getCurrentDate(),
                                               OMSClient.getBackdateGracePeriod(),
                                               OMSClient.getBackdateGracePeriodDays(),
                                               OMSClient.isFutureDateAccountingAllowed(this.payment.getTransactionType()),
                                               transactionDateLimit))
      {
         // A date outside the allowed window locks both amount and date. The month-based message
         // is the default for this case.
         transactionEditable = false;
         editBlockMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_CURRENT_MONTH_MESSAGE");
         // The grace-period message replaces the month message when the grace period in days is
         // zero or more, or when future-dated accounting is not allowed for this transaction type.
         if (OMSClient.getBackdateGracePeriodDays() >= 0 || !OMSClient.isFutureDateAccountingAllowed(this.payment.getTransactionType())) {
            editBlockMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_GRACE_PERIOD_MESSAGE");
         }
      }

      initComponents();
      historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // The dialog registers with the model, and propertyChange answers its "paymentApplications"
      // event by calling validateAmounts.
      applicationTableModel = new PaymentApplicationTableModel(guiLabels);
      applicationTableModel.addChangeListener(this);
      historyTable.setModel(applicationTableModel);

      // The sorter wraps the same model, so the user can sort the rows without changing the order
      // of the model.
      rowSorter = new TableRowSorter<PaymentApplicationTableModel>(applicationTableModel);
      historyTable.setRowSorter(rowSorter);

      // New application objects are built from the payment's values. The table therefore works on
      // new instances, not on the application objects the payment holds.
      List<PaymentApplication> applications = new ArrayList<PaymentApplication>();

      // Receiver type 0 takes the client path, where the payment is cast to ClientPayment. Any
      // other type is handled as an insurer payment, and the casts fail if the payment is of the
      // other class.
      if (receiver.getType() == 0) {
         ClientPayment clientPayment = (ClientPayment) payment;

         // Each order application is cast to ClientPaymentOrderApplication to read its invoice
         // number. The copy then keeps the transaction id, invoice number, amount and accounting
         // id.
         for (PaymentApplication pa: clientPayment.getOrderApplications()) {
            applications.add(new ClientPaymentOrderApplication(
               pa.getApplicationTxnId(), ((ClientPaymentOrderApplication) pa).getInvoiceNumber(),
               pa.getAppliedAmount(), pa.getTxnAccountingId()
            ));
         }

         for (PaymentRefundApplication pa: clientPayment.getRefundApplications()) {
            applications.add(new PaymentRefundApplication(
               pa.getApplicationTxnId(), pa.getAppliedAmount(), pa.getTxnAccountingId()
            ));

            // One refund application is enough to block changing the client.
            clientRefundFree = false;
         }
      }
      else {
         InsurerPayment insurerPayment = (InsurerPayment) payment;

         // The InsurerPaymentApplication constructor takes the accounting id before the amount,
         // which is the reverse of the client order constructor above.
         for (InsurerPaymentApplication pa: insurerPayment.getPaymentApplications()) {
            applications.add(new InsurerPaymentApplication(
               pa.getApplicationTxnId(), pa.getInvoiceNumber(), pa.getTxnAccountingId(), pa.getAppliedAmount()
            ));
         }

         for (PaymentRefundApplication pa: insurerPayment.getRefundApplications()) {
            applications.add(new PaymentRefundApplication(
               pa.getApplicationTxnId(), pa.getAppliedAmount(), pa.getTxnAccountingId()
            ));
         }

         // For insurers the ellipsis button is hidden. The name field is added again with
         // gridwidth 2, which moves it to new constraints in the same panel so it also covers the
         // button's column.
         ellipsisButton.setVisible(false);

         GridBagConstraints insurerClientNameFieldConstraints = new GridBagConstraints();
         insurerClientNameFieldConstraints.gridx = 1;
         insurerClientNameFieldConstraints.gridy = 0;
         insurerClientNameFieldConstraints.gridwidth = 2;
         insurerClientNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
         insurerClientNameFieldConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
         insurerClientNameFieldConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
         topPanel.add(clientNameField, insurerClientNameFieldConstraints);
      }

      // The rows are given first and the transaction after, so the model already holds the copied
      // applications when it receives the payment.
      applicationTableModel.setApplications(applications);
      applicationTableModel.setTransaction(payment);

      // Only active payment methods are listed. The payment's current method is appended even if
      // it is inactive, so the combo can still show and keep it.
      ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();

      for (PaymentMethod method: OMSClient.getGlobalSettings().getPaymentMethods()) {
         if (method.isActive()) {
            methods.add(method);
         }
      }

      if (this.payment != null) {
         PaymentMethod selectedItem = OMSClient.getGlobalSettings().getPaymentMethod(this.payment.getPaymentMethodId());

         // This relies on PaymentMethod equality, so a method that is already in the active list
         // is not added twice.
         if (!methods.contains(selectedItem)) {
            methods.add(selectedItem);
         }
      }

      // The methods are sorted by their natural ordering, which PaymentMethod must provide for
      // Collections.sort to work.
      Collections.sort(methods);
      DefaultComboBoxModel paymentModel = new DefaultComboBoxModel(methods.toArray());
      paymentMethodCombo.setModel(paymentModel);

      // Init validation listeners
      ChangeDocumentListener changeListener = new ChangeDocumentListener(this);
      amountField.getDocument().addDocumentListener(changeListener);
      memoField.getDocument().addDocumentListener(changeListener);
      chequeNumberField.getDocument().addDocumentListener(changeListener);

      // Populate text fields
      populateFields();

      // Add listeners
      dateChooser.getMonthView().addActionListener(new TransactionDateListener(this));

      ComboPopupListener comboPopupListener = new ComboPopupListener(false, false);
      comboPopupListener.setPopupWidth(0);
      tripCombo.addPopupMenuListener(comboPopupListener);

      // The Edit Credits button is shown only for insurer payments whose credit application list
      // is not null and not empty.
      editCreditsButton.setVisible(payment instanceof InsurerPayment &&
                                   ((InsurerPayment) payment).getCreditApplications() != null &&
                                   !((InsurerPayment) payment).getCreditApplications().isEmpty());
   }

   /**
    * Called once from the constructor after the combo models are set, because it selects the
    * payment's trip and method in them. Client and insurer payments get different labels and rows,
    * and later steps disable fields depending on how the payment was made.
    */
   private void populateFields() {
      if (receiver.getType() == 0) {
         ClientPayment cp = (ClientPayment) payment;

         partyLabel.setText(guiLabels.getString("CLIENT_MENU"));
         chequeNumberField.setText(cp.getChequeNumber());
         // The balance caption is the localized transaction type name followed by the balance
         // label, using the key "AR_TRANSACTION_TYPE_" plus the type.
         balanceLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + payment.getTransactionType()) + " " + guiLabels.getString("BALANCE_LABEL"));
      }
      else {
         InsurerPayment ip = (InsurerPayment) payment;

         partyLabel.setText(guiLabels.getString("INSURER_LABEL"));
         // For insurers the cheque-number row is relabelled with the location label and the cheque
         // field is removed. The trip combo in the same row stays.
         chequeNumberLabel.setText(guiLabels.getString("LOCATION_LABEL"));
         detailsPanel.remove(chequeNumberField);
         balanceLabel.setText(guiLabels.getString("UNAPPLIED_BALANCE_LABEL"));

         // The credit rows show only when the credit amount is above zero. The credits field shows
         // the credit and the total field shows the full payment amount, while the amount field
         // further down shows the rest.
         if (ip.getCreditAmount() != null && ip.getCreditAmount().compareTo(BigDecimal.ZERO) > 0) {
            creditsAppliedLabel.setVisible(true);
            creditsAppliedField.setVisible(true);
            creditsAppliedField.setText(OMSUtil.getStringDecimalFormat(ip.getCreditAmount()));
            totalAmountLabel.setVisible(true);
            totalAmountField.setVisible(true);
            totalAmountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount()));

            StringBuilder b = new StringBuilder();

            // Each credit adds a number line and an amount line. A <br> separates entries after
            // the first one, and the tooltip is wrapped in <html> so Swing renders the breaks.
            for (InsurerPaymentCreditApplication cra : ip.getCreditApplications()) {
               if (!b.toString().isEmpty()) {
                  b.append("<br>");
               }

               b.append(guiLabels.getString("CREDIT_NO_LABEL") + " " + cra.getApplicationTxnId() + "<br>");
               b.append(guiLabels.getString("CREDIT_AMOUNT_LABEL") + " " +
                        OMSUtil.getStringDecimalFormat(cra.getAppliedAmount()) + "<br>");
            }

            // If the payment has no credit applications, the builder stays empty and no tooltip is
            // set.
            if (!b.toString().isEmpty()) {
               creditsAppliedField.setToolTipText("<html>" + b.toString() + "</html>");
            }
         }
      }

      // A payment with a gateway response has its method, amount, date field and date chooser
      // disabled.
      if (payment.getGatewayResponse() != null) {
         paymentMethodCombo.setEnabled(false);
         amountField.setEnabled(false);
         dateField.setEnabled(false);
         dateChooser.setEnabled(false);
      }

      // Financing payments keep their date editable but have the method and amount disabled.
      if (payment.isFinancingPayment()) {
         paymentMethodCombo.setEnabled(false);
         amountField.setEnabled(false);
      }

      // The amount field is disabled for any deposited payment, even without an accounting system.
      // The constructor's amount lock, by contrast, needs both conditions.
      if (payment.isDeposited()) {
         amountField.setEnabled(false);
      }

      // These three captions prefix "number", "date" and "amount" in lower case with the localized
      // transaction type name.
      numberLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + payment.getTransactionType()) + " " + guiLabels.getString("NUMBER_LABEL").toLowerCase());
      dateLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + payment.getTransactionType()) + " " + guiLabels.getString("DATE_LABEL").toLowerCase());
      amountLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + payment.getTransactionType()) + " " + guiLabels.getString("AMOUNT_LABEL").toLowerCase());
      // The receiver's name is shown first. setClient overwrites it if the user picks another
      // client.
      clientNameField.setText(receiver.getName());
      transactionIdField.setText(payment.getTransactionId().toString());
      unusedAmountField.setText(OMSUtil.getStringDecimalFormat(payment.getUnusedAmount()));
      memoField.setText(payment.getMemo());

      // With credits applied, the amount field shows only the cash part. For example, a 150.00
      // payment with 50.00 of credit shows 100.00 here. validateAmounts and saveInsurerPayment add
      // the credits back.
      if (payment instanceof InsurerPayment &&
          ((InsurerPayment) payment).getCreditAmount() != null &&
          ((InsurerPayment) payment).getCreditAmount().compareTo(BigDecimal.ZERO) > 0)
      {
         amountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount().subtract(((InsurerPayment) payment).getCreditAmount())));
      }
      else {
         amountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount()));
      }

      // The trip and method are matched by the objects that global settings return for the
      // payment's ids. This relies on equality with the items in each combo's model.
      tripCombo.setSelectedItem(gs.getTrip(payment.getTripId()));
      paymentMethodCombo.setSelectedItem(OMSClient.getGlobalSettings().getPaymentMethod(payment.getPaymentMethodId()));
      // The date field is filled only when the chooser has a date, so a null payment date leaves
      // the field as it was.
      dateChooser.setSelectedDate(payment.getTransactionDate());

      if (dateChooser.getSelectedDate() != null) {
         dateField.setText(OMSClient.getDateFormat().format(dateChooser.getSelectedDate()));
      }

      // The error label starts hidden even though initComponents gave it the over-applied text.
      errorLabel.setVisible(false);
   }

   @Override
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      propertyChangeSupport.addPropertyChangeListener(listener);
   }

   @Override
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      propertyChangeSupport.removePropertyChangeListener(listener);
   }

   /**
    * Validates the amounts in the form
    */
   protected void validateAmounts() {
      // Its result only enables or disables Save. A valid amount must match CURRENCY_VALID_ENTRY,
      // must be above zero once credits are added, must not be less than the sum of applied rows,
      // and the chosen date must not fall after the earliest refund. The unused-balance field and,
      // for insurers, the total field are updated as a side effect.
      boolean valid = false;
      BigDecimal paymentAmount = null;
      BigDecimal appliedSum;

      valid = amountField.getText().matches(guiLabels.getString("CURRENCY_VALID_ENTRY"));
      // A null parse result becomes zero, so it also fails the positive-amount check below.
      paymentAmount = OMSUtil.zeroIfNull(OMSUtil.getBigDecimal(amountField.getText()));

      if (payment instanceof InsurerPayment && ((InsurerPayment) payment).getCreditAmount() != null &&
          ((InsurerPayment) payment).getCreditAmount().compareTo(BigDecimal.ZERO) > 0)
      {
         // The credits field is added back so that every comparison uses the full payment. For
         // example, 100.00 typed plus 50.00 of credit gives 150.00.
         paymentAmount = paymentAmount.add(OMSUtil.getBigDecimal(creditsAppliedField.getText()));
      }

      if (paymentAmount != null) {
         valid = valid && (paymentAmount.compareTo(BigDecimal.ZERO) > 0);

         appliedSum = BigDecimal.ZERO;

         // Only rows that the model reports as applied are summed. With no applied rows the
         // over-applied check is skipped and the error label keeps its current state.
         if (applicationTableModel.getAppliedApplications(true).size() > 0) {
            for (PaymentApplication pa: applicationTableModel.getAppliedApplications(true)) {
               appliedSum = appliedSum.add(pa.getAppliedAmount());
            }

            // If 120.00 is applied against a 100.00 payment, the form becomes invalid and the
            // over-applied message is shown. If 100.00 is applied, it passes.
            valid = valid && (paymentAmount.compareTo(appliedSum) >= 0);

            if (paymentAmount.compareTo(appliedSum) < 0) {
               errorLabel.setVisible(true);
               errorLabel.setText(guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_PAYMENT_AMOUNT_LABEL"));
            }
            else {
               errorLabel.setVisible(false);
            }
         }

         // Amounts already applied through credit applications are added only after the validity
         // check, so they lower the unused balance without making the form invalid. For example,
         // 150.00 minus 80.00 on invoices minus 20.00 on credits shows 50.00.
         if (payment instanceof InsurerPayment) {
            appliedSum = appliedSum.add(((InsurerPayment) payment).getAppliedToCreditApplicationAmount());
            totalAmountField.setText(OMSUtil.getStringDecimalFormat(paymentAmount));
         }

         // The unused balance can be negative when the applied rows exceed the amount.
         unusedAmountField.setText(OMSUtil.getStringDecimalFormat(paymentAmount.subtract(appliedSum)));
      }
      else {
         valid = false;
      }

      // The refund date check runs only when the form is still valid, the payment has refunds and
      // a date is chosen. So an over-applied message is never replaced by the refund message.
      if (valid && !payment.getRefundApplications().isEmpty() && dateChooser.getSelectedDate() != null) {
         PaymentRefundApplication earliestRefund = payment.getEarliestRefundApplication();
         Calendar paymentCal = Calendar.getInstance();
         paymentCal.setTime(dateChooser.getSelectedDate());
         Calendar refundCal = Calendar.getInstance();
         // The refund's time of day is overwritten with the chosen date's time, so only the
         // calendar days in the default time zone are compared. A payment on the same day as the
         // earliest refund passes, and one a day later fails.
         refundCal.setTime(earliestRefund.getRefundTime());
         refundCal.set(Calendar.HOUR_OF_DAY, paymentCal.get(Calendar.HOUR_OF_DAY));
         refundCal.set(Calendar.MINUTE, paymentCal.get(Calendar.MINUTE));
         refundCal.set(Calendar.SECOND, paymentCal.get(Calendar.SECOND));
         refundCal.set(Calendar.MILLISECOND, paymentCal.get(Calendar.MILLISECOND));

         valid = !paymentCal.after(refundCal);

         if (!valid) {
            errorLabel.setText(guiLabels.getString("PAYMENT_CANNOT_OCCUR_AFTER_REFUND_DATE_LABEL"));
            errorLabel.setVisible(true);
         }
      }

      // Any earlier error is hidden once every check passes.
      if (valid) {
         errorLabel.setVisible(false);
      }

      saveButton.setEnabled(valid);
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings({"unchecked", "rawtypes"})
   private void initComponents() {
      // Builds the form. The top panel (party, number, date, amount and credits rows) sits at
      // column 0 and the details panel (memo, payment method, cheque and trip, balance and total
      // rows) at column 1 of row 0. The history table, error panel and buttons take rows 1 to 3
      // across both columns.
      topPanel = new JPanel();
      partyLabel = new JLabel();
      numberLabel = new JLabel();
      dateLabel = new JLabel();
      amountLabel = new JLabel();
      clientNameField = new JTextField();
      transactionIdField = new JTextField();
      amountField = new JTextField();
      dateField = new MaskedTextField();
      // The chooser starts at the current date in the clinic time zone. populateFields then
      // replaces that with the payment's date.
      dateChooser = new CalendarButton(new Date(), gs.getClinicTimeZone());
      ellipsisButton = new JButton();
      creditsAppliedLabel = new JLabel();
      creditsAppliedField = new JTextField();
      buttonPanel = new JPanel();
      saveButton = new JButton();
      editCreditsButton = new JButton();
      closeButton = new JButton();
      historyScrollPane = new JScrollPane();
      historyTable = new DataGridTable();
      errorPanel = new JPanel();
      errorLabel = new JLabel();
      detailsPanel = new JPanel();
      balanceLabel = new JLabel();
      unusedAmountField = new JTextField();
      memoLabel = new JLabel();
      // The memo filter's first argument is 0 for receiver type 0. Otherwise it is 20 with an
      // accounting system and 100 without, the same as the cheque field's filter below.
      memoField = new FilteredTextField(
         new InputValidatingFilter(receiver.getType() == 0 ? 0 :
            OMSClient.getGlobalSettings().hasAccountingSystem() ? 20 : 100,
            guiLabels.getString("PAYMENT_MEMO_VALID_CHARS"), false)
      );
      paymentMethodLabel = new JLabel();
      paymentMethodCombo = new JComboBox();
      chequeNumberLabel = new JLabel();
      chequeNumberField = new FilteredTextField(
         new InputValidatingFilter(
            OMSClient.getGlobalSettings().hasAccountingSystem() ? 20 : 100,
            guiLabels.getString("PAYMENT_MEMO_VALID_CHARS"), false
         )
      );
      // The trip combo is built from the current user and the global settings. populateFields
      // selects the payment's trip in it.
      tripCombo = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), false);
      totalAmountLabel = new JLabel();
      totalAmountField = new JTextField();

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      ResourceBundle resourceBundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
      setTitle(resourceBundle.getString("EDIT_PAYMENT_DIALOG_TITLE"));
      setMinimumSize(new Dimension(733, 531));
      setResizable(false);
      getContentPane().setLayout(new GridBagLayout());

      topPanel.setMinimumSize(new Dimension(400, 160));
      topPanel.setPreferredSize(new Dimension(400, 180));
      topPanel.setRequestFocusEnabled(false);
      topPanel.setLayout(new GridBagLayout());

      // The captions of the four top labels are set again in populateFields from the transaction
      // type and receiver.
      partyLabel.setText("jLabel1");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      topPanel.add(partyLabel, gridBagConstraints);

      numberLabel.setText("jLabel2");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      topPanel.add(numberLabel, gridBagConstraints);

      dateLabel.setText("jLabel3");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      topPanel.add(dateLabel, gridBagConstraints);

      amountLabel.setText("jLabel4");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      topPanel.add(amountLabel, gridBagConstraints);

      // The name, transaction id, credits, unused and total fields are disabled because they only
      // display values.
      clientNameField.setEnabled(false);
      clientNameField.setMaximumSize(new Dimension(213, 25));
      clientNameField.setPreferredSize(new Dimension(200, 25));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(clientNameField, gridBagConstraints);

      transactionIdField.setEnabled(false);
      transactionIdField.setMaximumSize(new Dimension(213, 25));
      transactionIdField.setPreferredSize(new Dimension(200, 25));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(transactionIdField, gridBagConstraints);

      amountField.setMaximumSize(new Dimension(213, 25));
      amountField.setPreferredSize(new Dimension(200, 25));
      amountField.addFocusListener(new AmountFieldFocusListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(amountField, gridBagConstraints);

      // The date field cannot be typed into. populateFields writes its text from the chooser's
      // selected date, and mouse and focus listeners are attached instead.
      dateField.setEditable(false);
      dateField.setMargin(null);
      dateField.setMask(resourceBundle.getString("DATE_FORMAT_MASK"));
      dateField.setMinimumSize(new Dimension(100, 25));
      dateField.setPreferredSize(new Dimension(100, 25));
      dateField.addMouseListener(new DateFieldClickListener(this));
      dateField.addFocusListener(new DateFieldFocusListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 0.1;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(dateField, gridBagConstraints);

      // The chooser gets a focus listener of its own, separate from the date field's.
      dateChooser.addFocusListener(new DateChooserFocusListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(dateChooser, gridBagConstraints);

      // The ellipsis button cannot take focus, so clicking it does not move focus away from a
      // field being edited.
      ellipsisButton.setText(guiLabels.getString("ELLIPSIS_BUTTON"));
      ellipsisButton.setFocusable(false);
      ellipsisButton.setMaximumSize(new Dimension(25, 20));
      ellipsisButton.setMinimumSize(new Dimension(25, 20));
      ellipsisButton.setPreferredSize(new Dimension(25, 20));
      ellipsisButton.addActionListener(new FormActionListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(ellipsisButton, gridBagConstraints);

      creditsAppliedLabel.setText(guiLabels.getString("CREDITS_APPLIED_LABEL"));
      creditsAppliedLabel.setVisible(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      topPanel.add(creditsAppliedLabel, gridBagConstraints);

      creditsAppliedField.setEnabled(false);
      creditsAppliedField.setPreferredSize(new Dimension(200, 25));
      creditsAppliedField.setVisible(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      topPanel.add(creditsAppliedField, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 10, 0, 10);
      getContentPane().add(topPanel, gridBagConstraints);

      buttonPanel.setMinimumSize(new Dimension(147, 33));
      buttonPanel.setPreferredSize(new Dimension(630, 33));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

      // Button icons are loaded as classpath resources whose paths come from the label bundle.
      saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
      saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
      saveButton.addActionListener(new SaveActionListener(this));
      buttonPanel.add(saveButton);

      editCreditsButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_EDIT_DETAILS_ICON"))));
      editCreditsButton.setText(guiLabels.getString("EDIT_CREDITS_BUTTON"));
      editCreditsButton.addActionListener(new EditCreditsActionListener(this));
      buttonPanel.add(editCreditsButton);

      closeButton.setText(resourceBundle.getString("CLOSE_BUTTON"));
      closeButton.setMaximumSize(null);
      closeButton.setMinimumSize(new Dimension(70, 32));
      closeButton.setPreferredSize(new Dimension(70, 34));
      closeButton.addActionListener(new PanelActionListener(this));
      buttonPanel.add(closeButton);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(3, 10, 12, 10);
      getContentPane().add(buttonPanel, gridBagConstraints);

      historyScrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("TRANSACTION_HISTORY_LABEL_3")));
      historyScrollPane.setPreferredSize(new Dimension(630, 300));
      historyScrollPane.setRequestFocusEnabled(false);

      // This four-column model is replaced in the constructor by the payment application model and
      // its sorter.
      historyTable.setModel(new DefaultTableModel(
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
      historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
      historyTable.setPreferredSize(null);
      historyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      historyScrollPane.setViewportView(historyTable);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(10, 10, 0, 10);
      getContentPane().add(historyScrollPane, gridBagConstraints);

      errorPanel.setMaximumSize(new Dimension(630, 20));
      errorPanel.setMinimumSize(new Dimension(630, 20));
      errorPanel.setPreferredSize(new Dimension(630, 20));

      errorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // The label starts with the over-applied text. validateAmounts swaps the text for the refund
      // message when that check fails.
      errorLabel.setText(guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_PAYMENT_AMOUNT_LABEL"));
      errorLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

      // The container gap pushes the label to the right edge of the error panel.
      GroupLayout errorPanelLayout = new GroupLayout(errorPanel);
      errorPanel.setLayout(errorPanelLayout);
      errorPanelLayout.setHorizontalGroup(
         errorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, errorPanelLayout.createSequentialGroup()
               .addContainerGap(528, Short.MAX_VALUE)
               .addComponent(errorLabel, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
      );
      errorPanelLayout.setVerticalGroup(
         errorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(errorPanelLayout.createSequentialGroup()
               .addComponent(errorLabel)
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 10, 0, 10);
      getContentPane().add(errorPanel, gridBagConstraints);

      // Rows 0 and 2 to 5 are filled here. For insurers the row-3 cheque field is removed again in
      // populateFields.
      detailsPanel.setMinimumSize(new Dimension(400, 160));
      detailsPanel.setName("");
      detailsPanel.setPreferredSize(new Dimension(400, 180));
      detailsPanel.setRequestFocusEnabled(false);
      detailsPanel.setLayout(new GridBagLayout());

      balanceLabel.setText("jLabel5");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      detailsPanel.add(balanceLabel, gridBagConstraints);

      unusedAmountField.setEnabled(false);
      unusedAmountField.setMaximumSize(null);
      unusedAmountField.setPreferredSize(new Dimension(200, 25));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      detailsPanel.add(unusedAmountField, gridBagConstraints);

      memoLabel.setText(guiLabels.getString("MEMO_LABEL"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      detailsPanel.add(memoLabel, gridBagConstraints);

      memoField.setPreferredSize(new Dimension(200, 25));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      detailsPanel.add(memoField, gridBagConstraints);

      paymentMethodLabel.setText(guiLabels.getString("PAYMENT_METHOD_LABEL"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      detailsPanel.add(paymentMethodLabel, gridBagConstraints);

      paymentMethodCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
      paymentMethodCombo.setPreferredSize(new Dimension(200, 25));
      paymentMethodCombo.addActionListener(new PaymentMethodComboListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      detailsPanel.add(paymentMethodCombo, gridBagConstraints);

      chequeNumberLabel.setText(guiLabels.getString("CHEQUE_NUMBER_LABEL"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      detailsPanel.add(chequeNumberLabel, gridBagConstraints);

      chequeNumberField.setMinimumSize(new Dimension(50, 25));
      chequeNumberField.setPreferredSize(new Dimension(50, 25));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 0.5;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      // The cheque field and the trip combo share row 3 and split the spare width evenly, with
      // weightx 0.5 each.
      detailsPanel.add(chequeNumberField, gridBagConstraints);

      tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
      tripCombo.setPreferredSize(new Dimension(150, 25));
      tripCombo.addActionListener(new TripComboListener(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 0.5;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      detailsPanel.add(tripCombo, gridBagConstraints);

      // The total row stays hidden unless populateFields finds credits on an insurer payment.
      totalAmountLabel.setText(guiLabels.getString("TOTAL_AMOUNT_LABEL"));
      totalAmountLabel.setVisible(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      detailsPanel.add(totalAmountLabel, gridBagConstraints);

      totalAmountField.setEnabled(false);
      totalAmountField.setMinimumSize(new Dimension(200, 25));
      totalAmountField.setVisible(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
      detailsPanel.add(totalAmountField, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 10, 0, 10);
      getContentPane().add(detailsPanel, gridBagConstraints);

      // pack sizes the dialog to its preferred size, bounded by the minimum size set above, and
      // the dialog cannot be resized afterwards.
      pack();
   }

   /**
    * Closing runs the same teardown as a successful save, but no change event is fired.
    */
   void onCloseButton(ActionEvent evt) {
      closeDialog();
   }

   protected void closeDialog() {
      dismiss(null);
   }

   protected void onSave(ActionEvent evt) {
      // Save is disabled first so a second click cannot send the payment twice. handleError turns
      // it back on when the controller reports failure.
      saveButton.setEnabled(false);

      Payment editedPayment = null;

      try {
         // The form's values go into the object that clonePayment returns. this.payment is
         // replaced only when handleSuccess receives the controller's result.
         editedPayment = payment.clonePayment();

         editedPayment.setMemo(memoField.getText());
         // For insurer payments with credits, this amount does not include the credits yet.
         // saveInsurerPayment adds them back.
         editedPayment.setPaymentAmount(OMSUtil.getBigDecimal(amountField.getText()));
         editedPayment.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
         PaymentMethod pm = (PaymentMethod) paymentMethodCombo.getSelectedItem();
         // The method's long item id is narrowed to an int for the payment.
         editedPayment.setPaymentMethodId(new Long(pm.getItemId()).intValue());
         // The deposit account follows the selected payment method, so changing the method also
         // changes the account.
         editedPayment.setDepositAccountId(pm.getDepositAccountId());

         if (receiver.getType() == 0) {
            saveClientPayment(editedPayment);
         }
         else {
            saveInsurerPayment(editedPayment);
         }
      }
      catch (CloneNotSupportedException e) {
      }
   }

   /**
    * If the cast fails, the error is logged and handleError turns Save back on, and null is
    * returned.
    */
   protected ClientPayment asClientPayment(Payment payment) {
      ClientPayment clientPayment = null;

      try {
         clientPayment = (ClientPayment) payment;
      }
      catch (Exception e) {
         OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", e);
         handleError();
      }

      return clientPayment;
   }

   /**
    * The credit applications are keyed by the credit transaction id, "_" and the insurer id. For
    * example, credit 42 of insurer 7 gets the key "42_7". ApplyCreditsDialog receives the map with
    * this dialog as listener, and propertyChange handles a "creditsApplied" event whose new value
    * is such a map.
    */
   void onEditCredits(ActionEvent evt) {
      Map<String, InsurerPaymentCreditApplication> creditApps = new HashMap<String, InsurerPaymentCreditApplication>();
      InsurerPayment insurerPayment = (InsurerPayment) payment;

      for (InsurerPaymentCreditApplication cra: insurerPayment.getCreditApplications()) {
         creditApps.put(String.valueOf(cra.getApplicationTxnId() + "_" + ((InsurerPayment) payment).getInsurerID().getId()), cra);
      }

      // Credits on a deposited payment cannot be edited here. The user only gets a warning.
      if (!payment.isDeposited()) {
         // The first application frame is the owner of the credits dialog.
         ApplyCreditsDialog dialog = new ApplyCreditsDialog(OMSClient.getFrames()[0],
                                                            true, controller,
                                                            ((InsurerPayment) payment).getInsurerID(),
                                                            creditApps, null,
                                                            null, insurerPayment,
                                                            this);
         dialog.addWindowListenerToBringDialogToFront();
         dialog.setVisible(true);
      }
      else {
         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            guiLabels.getString("CANNOT_EDIT_DEPOSITED_PAYMENT_CREDITS_MESSAGE"),
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.WARNING_MESSAGE
         );
      }
   }

   /**
    * Rebuilds the clone's order and refund lists from the table and builds the invoice application
    * list for the controller. When nothing is applied, at most one zero-amount entry records that
    * the earlier application was removed.
    */
   protected void saveClientPayment(Payment payment) {
      List<InvoicePaymentApplication> invoiceApplications = null;

      ClientPayment clientPayment = (ClientPayment) payment;

      // A newly chosen client replaces the id and name and empties both application lists.
      // setClient also emptied the table, so the zero-entry branch below finds nothing and the
      // controller receives null.
      if (clientId != null) {
         clientPayment.setClientId(clientId);
         clientPayment.setClientName(clientName);

         clientPayment.getOrderApplications().clear();
         clientPayment.getRefundApplications().clear();
      }

      // The timestamp is taken from the chooser's selected date, including its time of day.
      clientPayment.setPaymentTimestamp(new Timestamp(dateChooser.getSelectedDate().getTime()));
      // The cheque number is sent as an empty string when the cheque field is disabled.
      clientPayment.setChequeNumber(chequeNumberField.isEnabled() ? chequeNumberField.getText() : "");

      // With applied rows, both lists are rebuilt from the table by type. Each applied row also
      // becomes one invoice application with its accounting id, amount and transaction id.
      if (applicationTableModel.getAppliedApplications(true).size() > 0) {
         clientPayment.getOrderApplications().clear();
         clientPayment.getRefundApplications().clear();

         invoiceApplications = new ArrayList<InvoicePaymentApplication>();

         for (PaymentApplication pa: applicationTableModel.getAppliedApplications(true)) {
            if (pa instanceof ClientPaymentOrderApplication) {
               clientPayment.getOrderApplications().add((ClientPaymentOrderApplication) pa);
            }
            else {
               clientPayment.getRefundApplications().add((PaymentRefundApplication) pa);
            }

            invoiceApplications.add(new InvoicePaymentApplication(
               pa.getTxnAccountingId(), pa.getAppliedAmount(),
               pa.getApplicationTxnId()
            ));
         }
      }
      else {
         // With nothing applied, the first order application, or else the first refund
         // application, is sent with a zero amount before the lists are emptied. For example, a
         // payment that was on two invoices and is now fully unapplied sends one 0.00 entry for
         // the first invoice.
         boolean createZeroAppliedPaymentEntry = false;
         PaymentApplication zeroAppliedPayment = null;

         if (clientPayment.getOrderApplications().size() > 0) {
            createZeroAppliedPaymentEntry = true;
            zeroAppliedPayment = (PaymentApplication) clientPayment.getOrderApplications().toArray()[0];
         }

         if (!createZeroAppliedPaymentEntry && clientPayment.getRefundApplications().size() > 0) {
            createZeroAppliedPaymentEntry = true;
            zeroAppliedPayment = (PaymentApplication) clientPayment.getRefundApplications().toArray()[0];
         }

         if (createZeroAppliedPaymentEntry) {
            invoiceApplications = new ArrayList<InvoicePaymentApplication>();
            invoiceApplications.add(new InvoicePaymentApplication(
               zeroAppliedPayment.getTxnAccountingId(), BigDecimal.ZERO,
               zeroAppliedPayment.getApplicationTxnId()
            ));
         }

         clientPayment.getOrderApplications().clear();
         clientPayment.getRefundApplications().clear();
      }

      // The trip id argument comes from the dialog's original payment, while the clone already
      // carries the trip selected in the combo.
      controller.showClientPaymentInvoices(clientPayment, memoField.getText(), invoiceApplications, this.payment.getTripId(), this);
   }

   /**
    * Follows the same rebuild rules as saveClientPayment, using insurer payment applications, but
    * it also sets the time and trip and adds the credits back to the amount first.
    */
   private void saveInsurerPayment(Payment payment) {
      List<InvoicePaymentApplication> invoiceApplications = null;
      InsurerPayment insurerPayment = (InsurerPayment) payment;
      insurerPayment.setPaymentTime(new Timestamp(dateChooser.getSelectedDate().getTime()));
      insurerPayment.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());

      // For example, 100.00 from the amount field plus 50.00 in the credits field is sent as
      // 150.00, the same total that validateAmounts checked.
      if (insurerPayment.getCreditAmount() != null &&
          insurerPayment.getCreditAmount().compareTo(BigDecimal.ZERO) > 0) {
         insurerPayment.setPaymentAmount(insurerPayment.getPaymentAmount().add(OMSUtil.getBigDecimal(creditsAppliedField.getText())));
      }

      if (applicationTableModel.getAppliedApplications(true).size() > 0) {
         insurerPayment.getPaymentApplications().clear();
         insurerPayment.getRefundApplications().clear();

         invoiceApplications = new ArrayList<InvoicePaymentApplication>();

         for (PaymentApplication pa: applicationTableModel.getAppliedApplications(true)) {
            if (pa instanceof InsurerPaymentApplication) {
               insurerPayment.getPaymentApplications().add((InsurerPaymentApplication) pa);
            }
            else {
               insurerPayment.getRefundApplications().add((PaymentRefundApplication) pa);
            }

            invoiceApplications.add(new InvoicePaymentApplication(
               pa.getTxnAccountingId(), pa.getAppliedAmount(),
               pa.getApplicationTxnId()
            ));
         }
      }
      else {
         boolean createZeroAppliedPaymentEntry = false;
         PaymentApplication zeroAppliedPayment = null;

         if (insurerPayment.getPaymentApplications().size() > 0) {
            createZeroAppliedPaymentEntry = true;
            zeroAppliedPayment = (PaymentApplication) insurerPayment.getPaymentApplications().toArray()[0];
         }

         if (!createZeroAppliedPaymentEntry && insurerPayment.getRefundApplications().size() > 0) {
            createZeroAppliedPaymentEntry = true;
            zeroAppliedPayment = (PaymentApplication) insurerPayment.getRefundApplications().toArray()[0];
         }

         if (createZeroAppliedPaymentEntry) {
            invoiceApplications = new ArrayList<InvoicePaymentApplication>();
            invoiceApplications.add(new InvoicePaymentApplication(
               zeroAppliedPayment.getTxnAccountingId(), BigDecimal.ZERO,
               zeroAppliedPayment.getApplicationTxnId()
            ));
         }

         insurerPayment.getPaymentApplications().clear();
         insurerPayment.getRefundApplications().clear();
      }

      // The controller reports back through handleSuccess or handleError on this dialog.
      controller.updateInsurerPayment(insurerPayment, invoiceApplications, this);
   }

   void showDateMenu(MouseEvent evt) {
      // The chooser's popup opens at the click position on the clicked component, and only when
      // the chooser is enabled, so a disabled date cannot be changed this way.
      if (dateChooser.isEnabled()) {
         dateChooser.getPopupMenu().show((java.awt.Component) evt.getSource(), evt.getX(), evt.getY());
      }
   }

   void checkAmountEditable(FocusEvent evt) {
      // Either lock blocks amount edits. Turning focusable off and back on moves focus away from
      // the field after the warning, so the user cannot type into it.
      if (!amountEditable || !transactionEditable) {
         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            editBlockMessage,
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.WARNING_MESSAGE
         );

         amountField.setFocusable(false);
         amountField.setFocusable(true);
      }
   }

   void checkDateFieldEditable(FocusEvent evt) {
      // Only the transaction lock applies to the date. A deposited payment's date stays editable.
      if (!transactionEditable) {
         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            editBlockMessage,
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.WARNING_MESSAGE
         );

         dateField.setFocusable(false);
         dateField.setFocusable(true);
      }
   }

   void checkDateChooserEditable(FocusEvent evt) {
      // Same check as for the date field, so the chooser cannot take focus while the date is
      // locked.
      if (!transactionEditable) {
         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            editBlockMessage,
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.WARNING_MESSAGE
         );

         dateChooser.setFocusable(false);
         dateChooser.setFocusable(true);
      }
   }

   final void onPaymentMethodChanged(ActionEvent evt) {

   }

   final void onTripChanged(ActionEvent evt) {

   }

   final void onSelectClient(ActionEvent evt) {
      // A client payment with refund applications cannot move to another client. The user gets a
      // warning and nothing changes.
      if (!clientRefundFree) {
         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            guiLabels.getString("CANNOT_EDIT_CLIENT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.WARNING_MESSAGE
         );
      }
      else {
         int result = GUIUtil.showOMSConfirmDialog(
            GUIUtil.getOMSParentFrame(),
            guiLabels.getString("EDIT_CLIENT_TRANSACTION_WARNING_MESSAGE"),
            guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
         );

         if (result == JOptionPane.YES_OPTION) {
            ClientPayment cr = (ClientPayment) payment;
            List<TargetedClientInformation> allCurrentClients = controller.getClientList();
            List<TargetedClientInformation> activeClientsMinusCurrent =
               new ArrayList<TargetedClientInformation>();

            // The picker lists only clients whose status is 1, and the payment's current client is
            // left out.
            for (TargetedClientInformation tci : allCurrentClients) {
               if (tci.getStatus().intValue() == 1 &&
                   cr.getClientId().longValue() != tci.getId()) {
                  activeClientsMinusCurrent.add(tci);
               }
            }

            SelectOrCreateQuickAddDialog dialog =
               new SelectOrCreateQuickAddDialog(
                  this,
                  controller,
                  guiLabels.getString("SELECT_CLIENT_DIALOG_TITLE"),
                  true,
                  true,
                  false,
                  null,
                  false,
                  false);

            MixedItemTableModel model = new MixedItemTableModel();
            model.setItems(activeClientsMinusCurrent);
            dialog.setTableModel(model, null);
            dialog.setVisible(true);

            // The result is read from static accessors on the picker class after setVisible
            // returns, and nothing happens when the picker was cancelled or nothing was selected.
            if (!SelectOrCreateQuickAddDialog.isActionCancelled() &&
                SelectOrCreateQuickAddDialog.getSelectedItem() != null) {
               setClient((TargetedClientInformation) SelectOrCreateQuickAddDialog.getSelectedItem());
            }
         }
      }
   }

   /**
    * Stores the chosen client for saveClientPayment and shows the name. It also empties the table
    * so no earlier applications are carried over to the new client.
    */
   protected void setClient(TargetedClientInformation tci) {
      clientId = tci.getId();
      clientName = tci.toString();
      clientNameField.setText(clientName);
      applicationTableModel.setApplications(new ArrayList<PaymentApplication>());  // Clear out applications
   }

   private void dismiss(WindowEvent evt) {
      // The parent is re-enabled and given focus before the dialog is hidden and disposed.
      parent.setEnabled(true);
      parent.requestFocus();
      setVisible(false);
      dispose();
   }

   @Override
   public void handleSuccess(Object result) {
      // The controller's result replaces the edited payment. The event is fired with a null old
      // value, so PropertyChangeSupport delivers it whenever the result is not null.
      payment = (Payment) result;
      propertyChangeSupport.firePropertyChange("transactionChanged", null, payment);
      // The dialog is closed before the banner is shown, so the message appears over the parent
      // frame.
      dismiss(null);

      // Sync with the accounting system was not requested for this payment; notify the user.
      if (gs.hasAccountingSystem() &&
         !payment.isSyncRequested() && !payment.isManualEntry()) {

         HtmlBannerPanel panel =
            new HtmlBannerPanel(
               null,
               guiLabels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
               null,
               5,
               GuiConstants.paddedCompoundBorder,
               GuiConstants.panelBackground
            );

         GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            panel,
            guiLabels.getString("HISTORICAL_TRANSACTION_TITLE"),
            JOptionPane.INFORMATION_MESSAGE
         );
      }
   }

   @Override
   public void handleError() {
      // Turns Save back on so the user can correct the form and try again.
      saveButton.setEnabled(true);
   }

   /* ************************************ */
   /* PropertyChangeListener Impl          */
   /* ************************************ */

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      // Any change to the table's applications is checked again at once, which updates Save, the
      // error label and the unused balance.
      if (evt.getPropertyName().equals("paymentApplications")) {
         validateAmounts();  // Revalidate amounts..
      }
      else if (evt.getPropertyName().equals("creditsApplied")) {
         // The returned credit map replaces the insurer payment's credit applications. The credits
         // field is refilled from the payment's credit amount, and validateAmounts then reads that
         // field.
         Map<String, InsurerPaymentCreditApplication> map = (Map<String, InsurerPaymentCreditApplication>) evt.getNewValue();
         List<InsurerPaymentCreditApplication> creditApplications = new ArrayList<InsurerPaymentCreditApplication>();
         InsurerPayment insurerPayment = (InsurerPayment) payment;

         for (InsurerPaymentCreditApplication creditApplication : map.values()) {
            creditApplications.add(creditApplication);
         }

         insurerPayment.setCreditApplications(creditApplications);
         creditsAppliedField.setText(OMSUtil.getStringDecimalFormat(insurerPayment.getCreditAmount()));
         validateAmounts();
      }
   }

   /**
    * These components are created in initComponents, which the constructor calls before any other
    * method here uses them.
    */
   protected JButton closeButton;
   protected JButton editCreditsButton;
   protected JComboBox tripCombo;
   protected JButton ellipsisButton;
   protected CalendarButton dateChooser;
   protected JButton saveButton;
   protected JComboBox paymentMethodCombo;
   protected JTable historyTable;
   protected FilteredTextField memoField;
   protected JTextField creditsAppliedField;
   protected MaskedTextField dateField;
   protected FilteredTextField chequeNumberField;
   protected JScrollPane historyScrollPane;
   protected JLabel amountLabel;
   protected JLabel chequeNumberLabel;
   protected JLabel creditsAppliedLabel;
   protected JLabel balanceLabel;
   protected JLabel dateLabel;
   protected JTextField unusedAmountField;
   protected JLabel numberLabel;
   protected JLabel paymentMethodLabel;
   protected JLabel partyLabel;
   protected JTextField totalAmountField;
   protected JTextField transactionIdField;
   protected JLabel totalAmountLabel;
   protected JTextField clientNameField;
   protected JPanel topPanel;
   protected JLabel errorLabel;
   protected JPanel buttonPanel;
   protected JPanel errorPanel;
   protected JTextField amountField;
   protected JPanel detailsPanel;
   protected JLabel memoLabel;
}
