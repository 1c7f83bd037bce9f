/*
 * Shows one daily sales reconciliation as a form of amounts and keeps its totals and buttons in
 * step with what the user types. The constructor builds the components, fills them from the
 * reconciliation and then attaches a listener to the seven editable amounts. updateFromFields
 * copies those amounts into the reconciliation, recomputes the totals and decides whether Save and
 * Complete are enabled. Save, Complete and Re-open pass the reconciliation and this panel to
 * MainWindowActions, which reports back through handleSuccess. handleSuccess either records the
 * new id or takes a reloaded reconciliation and fills the form again.
 */
package com.norvaza.oms.gui.luc;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

/**
 * Panel for doing a daily sales reconciliation
 */
public class DailySalesReconciliationPanel extends ResultPanel implements ResultCallback {

  private final int reportId = 6003;            // id of DSR Details report
  private MainWindowActions mainWindowActions;
  private GlobalSettings globalSettings;
  private ResourceBundle labels;
  /**
   * Two fixed decimals with no grouping separator, set in the constructor; formatAmount relies on
   * it, so 1234.5 shows as "1234.50".
   */
  private DecimalFormat amountFormat;
  /**
   * Formats completion times in the clinic's time zone with a 12-hour clock and AM/PM marker,
   * after the client's date pattern.
   */
  private SimpleDateFormat dateTimeFormat;
  /**
   * One listener instance is shared by all seven editable amount fields.
   */
  private DocumentListener documentListener;
  /**
   * The reconciliation being edited; handleSuccess replaces it when a reloaded copy arrives, and
   * the amount setters write into it as the user types.
   */
  private DailySalesReconciliation reconciliation;

  // Fields and buttons
  private FilteredTextField cashFloatOpeningField;
  /**
   * Only closingField, the two bank deposit fields and the four POS fields, together with
   * explanationArea, can ever be edited; createFields makes the rest read-only and
   * updateEditableState toggles only those seven and the text area.
   */
  private FilteredTextField cashFloatClosingField;
  private FilteredTextField cashFloatRefundsField;
  private FilteredTextField cashFloatRefillField;
  private FilteredTextField cashFloatDifferenceField;
  private FilteredTextField bankDepositCashField;
  private FilteredTextField bankDepositChequesField;
  private FilteredTextField bankDepositTotalField;
  private FilteredTextField posInteracField;
  private FilteredTextField posAmexField;
  private FilteredTextField posMcField;
  private FilteredTextField posVisaField;
  private FilteredTextField posTotalField;
  private FilteredTextField giftCertificatesField;
  private FilteredTextField padField;
  private FilteredTextField otherTotalField;
  private FilteredTextField totalPaymentsField;
  private FilteredTextField nsfChequesField;
  private FilteredTextField insurerReceivablesField;
  private FilteredTextField depositsAppliedField;
  private FilteredTextField todaysDepositsField;
  private FilteredTextField chequeRefundsField;
  private FilteredTextField salesCalculatedField;
  private FilteredTextField salesSummaryField;
  private FilteredTextField balanceIncreaseField;
  private FilteredTextField balanceDecreaseField;
  private FilteredTextField totalArField;
  private FilteredTextField differenceField;
  private JTextArea explanationArea;
  private JLabel completedOnLabel;
  private JLabel completedByLabel;
  /**
   * Created in createNotesPanel rather than createFields, and shown only while the reconciliation
   * is still open.
   */
  private HtmlToolTip instructionsToolTip;


  // Components
  private JButton completeButton;
  private JButton detailsButton;
  private JPanel buttonPanel;
  private JPanel contentPanel;
  private JPanel outerPanel;
  JScrollPane scrollPane;
  private JButton saveButton;
  private JButton reopenButton;

  /**
   * Create the panel for the given reconciliation.
   *
   * @param reconciliation the reconciliation to show
   * @param mainWindowActions actions used to save, complete, re-open and report
   */
  public DailySalesReconciliationPanel(DailySalesReconciliation reconciliation, MainWindowActions mainWindowActions) {
    // The call order below matters: createFields needs labels, layoutPanels needs both the fields
    // and contentPanel, and populateFields reaches the buttons through updateEditableState and
    // updateFromFields.
    this.mainWindowActions = mainWindowActions;
    this.reconciliation = reconciliation;
    globalSettings = OMSClient.getGlobalSettings();
    labels = OMSClient.loadLabels();
    amountFormat = new DecimalFormat("############.##");
    amountFormat.setMinimumFractionDigits(2);
    amountFormat.setMaximumFractionDigits(2);
    dateTimeFormat = new SimpleDateFormat(OMSClient.getDatePattern() + ", hh:mm a");
    dateTimeFormat.setTimeZone(globalSettings.getClinicTimeZone());
    initComponents();
    createFields();
    layoutPanels();
    populateFields();

    // Recalculate whenever one of the editable amounts changes
    documentListener = new ReconciliationDocumentListener(this);
    // The listener is attached after populateFields, so the text set while first filling the form
    // does not reach it.
    cashFloatClosingField.getDocument().addDocumentListener(documentListener);
    bankDepositCashField.getDocument().addDocumentListener(documentListener);
    bankDepositChequesField.getDocument().addDocumentListener(documentListener);
    posVisaField.getDocument().addDocumentListener(documentListener);
    posMcField.getDocument().addDocumentListener(documentListener);
    posAmexField.getDocument().addDocumentListener(documentListener);
    posInteracField.getDocument().addDocumentListener(documentListener);

    // A reconciliation that is open while an earlier one is still open can be saved but not
    // completed; updateFromFields enforces this by checking isPreviousDSRCompleted.
    if (!reconciliation.isCompleted() && !reconciliation.isPreviousDSRCompleted()) {
      // The open date is taken as the day after the last completed one, so a last completion on
      // the 4th reports the 5th; with no completed date the note shows an empty date.
      String incompleteDate = reconciliation.getLastCompletedDSRDate() != null
          ? reconciliation.getLastCompletedDSRDate().plusDays(1).format(OMSClient.getDatePattern()) : "";
      String note = "NOTE: You have an incomplete sales reconciliation dated " + incompleteDate
          + ".\nYou may view and save a more recent reconciliation, but cannot complete it until all prior ones are closed.";
      // Posted to the event queue so that the dialog appears after the panel is built instead of
      // during construction.
      SwingUtilities.invokeLater(new ShowNoteTask(this, note));
    }
    SwingUtilities.invokeLater(new ScrollToTopTask(this));
  }

  /**
   * Called when the save, complete or re-open action is successful.
   *
   * @param result Either a Long holding the saved reconciliation id or a reloaded reconciliation
   */
  @Override public void handleSuccess(Object result) {
    // A Long answer is the id returned by a save or completion, while a reconciliation object is a
    // fresh copy of the record.
    if (result instanceof Long) {
      // Only a record that has never been stored, with id 0, takes the returned id; an existing id
      // is kept.
      if (reconciliation.getDsrId() == 0) {
        reconciliation.setDsrId((Long)result);
      }
      String message;
      if (reconciliation.isCompleted()) {
        message = "The reconciliation has been completed";
        // Fields lock and Re-open becomes available only once the reconciliation reports itself
        // completed; a plain save leaves the editable state as it was.
        updateEditableState();
      } else {
        message = "The reconciliation has been saved";
      }
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message,
          labels.getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    } else if (result instanceof DailySalesReconciliation) {
      // The reloaded copy replaces the old one entirely, so every field, including the editable
      // inputs, is filled again from it.
      reconciliation = (DailySalesReconciliation)result;
      populateFields();
    }
    instructionsToolTip.setVisible(!reconciliation.isCompleted());
  }

  /**
   * Builds the left-hand column of labels and right-aligned amounts, grouped into float, bank
   * deposit, POS, other payments and accounts receivable sections.
   */
  private JPanel createTotalsPanel() {
    // Two columns: labels aligned left and amounts aligned right, with "wrap" ending each row.
    JPanel panel = new JPanel(new MigLayout("", "[left] [right]"));

    JLabel locationLabel = new JLabel("Location: " + globalSettings.getTrip(reconciliation.getTripId()).toString());
    // The reconciliation date is converted to milliseconds in the same time zone the client date
    // format uses, so the label shows the intended calendar day.
    JLabel dateLabel = new JLabel("Date: " + OMSClient.getDateFormat().format(new java.util.Date(reconciliation.getReconciliationDate().getMilliseconds(OMSClient.getDateFormat().getTimeZone()))));
    locationLabel.setFont(GuiConstants.boldFont);
    dateLabel.setFont(GuiConstants.boldFont);

    panel.add(locationLabel);
    panel.add(dateLabel, "wrap");

    JLabel cashFloatLabel = new JLabel("Cash float");
    // The opening float is marked with an asterisk while the previous reconciliation is still
    // open.
    JLabel cashFloatOpeningLabel = new JLabel("Opening float" + (reconciliation.isPreviousDSRCompleted() ? "" : " *"));
    JLabel cashFloatClosingLabel = new JLabel("Closing float *");
    JLabel cashFloatDifLabel = new JLabel("Difference");
    JLabel cashFloatRefundsLabel = new JLabel("Refunds from float");
    JLabel cashFloatRefillLabel = new JLabel("Float refill");
    cashFloatLabel.setFont(GuiConstants.boldMediumFont);
    panel.add(cashFloatLabel, "gaptop unrel, wrap");
    panel.add(cashFloatOpeningLabel, "gapleft 15");
    panel.add(cashFloatOpeningField, "growx, wrap");
    panel.add(cashFloatClosingLabel, "gapleft 15");
    panel.add(cashFloatClosingField, "growx, wrap");
    panel.add(cashFloatDifLabel, "gapleft 15");
    panel.add(cashFloatDifferenceField, "growx, wrap");
    panel.add(cashFloatRefundsLabel, "gapleft 15");
    panel.add(cashFloatRefundsField,"growx, wrap");
    panel.add(cashFloatRefillLabel,"gapleft 15");
    panel.add(cashFloatRefillField, "growx, wrap");


    JLabel bankDepositLabel = new JLabel("Payments: Bank deposit");
    JLabel cashLabel = new JLabel("Cash");
    JLabel chequesLabel = new JLabel("Cheques");
    JLabel totalLabel = new JLabel("Total bank deposit:");
    bankDepositLabel.setFont(GuiConstants.boldMediumFont);
    totalLabel.setFont(GuiConstants.boldFont);
    panel.add(bankDepositLabel, "gaptop unrel, wrap");
    panel.add(cashLabel, "gapleft 15");
    panel.add(bankDepositCashField, "growx, wrap");
    panel.add(chequesLabel, "gapleft 15");
    panel.add(bankDepositChequesField, "growx, wrap");
    panel.add(totalLabel);
    panel.add(bankDepositTotalField, "growx, wrap");

    JLabel posLabel = new JLabel("Payments: POS");
    JLabel visaLabel = new JLabel("Visa");
    JLabel mcLabel = new JLabel("Mastercard");
    JLabel amexLabel = new JLabel("Amex");
    JLabel interacLabel = new JLabel("Interac");
    JLabel posTotalLabel = new JLabel("Total POS:");
    posLabel.setFont(GuiConstants.boldMediumFont);
    posTotalLabel.setFont(GuiConstants.boldFont);
    panel.add(posLabel, "gaptop unrel, wrap");
    panel.add(visaLabel, "gapleft 15");
    panel.add(posVisaField, "growx, wrap");
    panel.add(mcLabel, "gapleft 15");
    panel.add(posMcField, "growx, wrap");
    panel.add(amexLabel, "gapleft 15");
    panel.add(posAmexField, "growx, wrap");
    panel.add(interacLabel, "gapleft 15");
    panel.add(posInteracField, "growx, wrap");
    panel.add(posTotalLabel);
    panel.add(posTotalField, "growx, wrap");

    JLabel otherPaymentsLabel = new JLabel("Payments: Other");
    JLabel giftCertificatesLabel = new JLabel("Gift certificates");
    JLabel padLabel = new JLabel("PAD");
    JLabel otherTotalLabel = new JLabel("Total other:");
    JLabel totalPaymentsLabel = new JLabel("Total payments:");
    otherPaymentsLabel.setFont(GuiConstants.boldMediumFont);
    JLabel nsfChequesLabel = new JLabel("NSF cheques");
    otherTotalLabel.setFont(GuiConstants.boldFont);
    totalPaymentsLabel.setFont(GuiConstants.boldFont);
    panel.add(otherPaymentsLabel, "gaptop unrel, wrap");
    panel.add(giftCertificatesLabel, "gapleft 15");
    panel.add(giftCertificatesField, "growx, wrap");
    panel.add(padLabel, "gapleft 15");
    panel.add(padField, "growx, wrap");
    panel.add(otherTotalLabel);
    panel.add(otherTotalField, "growx, wrap");
    panel.add(totalPaymentsLabel, "gaptop unrel");
    panel.add(totalPaymentsField, "growx, wrap");

    JLabel arLabel = new JLabel("Accounts Receivable");
    JLabel coverageLabel = new JLabel("Anticipated 3p coverage");
    JLabel appliedLabel = new JLabel("Deposits applied at payment");
    JLabel balanceIncreaseLabel = new JLabel("Increase in patient A/R");
    JLabel depositsLabel = new JLabel("Deposits received");
    JLabel balanceDecreaseLabel = new JLabel("Decrease in patient A/R");
    JLabel refundsLabel = new JLabel("Cheque refunds");
    JLabel totalARLabel = new JLabel("Total A/R:");
    JLabel salesCalculatedLabel = new JLabel("Sales calculated (payments + A/R)");
    JLabel salesSummaryLabel = new JLabel("Sales as per sales summary");
    JLabel differenceLabel = new JLabel("Difference");
    arLabel.setFont(GuiConstants.boldMediumFont);
    totalARLabel.setFont(GuiConstants.boldFont);
    salesCalculatedLabel.setFont(GuiConstants.boldFont);
    salesSummaryLabel.setFont(GuiConstants.boldFont);
    differenceLabel.setFont(GuiConstants.boldFont);
    panel.add(arLabel, "gaptop unrel, wrap");
    panel.add(coverageLabel, "gapleft 15");
    panel.add(insurerReceivablesField, "growx, wrap");
    panel.add(appliedLabel, "gapleft 15");
    panel.add(depositsAppliedField, "growx, wrap");
    panel.add(balanceIncreaseLabel, "gapleft 15");
    panel.add(balanceIncreaseField, "growx, wrap");
    panel.add(nsfChequesLabel, "gapleft 15");
    panel.add(nsfChequesField, "growx, wrap");
    panel.add(depositsLabel, "gapleft 15, gaptop unrel");
    panel.add(todaysDepositsField, "growx, wrap");
    panel.add(balanceDecreaseLabel, "gapleft 15");
    panel.add(balanceDecreaseField, "growx, wrap");
    panel.add(refundsLabel, "gapleft 15");
    panel.add(chequeRefundsField, "growx, wrap");
    panel.add(totalARLabel, "gaptop unrel");
    panel.add(totalArField, "growx, wrap");
    panel.add(salesCalculatedLabel, "gaptop unrel");
    panel.add(salesCalculatedField, "growx, wrap");
    panel.add(salesSummaryLabel);
    panel.add(salesSummaryField, "growx, wrap");
    panel.add(differenceLabel, "gaptop unrel");
    panel.add(differenceField, "growx, wrap");


    return panel;
  }

  private JPanel createNotesPanel() {
    // "nogrid" lets each row lay out as a flow, so the "Completed on:" and "By:" captions sit
    // right next to their values.
    JPanel panel = new JPanel(new MigLayout("nogrid", "[left]"));
    JLabel explanationLabel = new JLabel("Explanation of differences");
    JLabel detailsLabel = new JLabel("Completion details");
    JLabel completedOnTextLabel = new JLabel("Completed on:");
    JLabel completedByTextLabel = new JLabel("By:");
    explanationLabel.setFont(GuiConstants.boldMediumFont);
    detailsLabel.setFont(GuiConstants.boldMediumFont);
    completedOnTextLabel.setFont(GuiConstants.boldFont);
    completedByTextLabel.setFont(GuiConstants.boldFont);
    panel.add(explanationLabel, "wrap");
    panel.add(explanationArea, "width 250, height 150, wrap");
    panel.add(detailsLabel, "gaptop unrel, wrap");
    panel.add(completedOnTextLabel);
    panel.add(completedOnLabel, "gapleft rel, gaptop unrel, wrap");
    panel.add(completedByTextLabel);
    panel.add(completedByLabel, "gapleft rel, wrap");

    // The tooltip must exist before handleSuccess or populateFields run, because handleSuccess
    // changes its visibility.
    instructionsToolTip = new HtmlToolTip(labels.getString("DSR_INSTRUCTIONS"));
    instructionsToolTip.setVisible(!reconciliation.isCompleted());
    panel.add(instructionsToolTip, "gaptop unrel, wrap");

    return panel;
  }

  private void layoutPanels() {
    MigLayout layout = new MigLayout("center");
    contentPanel.setLayout(layout);
    contentPanel.add(createTotalsPanel());
    // The notes column sits to the right of the totals, pushed down 35 pixels and stretched to the
    // full height.
    contentPanel.add(createNotesPanel(), "growy, gapleft 20, gaptop 35");
  }
  private void createFields() {
    // Every amount field gets the same column count and the currency character set from the label
    // bundle.
    int fieldColumns = 15;
    cashFloatOpeningField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    cashFloatClosingField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    cashFloatRefundsField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    cashFloatRefillField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    cashFloatDifferenceField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    bankDepositCashField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    bankDepositChequesField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    bankDepositTotalField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    posInteracField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    posAmexField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    posMcField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    posVisaField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    posTotalField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    giftCertificatesField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    padField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    otherTotalField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    totalPaymentsField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    nsfChequesField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    insurerReceivablesField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    depositsAppliedField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    todaysDepositsField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    chequeRefundsField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    salesCalculatedField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    salesSummaryField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    balanceIncreaseField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    balanceDecreaseField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    totalArField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));
    differenceField = new FilteredTextField(new TextInputFilter(fieldColumns, labels.getString("CURRENCY_VALID_CHARS")));

    // Right alignment lines the amounts up on their decimal point, since formatAmount always
    // writes two decimals for nonzero values.
    cashFloatOpeningField.setHorizontalAlignment(JTextField.RIGHT);
    cashFloatClosingField.setHorizontalAlignment(JTextField.RIGHT);
    cashFloatRefundsField.setHorizontalAlignment(JTextField.RIGHT);
    cashFloatRefillField.setHorizontalAlignment(JTextField.RIGHT);
    cashFloatDifferenceField.setHorizontalAlignment(JTextField.RIGHT);
    bankDepositCashField.setHorizontalAlignment(JTextField.RIGHT);
    bankDepositChequesField.setHorizontalAlignment(JTextField.RIGHT);
    bankDepositTotalField.setHorizontalAlignment(JTextField.RIGHT);
    posInteracField.setHorizontalAlignment(JTextField.RIGHT);
    posAmexField.setHorizontalAlignment(JTextField.RIGHT);
    posMcField.setHorizontalAlignment(JTextField.RIGHT);
    posVisaField.setHorizontalAlignment(JTextField.RIGHT);
    posTotalField.setHorizontalAlignment(JTextField.RIGHT);
    giftCertificatesField.setHorizontalAlignment(JTextField.RIGHT);
    padField.setHorizontalAlignment(JTextField.RIGHT);
    otherTotalField.setHorizontalAlignment(JTextField.RIGHT);
    totalPaymentsField.setHorizontalAlignment(JTextField.RIGHT);
    nsfChequesField.setHorizontalAlignment(JTextField.RIGHT);
    insurerReceivablesField.setHorizontalAlignment(JTextField.RIGHT);
    depositsAppliedField.setHorizontalAlignment(JTextField.RIGHT);
    todaysDepositsField.setHorizontalAlignment(JTextField.RIGHT);
    chequeRefundsField.setHorizontalAlignment(JTextField.RIGHT);
    salesCalculatedField.setHorizontalAlignment(JTextField.RIGHT);
    salesSummaryField.setHorizontalAlignment(JTextField.RIGHT);
    balanceIncreaseField.setHorizontalAlignment(JTextField.RIGHT);
    balanceDecreaseField.setHorizontalAlignment(JTextField.RIGHT);
    totalArField.setHorizontalAlignment(JTextField.RIGHT);
    differenceField.setHorizontalAlignment(JTextField.RIGHT);

    explanationArea = new JTextArea();
    explanationArea.setLineWrap(true);
    explanationArea.setWrapStyleWord(true);
    completedOnLabel = new JLabel();
    completedByLabel = new JLabel();

    // All 21 computed or server-supplied fields are fixed as read-only here; updateEditableState
    // never touches them.
    cashFloatOpeningField.setEditable(false);
    cashFloatRefundsField.setEditable(false);
    cashFloatRefillField.setEditable(false);
    cashFloatDifferenceField.setEditable(false);
    bankDepositTotalField.setEditable(false);
    posTotalField.setEditable(false);
    giftCertificatesField.setEditable(false);
    padField.setEditable(false);
    otherTotalField.setEditable(false);
    totalPaymentsField.setEditable(false);
    insurerReceivablesField.setEditable(false);
    depositsAppliedField.setEditable(false);
    nsfChequesField.setEditable(false);
    balanceIncreaseField.setEditable(false);
    todaysDepositsField.setEditable(false);
    balanceDecreaseField.setEditable(false);
    chequeRefundsField.setEditable(false);
    totalArField.setEditable(false);
    salesCalculatedField.setEditable(false);
    salesSummaryField.setEditable(false);
    differenceField.setEditable(false);

    // Asks for focus on the closing float, the first editable amount on the form.
    cashFloatClosingField.requestFocusInWindow();
  }


  /**
   * Populate all the fields with data for the reconciliation.
   */
  private void populateFields() {
    // Computed fields are always shown, with "0" for zero, whether or not the reconciliation has
    // been saved before.
    cashFloatOpeningField.setText(formatAmount(reconciliation.getCashFloatOpening(), true));
    cashFloatRefundsField.setText(formatAmount(reconciliation.getCashFloatRefunds(), true));
    cashFloatRefillField.setText(formatAmount(reconciliation.getCashFloatRefill(), true));
    // Float difference is opening minus closing, so an opening of 200 and a closing of 150 shows
    // 50.00.
    cashFloatDifferenceField.setText(formatAmount(reconciliation.getCashFloatOpening().subtract(reconciliation.getCashFloatClosing()), true));
    bankDepositTotalField.setText(formatAmount(reconciliation.getBankDepositTotalCash().add(reconciliation.getBankDepositTotalCheques()), true));
    posTotalField.setText(formatAmount(reconciliation.getPOSAmex().add(reconciliation.getPOSInterac())
        .add(reconciliation.getPOSMC()).add(reconciliation.getPOSVisa()), true));
    giftCertificatesField.setText(formatAmount(reconciliation.getGiftCertificatePayments(), true));
    padField.setText(formatAmount(reconciliation.getPADPayments(), true));
    otherTotalField.setText(formatAmount(reconciliation.getTotalOtherPayments(), true));
    totalPaymentsField.setText(formatAmount(reconciliation.getTotalPayments(), true));

    // Anticipated third-party coverage is shown net of the insurer write-off credit.
    insurerReceivablesField.setText(formatAmount(reconciliation.getInsurerReceivables().subtract(reconciliation.getInsurerWriteOffCredit()), true));
    depositsAppliedField.setText(formatAmount(reconciliation.getDepositsApplied(), true));
    balanceIncreaseField.setText(formatAmount(reconciliation.getBalanceIncrease(globalSettings), true));
    nsfChequesField.setText(formatAmount(reconciliation.getNSFCheques(), true));
    todaysDepositsField.setText(formatAmount(reconciliation.getTodaysDeposits(), true));
    balanceDecreaseField.setText(formatAmount(reconciliation.getBalanceDecrease(globalSettings), true));
    chequeRefundsField.setText(formatAmount(reconciliation.getChequeRefunds(), true));
    totalArField.setText(formatAmount(reconciliation.getTotalAR(globalSettings), true));
    // Sales calculated is rebuilt from the text just placed in the two total fields, so it adds
    // the two-decimal displayed values: payments 1500.00 plus A/R 250.00 gives 1750.00.
    salesCalculatedField.setText(formatAmount(
        parseAmount(totalPaymentsField, true).add(parseAmount(totalArField, true)), true));

    salesSummaryField.setText(formatAmount(reconciliation.getSalesPerSalesSummary(globalSettings), true));
    // Difference is calculated sales minus the sales summary; with both at 1750.00 it is zero and
    // shows as "0".
    differenceField.setText(formatAmount(
        parseAmount(salesCalculatedField, true).subtract(parseAmount(salesSummaryField, true)), true));

    // Inputs are filled only for a stored reconciliation, so a new one starts with blank editable
    // fields.
    if (reconciliation.getDsrId() > 0) {
      // The closing float shows "0" for zero, while the other inputs are left blank at zero unless
      // the reconciliation is completed.
      cashFloatClosingField.setText(formatAmount(reconciliation.getCashFloatClosing(), true));
      bankDepositCashField.setText(formatAmount(reconciliation.getBankDepositTotalCash(), reconciliation.isCompleted()));
      bankDepositChequesField.setText(formatAmount(reconciliation.getBankDepositTotalCheques(), reconciliation.isCompleted()));
      posVisaField.setText(formatAmount(reconciliation.getPOSVisa(), reconciliation.isCompleted()));
      posMcField.setText(formatAmount(reconciliation.getPOSMC(), reconciliation.isCompleted()));
      posAmexField.setText(formatAmount(reconciliation.getPOSAmex(), reconciliation.isCompleted()));
      posInteracField.setText(formatAmount(reconciliation.getPOSInterac(), reconciliation.isCompleted()));
      explanationArea.setText(reconciliation.getExplanation());
    }
    // Sets editability and button state before the recalculation below, which can then override
    // the Save and Complete states.
    updateEditableState();

    // For an open stored reconciliation the entered amounts are pushed back and the totals
    // recomputed; completed ones keep the values read from the record.
    if (reconciliation.getDsrId() > 0 && !reconciliation.isCompleted()) {
      // Recalculate current data after any updates
       updateFromFields();
    }
  }

  /**
   * Recalculate the totals and updates all total fields
   */
  private void recalculateTotals() {
    // Refreshes only the totals that depend on the editable amounts; gift certificates, PAD, NSF,
    // deposits, refunds, coverage and the sales summary keep the values set by populateFields.
    cashFloatDifferenceField.setText(formatAmount(reconciliation.getCashFloatOpening().subtract(reconciliation.getCashFloatClosing()), true));
    bankDepositTotalField.setText(formatAmount(reconciliation.getBankDepositTotalCash().add(reconciliation.getBankDepositTotalCheques()), true));
    posTotalField.setText(formatAmount(reconciliation.getPOSAmex().add(reconciliation.getPOSInterac()).add(reconciliation.getPOSMC()).add(reconciliation.getPOSVisa()), true));
    otherTotalField.setText(formatAmount(reconciliation.getTotalOtherPayments(), true));
    totalPaymentsField.setText(formatAmount(reconciliation.getTotalPayments(), true));

    balanceIncreaseField.setText(formatAmount(reconciliation.getBalanceIncrease(globalSettings), true));
    balanceDecreaseField.setText(formatAmount(reconciliation.getBalanceDecrease(globalSettings), true));
    totalArField.setText(formatAmount(reconciliation.getTotalAR(globalSettings), true));

    // Unlike populateFields, this adds the unrounded A/R total straight from the reconciliation to
    // the displayed payments total.
    salesCalculatedField.setText(formatAmount(
        parseAmount(totalPaymentsField, true).add(reconciliation.getTotalAR(globalSettings)), true));
    differenceField.setText(formatAmount(
        parseAmount(salesCalculatedField, true).subtract(parseAmount(salesSummaryField, true)), true));
  }

  /**
   * Update the reconciliation with data that has been entered into the gui. Recalculate as required.
   */
  final void updateFromFields() {
    // Blank or unparsable input is stored as null rather than zero, because zeroIfEmpty is false
    // here.
    reconciliation.setCashFloatClosing(parseAmount(cashFloatClosingField, false));
    reconciliation.setBankDepositTotalCash(parseAmount(bankDepositCashField, false));
    reconciliation.setBankDepositTotalCheques(parseAmount(bankDepositChequesField,  false));
    reconciliation.setPOSAmex(parseAmount(posAmexField, false));
    reconciliation.setPOSInterac(parseAmount(posInteracField, false));
    reconciliation.setPOSMC(parseAmount(posMcField, false));
    reconciliation.setPOSVisa(parseAmount(posVisaField, false));
    // Totals are recomputed from the reconciliation after the setters, so the difference read
    // below reflects the latest input.
    recalculateTotals();

    // Enable buttons for the user
    saveButton.setEnabled(hasText(cashFloatClosingField) || hasText(bankDepositCashField)
        || hasText(bankDepositChequesField)
        || hasText(explanationArea) || hasText(posAmexField) || hasText(posInteracField)
        || hasText(posMcField) || hasText(posVisaField));

    // Complete needs the previous reconciliation closed, a difference of exactly zero, and a
    // closing float that parses; compareTo makes "0" and "0.00" equal, and a blank closing float
    // blocks completion while an entered 0 allows it.
    boolean canComplete = reconciliation.isPreviousDSRCompleted()
        && parseAmount(differenceField, true).compareTo(BigDecimal.ZERO) == 0
        && parseAmount(cashFloatClosingField, false) != null;

    // Any keystroke in the inputs resets both buttons here, overriding what updateEditableState
    // set.
    completeButton.setEnabled(canComplete);
  }

  /**
   * Update the gui to reflect whether this is an updateable reconciliation.
   * That is, set text fields to be editable, disable buttons, set status labels.
   */
  private void updateEditableState() {
    // A completed reconciliation locks the seven inputs and the explanation; an open one makes
    // them editable.
    cashFloatClosingField.setEditable(!reconciliation.isCompleted());
    bankDepositCashField.setEditable(!reconciliation.isCompleted());
    bankDepositChequesField.setEditable(!reconciliation.isCompleted());
    posVisaField.setEditable(!reconciliation.isCompleted());
    posMcField.setEditable(!reconciliation.isCompleted());
    posAmexField.setEditable(!reconciliation.isCompleted());
    posInteracField.setEditable(!reconciliation.isCompleted());
    explanationArea.setEditable(!reconciliation.isCompleted());
    // Save and Complete start enabled only for a stored, open record; for a new one they stay off
    // until updateFromFields finds input.
    saveButton.setEnabled(reconciliation.getDsrId() > 0 && !reconciliation.isCompleted());
    completeButton.setEnabled(reconciliation.getDsrId() > 0 && !reconciliation.isCompleted());
    // Re-open is offered only on a completed reconciliation, and only to a current user holding
    // privilege 61.
    reopenButton.setEnabled(reconciliation.isCompleted()
        && mainWindowActions.getCurrentUser().hasPrivilege(61L));
    if (reconciliation.isCompleted()) {
      // The completing user is looked up by branch and user id together, and shown last name
      // first.
      User user = globalSettings.getUser(new UserID(reconciliation.getBranchId(), reconciliation.getUserId()));
      completedByLabel.setText(user.getLastname() + ", " + user.getFirstname());
      // The completion time is shown in the clinic time zone set on dateTimeFormat.
      completedOnLabel.setText(dateTimeFormat.format(reconciliation.getCompletedTime()));
    } else {
      // Clearing both labels keeps an earlier completion from showing after a reload of an open
      // reconciliation.
      completedByLabel.setText(null);
      completedOnLabel.setText(null);
    }
  }

  /**
   * Parse the text of a field into a BigDecimal value.
   *
   * @param textField The text component containing text to parse
   * @param zeroIfEmpty If true then text that is not a valid amount is returned as a zero, otherwise as null
   *
   * @return The parsed value, or zero or null if the text is not a valid amount
   */
private BigDecimal parseAmount(JTextField textField, boolean zeroIfEmpty) {
  // Parsing uses the BigDecimal string constructor, so only plain numeric text such as "12.50" or
  // "-3" is accepted; grouping separators or currency symbols fail.
  BigDecimal amount;
  try {
    // An empty field throws NumberFormatException, which is how blank input reaches the
    // zero-or-null choice below.
    amount = new BigDecimal(textField.getText());
  } catch (NumberFormatException nfe) {
    // Callers computing totals pass true so blanks count as zero; callers storing user input pass
    // false so blanks stay null.
    amount = zeroIfEmpty ? BigDecimal.ZERO : null;
  }
  return amount;
}

  /**
   * Check if a text component has text.
   * @param textComponent the component having its text examined
   * @return true if the text component contains something other than whitespace, false if not
   */
  private boolean hasText(JTextComponent textComponent) {
    // Whitespace-only text counts as empty, so a field holding only spaces does not enable Save.
    return textComponent.getText() != null && textComponent.getText().trim().length() > 0;
  }

  /**
   * Format a BigDecimal into a string. If the decimal is 0 or it is null then a "0" value
   * is returned if showZero is true, otherwise nothing will be returned.
   * @param amount the amount being formatted
   * @param showZero if true and amount is zero then a "0" will be returned
   * @return a formatted amount
   */
  private String formatAmount(BigDecimal amount, boolean showZero) {
    // With showZero false and a zero or null amount the result stays empty; with showZero true the
    // result is never empty.
    String formattedValue = "";
    // compareTo treats 0 and 0.00 alike, so any scale of zero takes the zero branch.
    if (amount != null && BigDecimal.ZERO.compareTo(amount) != 0) {
      // The default DecimalFormat rounding is half-even, so 1.005 becomes "1.00" and 1.015 becomes
      // "1.02".
      formattedValue = amountFormat.format(amount);
    } else if (showZero) {
      // Zero is written as a bare "0", not "0.00", which parseAmount still reads back as zero.
      formattedValue = "0";
    }
    return formattedValue;
  }

  /**
   * Initialize components for the GUI contained in this panel.
   */
  private void initComponents() {
    // Builds the scrolling content area and button bar; the amount fields themselves are created
    // later in createFields.
    outerPanel = new JPanel();
    scrollPane = new JScrollPane();
    contentPanel = new JPanel();
    buttonPanel = new JPanel();
    saveButton = new JButton();
    completeButton = new JButton();
    reopenButton = new JButton();
    detailsButton = new JButton();

    // This panel holds a single outer panel, which in turn holds the scroll pane above the button
    // bar.
    setLayout(new GridBagLayout());

    outerPanel.setLayout(new GridBagLayout());

    scrollPane.setBorder(BorderFactory.createTitledBorder(""));
    scrollPane.setViewportView(contentPanel);

    GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
    // The scroll pane spans two columns in the first row and takes the extra space in both
    // directions.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.4;
    outerPanel.add(scrollPane, gridBagConstraints);

    buttonPanel.setMaximumSize(null);

    // Icon paths come from the label bundle and are loaded as class resources.
    saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
    saveButton.setText(labels.getString("SAVE_BUTTON"));
    // Save, Complete and Re-open start disabled; updateEditableState and updateFromFields enable
    // them once the reconciliation is loaded.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new ReconcileSaveListener(this));
    buttonPanel.add(saveButton);

    completeButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
    completeButton.setText(labels.getString("COMPLETE_BUTTON"));
    completeButton.setEnabled(false);
    completeButton.addActionListener(new ReconcileCompleteListener(this));
    buttonPanel.add(completeButton);

    reopenButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_UNDO_ICON"))));
    reopenButton.setText("Re-open");
    reopenButton.setEnabled(false);
    reopenButton.addActionListener(new ReconcileReopenListener(this));
    buttonPanel.add(reopenButton);

    // Details is the only button that is always enabled, since it only opens a report.
    detailsButton.setIcon(
        new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_ICON"))));
    detailsButton.setText("Details");
    detailsButton.addActionListener(new ReconcileDetailsListener(this));
    buttonPanel.add(detailsButton);

    // The button bar sits two rows below the scroll pane with 10-pixel margins above and below.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints.insets = new Insets(10, 0, 10, 0);
    outerPanel.add(buttonPanel, gridBagConstraints);

    // The outer panel fills this panel with a 10-pixel margin on every side.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.8;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    add(outerPanel, gridBagConstraints);

  }

  /**
   * Do a completion action: store the completion time and all calculated amounts
   * in the reconciliation and submit it.
   * @param evt ActionEvent that happened
   */

  void onCompleteAction(java.awt.event.ActionEvent evt) {
    // Both buttons are disabled first so that a second click cannot submit the same completion
    // again while the call is outstanding.
    saveButton.setEnabled(false);
    completeButton.setEnabled(false);
    // The completing user is the one currently logged in, not the one who last saved the
    // reconciliation.
    reconciliation.setUserId(mainWindowActions.getCurrentUser().getUserId());
    reconciliation.setExplanation(explanationArea.getText() != null ? explanationArea.getText() : null);
    // The completion time comes from the client clock at the moment of the click.
    reconciliation.setCompletedTime(new Timestamp((new Date()).getTime()));
    // The read-only displayed values are captured into the reconciliation; because they are
    // formatted with showZero true they always hold a number, so none of these is stored as null.
    reconciliation.setCashFloatOpening(parseAmount(cashFloatOpeningField, false));
    reconciliation.setCashFloatRefunds(parseAmount(cashFloatRefundsField, false));
    reconciliation.setCashFloatRefill(parseAmount(cashFloatRefillField, false));
    reconciliation.setGiftCertificatePayments(parseAmount(giftCertificatesField, false));
    reconciliation.setChequeRefunds(parseAmount(chequeRefundsField, false));
    reconciliation.setPADPayments(parseAmount(padField, false));
    reconciliation.setNSFCheques(parseAmount(nsfChequesField, false));
    reconciliation.setInsurerReceivables(parseAmount(insurerReceivablesField, false));
    reconciliation.setDepositsApplied(parseAmount(depositsAppliedField, false));
    reconciliation.setTodaysDeposits(parseAmount(todaysDepositsField, false));
    reconciliation.setBalanceIncrease(parseAmount(balanceIncreaseField, false));
    reconciliation.setBalanceDecrease(parseAmount(balanceDecreaseField, false));
    // The calculated sales stored is the two-decimal figure displayed, which is also the value the
    // zero difference was checked against.
    reconciliation.setSalesCalulated(parseAmount(salesCalculatedField, false));
    reconciliation.setSalesPerSalesSummary(parseAmount(salesSummaryField, false));
    // The panel passes itself as the callback, so the result comes back through handleSuccess.
    mainWindowActions.showSalesReconciliationCallback(reconciliation, this);
  }


  /**
   * Handles the save button click by storing the current user and
   * the explanation in the reconciliation and submitting it.
   * @param evt ActionEvent that happened
   */
  final void onSaveAction(java.awt.event.ActionEvent evt) {
    // Only Save is disabled; Complete keeps its state because a save changes neither the amounts
    // nor the difference.
    saveButton.setEnabled(false);
    reconciliation.setUserId(mainWindowActions.getCurrentUser().getUserId());
    reconciliation.setExplanation(explanationArea.getText() != null ? explanationArea.getText() : null);
    // No completion time is set here, which is what separates a save from a completion in this
    // panel.
    mainWindowActions.showSalesReconciliationCallback(reconciliation, this);
  }

  /**
   * Do show the DSR details report
   * @param evt ActionEvent that happened
   */

  final void onDetailsAction(java.awt.event.ActionEvent evt) {
    ReportRequest request = new ReportRequest();

    // The report definition is fetched by its fixed id from the global settings.
    Report report = globalSettings.getReport(reportId);
    // The subreport directory is the report file path up to and including its last slash, so
    // "reports/luc/dsr.jasper" gives "reports/luc/"; a path with no slash gives an empty string.
    String subreportDir = report.getReportFile().substring(0, report.getReportFile().lastIndexOf("/")+1);

    Map<String, Object> reportParams = new HashMap<String, Object>();
    // The date is passed as text in the given pattern, and the trip as both its id and its
    // description.
    reportParams.put("reconciliationDate", reconciliation.getReconciliationDate().format("YYYY-MM-DD"));
    reportParams.put("tripId", reconciliation.getTripId());
    reportParams.put("tripName", globalSettings.getTrip(reconciliation.getTripId()).getDescription());
    reportParams.put("SUBREPORT_DIR", subreportDir);

    request.setReportName("DSR Details");
    request.setReportFilename(report.getReportFile());
    request.setParameters(reportParams);
    // The report is shown under the name set on the request, with no extra string argument.
    mainWindowActions.showReport(request, (String) null);
  }

  /**
   * Do re-open.
   *
   * @param evt The event causing the action
   */
  final void onReopenAction(java.awt.event.ActionEvent evt) {
    // Only the id is sent to be re-opened; handleSuccess receives the result and fills the form
    // again when a reconciliation comes back.
    mainWindowActions.reopenReconciliation(reconciliation.getDsrId(), this);
  }



}
