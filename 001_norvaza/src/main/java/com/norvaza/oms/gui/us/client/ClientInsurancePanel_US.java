/*
 * Shows a US client's insurance claims in a sortable table under the insurer details, and lets the
 * user act on a claim through a right-click menu or through named property-change events from the
 * table. Each action stores a numeric pendingAction code and then calls an asynchronous mainWindow
 * request that passes this panel as its callback. handleSuccess routes each reply by its runtime
 * type and by that code. A selection listener keeps selectedClaim and clientOrder in step with the
 * table's selected row, and nearly every action reads those two fields.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.accounting.ClientCredit_US;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.BigDecimalComparator;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GenericNotesDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.comparator.DateComparator;
import com.norvaza.oms.gui.payment.OnlinePaymentRequestDialog;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.accounting.ClaimPaymentDialog_US;
import com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel;
import com.norvaza.oms.gui.us.billing.InsuranceClaimTableModel;
import com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog;
import com.norvaza.oms.gui.us.order.InsurerPaymentDialog;
import com.norvaza.oms.gui.us.order.ReceiveDepositDialog_US;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

public class ClientInsurancePanel_US extends ClientInsurancePanel_US_Insurance
{
  /**
   * Minimum height in pixels for the superclass scroll pane in layoutControls; the width stays at
   * the pane's preferred width.
   */
  private static final int MIN_HEIGHT = 180;

  /**
   * Emptied and refilled by buildClaimPopupMenu on every popup trigger, so no item carries over
   * from an earlier claim.
   */
  protected JPopupMenu claimPopupMenu;

  /**
   * Written by updateSelection from the selected row and cleared when a claim reload arrives.
   */
  protected InsuranceClaim selectedClaim = null;
  /**
   * Set when an insurer-level payment or write-off starts and read again when the asynchronous
   * reply arrives, so it must survive between calls; null marks a client-level action.
   */
  protected InsuranceClaimInsurerClaim selectedInsurerClaim = null;
  /**
   * Normally the selected claim's order; a ClientOrder_US reply in handleSuccess replaces it with
   * the loaded order.
   */
  protected ClientOrder_US clientOrder = null;
  protected UsClaimActions mainWindow;

  /**
   * First report template of type 24 found at construction; it stays null if none exists and is
   * passed as is to printClaimReport.
   */
  protected ReportTemplate reportTemplate;
  /**
   * Holds the online-payment configuration reply only while the request dialog is built, then is
   * cleared.
   */
  protected Map responseMap;

  protected JPanel claimHistoryPanel;
  protected JScrollPane claimScrollPane;
  /**
   * Assigned only in layoutControls and read by buildUi right after super(...). These fields have
   * no initializer, so Java does not reset them when the superclass constructor returns; adding '=
   * null' would wipe any value set during that constructor.
   */
  protected DataGridTable claimTable;
  protected InsuranceClaimTableModel claimTableModel;

  /**
   * Converts between view rows and model rows; a row index from the table must pass through
   * convertRowIndexToModel before it indexes claimTableModel.
   */
  protected TableRowSorter claimRowSorter;

  public ClientInsurancePanel_US(MainWindowActions aMainWindowActions,
    Client_US aClient, ClientNavigatorPanel aNavigatorPanel)
  {
    super(aMainWindowActions, aClient, aNavigatorPanel);
    mainWindow = (UsClaimActions) aMainWindowActions;
    // Must come after super(...), because it uses claimTable and claimTableModel, which only
    // layoutControls creates.
    buildUi();
    findReportTemplate();

    // Any selection change, including a cleared selection, re-derives selectedClaim and
    // clientOrder.
    claimTable.getSelectionModel().addListSelectionListener(event -> updateSelection());

    claimPopupMenu = new JPopupMenu();
  }

  /**
   * Nests the claim table in insurersPanel below the inactive toggle, then adds a centred refresh
   * button that calls the inherited refreshInsurance.
   */
  @Override
  protected void layoutControls()
  {
    insurersPanel.add(showInactiveToggle, "newline, left");

    claimHistoryPanel =
      new JPanel(new MigLayout("insets panel, fillx"));
    claimHistoryPanel.setBorder(
      BorderFactory.createTitledBorder(labels.getString("CLAIM_HISTORY_MENU_ITEM")));

    claimScrollPane = new JScrollPane();
    claimTable = new DataGridTable();
    claimTable.setPropertyChangeListener(this);
    // JTable client property that stops any cell edit when focus leaves the table.
    claimTable.putClientProperty("terminateEditOnFocusLost", true);
    claimTable.addMouseMotionListener(new ClientInsurancePanelMouseMotionAdapter(this));
    claimTableModel = new InsuranceClaimTableModel(labels, false, this);
    claimTable.setModel(claimTableModel);
    claimScrollPane.setViewportView(claimTable);
    claimHistoryPanel.add(claimScrollPane, "grow");

    insurersPanel.add(claimHistoryPanel, "newline, grow, pushx");

    add(insurersPanel, "gapbottom 10");

    refreshButton = new JButton();
    refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
    refreshButton.setText(labels.getString("REFRESH_BUTTON"));
    refreshButton.addActionListener(event -> refreshInsurance(event));
    add(refreshButton, "gapleft push, gapright push");

    scrollPane.setMinimumSize(new Dimension(scrollPane.getPreferredSize().width,
      MIN_HEIGHT));
  }

  private void buildUi()
  {
    claimTable.addMouseListener(new ClientInsurancePanelMouseAdapter(this));
    claimTable.setComponentPopupMenu(claimPopupMenu);

    // These comparators replace the sorter defaults: column 0 compares as dates and columns 6 to 8
    // as BigDecimal values; column 5 cannot be sorted.
    claimRowSorter = new TableRowSorter(claimTableModel);
    claimRowSorter.setComparator(0, new DateComparator());
    claimRowSorter.setComparator(8, new BigDecimalComparator());
    claimRowSorter.setComparator(6, new BigDecimalComparator());
    claimRowSorter.setComparator(7, new BigDecimalComparator());
    claimRowSorter.setSortable(5, false);
    // The default order is column 0 descending, with ties broken by column 2 descending.
    List sortKeys = new ArrayList();
    sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
    sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
    claimRowSorter.setSortKeys(sortKeys);
    claimRowSorter.sort();

    claimTable.setRowSorter(claimRowSorter);
    claimTable.setCurrentUser(mainWindow.getCurrentUser());
    // Single selection means getSelectedRow names exactly one claim for updateSelection.
    claimTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    claimTable.addPropertyChangeListener(this);
  }


  /**
   * Walks the global templates in order, skips entries that are not ReportTemplate, and stops at
   * the first one with report type 24.
   */
  private void findReportTemplate()
  {
    Iterator iter = OMSClient.getReportTemplates().iterator();
    while (iter.hasNext() && reportTemplate == null)
    {
      Object obj = iter.next();
      if (obj instanceof ReportTemplate)
      {
        ReportTemplate curTemplate = (ReportTemplate)obj;
        if (curTemplate.getReportType() == 24)
        {
          reportTemplate = curTemplate;
        }
      }
    }
  }


  /**
   * Maps the selected view row to the model row before reading the claim. For example, if sorting
   * moves model row 3 to view row 0, selecting the top row loads item 3. With no selection (-1),
   * both fields become null, and handlePopupTrigger then shows no menu.
   */
  private void updateSelection()
  {
    if (claimTable.getSelectedRow() >= 0)
    {
      int vi = claimTable.getSelectedRow();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      selectedClaim = (InsuranceClaim)claimTableModel.getItemAt(claimRowSorter.convertRowIndexToModel(vi));
      clientOrder = selectedClaim.getClientOrder();
    }
    else
    {
      selectedClaim = null;
      clientOrder = null;
    }
  }

  /**
   * rowAtPoint returns -1 off the rows. The menu opens only on the platform popup trigger and only
   * while clientOrder is set, because buildClaimPopupMenu dereferences clientOrder and
   * selectedClaim throughout.
   */
  void handlePopupTrigger(MouseEvent e)
  {
    int row = claimTable.rowAtPoint(new Point(e.getX(), e.getY()));
    claimTable.getSelectionModel().setAnchorSelectionIndex(row);
    claimTable.getSelectionModel().setLeadSelectionIndex(row);

    if (e.isPopupTrigger() && clientOrder != null)
    {
      buildClaimPopupMenu();
      claimPopupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  /**
   * Builds the menu in this order: invoice items, a client submenu when the client owes money, one
   * submenu per insurer claim of the selected claim, then the HCFA, close and history items. User
   * privileges, delivery date, amounts due and claim status decide whether each item is added or
   * enabled.
   */
  private void buildClaimPopupMenu()
  {
    // Strictly above zero. A zero or negative balance hides the payment and write-off entries: the
    // client's balance those of the client, the insurers' those of each insurer.
    boolean hasAmountDue = clientOrder.calculateAmountDue(settings)
      .compareTo(BigDecimal.ZERO) > 0;
    // Computed once for the whole order, so every insurer submenu below shares this flag whatever
    // each insurer owes.
    boolean hasInsurerAmountDue = clientOrder.calculateInsuranceClaimAmountDue(settings).compareTo(BigDecimal.ZERO) > 0;

    claimPopupMenu.removeAll();

    JMenuItem printClientInvoice = new JMenuItem(
      labels.getString("PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM"),
      OMSClient.loadIcon("PRINT_MENU_ICON"));
    // Printing needs a delivered order; before delivery the item is shown but disabled.
    printClientInvoice.setEnabled(selectedClaim != null
      && clientOrder.getDeliveryDate() != null);
    printClientInvoice.addActionListener(
      e -> printClientInvoice(e));
    claimPopupMenu.add(printClientInvoice);

    // Report 5002 is offered only when the settings define it and the current user's report list
    // contains it.
    Report clientInvoiceReport = settings.getReport(5002);
    if (clientInvoiceReport != null)
    {
      // Verify that the user has permission
      if (mainWindow.getCurrentUser().getReports().contains(clientInvoiceReport))
      {
        JMenuItem newClientInvoiceReport = new JMenuItem(
          clientInvoiceReport.getDescription(), OMSClient.loadIcon("FORMS_MENU_ICON"));
        newClientInvoiceReport.addActionListener(
          e -> mainWindow.openClientReport(clientOrder.getClientId(),
            clientInvoiceReport));
        claimPopupMenu.add(newClientInvoiceReport);
      }
    }

    // Determine if the order has an amount due
    if (hasAmountDue)
    {
      JMenu recordClientPaymentMenu = new JMenu(labels.getString("CLIENT_LABEL"));
      recordClientPaymentMenu.setFont(GuiConstants.plainFont);
      recordClientPaymentMenu.setIcon(OMSClient.loadIcon("CLIENT_ICON"));

      JMenuItem recordClientPayment = new JMenuItem();
      recordClientPayment.setIcon(OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      // The delivery date picks the flow. An undelivered order takes a deposit (deposit=true); a
      // delivered one receives and applies a payment. The listener reads the date again at click
      // time.
      recordClientPayment.setText(labels.getString(clientOrder.getDeliveryDate() != null
        ? "RECEIVE_APPLY_PAYMENT_BUTTON"
        : "RECEIVE_DEPOSIT_MENU_ITEM"));
      recordClientPayment.addActionListener(
        e -> receiveClientPayment(clientOrder.getDeliveryDate() == null));
      // Without privilege 13 the payment item is left out, but the submenu is still added, so with
      // online payment off and no write-off it can be empty.
      if (mainWindow.getCurrentUser().hasPrivilege(13L))
      {
        recordClientPaymentMenu.add(recordClientPayment);
      }

      if (settings.isOnlinePaymentEnabled())
      {
        JMenuItem requestOnlinePayment = new JMenuItem();
        requestOnlinePayment.setText(
          labels.getString("REQUEST_ONLINE_PAYMENT_MENU_ITEM"));
        requestOnlinePayment.setIcon(OMSClient.loadIcon("ONLINE_PAYMENT_MENU_ICON"));
        requestOnlinePayment.addActionListener(
          e -> requestOnlinePayment(null));
        recordClientPaymentMenu.add(requestOnlinePayment);
      }

      JMenuItem issueClientWriteoff = new JMenuItem();
      issueClientWriteoff.setIcon(OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
      issueClientWriteoff.setText(labels.getString("WRITE_OFF_MENU_ITEM"));
      issueClientWriteoff.addActionListener(
        e -> showClientCreditPanel());
      // A client write-off needs privilege 26 and a delivered order.
      if (mainWindow.getCurrentUser().hasPrivilege(26L)
        && clientOrder.getDeliveryDate() != null)
      {
        recordClientPaymentMenu.add(issueClientWriteoff);
      }
      claimPopupMenu.add(recordClientPaymentMenu);

      claimPopupMenu.add(new JSeparator());
    }

    for (InsuranceClaimInsurerClaim insurerClaim
      : (List<InsuranceClaimInsurerClaim>) (List) selectedClaim.getInsuranceClaimInsurerClaims())
    {
      Insurer insurer = settings.getInsurer(new InsurerID(
        insurerClaim.getInsurerId(), 1/*public insurer*/, null, true));

      JMenu insurerMenu = new JMenu(insurer.getDescription());
      insurerMenu.setFont(GuiConstants.plainFont);
      insurerMenu.setIcon(OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));

      // The SUBMITTED status list is fetched once to test for emptiness and again to be sorted by
      // the statuses' natural order.
      List claimStatuses = ((GlobalSettings_US)settings).getInsuranceClaimStatusByType(
        OMSConstants.InsuranceClaimStatusType.SUBMITTED);
      if (!claimStatuses.isEmpty())
      {
        JMenu claimStatusMenu = new JMenu(
          labels.getString("CHANGE_STATUS_MENU_ITEM"));
        claimStatusMenu.setIcon(
          OMSClient.loadIcon("HCFA_FORM_SUBMITTED_AND_APPROVED_ICON"));
        claimStatusMenu.setFont(GuiConstants.plainFont);

        List insuranceStatuses = ((GlobalSettings_US)settings).getInsuranceClaimStatusByType(
          OMSConstants.InsuranceClaimStatusType.SUBMITTED);
        Collections.sort(insuranceStatuses);

        for (Object obj : insuranceStatuses)
        {
          InsuranceClaimStatus insuranceClaimStatus = (InsuranceClaimStatus)obj;
          if (insuranceClaimStatus.isActive())
          {
            // Status ids 5 and 6 are never offered, and neither are inactive statuses or the
            // insurer claim's current status. Id 6 is the status that a completed insurer
            // write-off sets in handleSuccess.
            if (insuranceClaimStatus.getItemId() == 5L) continue;
            if (insuranceClaimStatus.getItemId() == 6L) continue;
            // Each loop pass captures its own id and insurer claim, so each item changes only that
            // insurer claim.
            final long selectedClaimStatus = insuranceClaimStatus.getItemId();
            final InsuranceClaimInsurerClaim finalInsurerClaim = insurerClaim;
            JMenuItem newClaimStatus = new JMenuItem();
            newClaimStatus.setText(insuranceClaimStatus.getDescription());
            newClaimStatus.addActionListener(
              e -> setClaimStatus(finalInsurerClaim, selectedClaimStatus));
            if (selectedClaim != null
              && finalInsurerClaim.getStatusId() != selectedClaimStatus)
            {
              claimStatusMenu.add(newClaimStatus);
            }
          }
        }
        insurerMenu.add(claimStatusMenu);
      }

      JMenuItem recordInsurerPayment = new JMenuItem();
      recordInsurerPayment.setIcon(OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      recordInsurerPayment.setText(labels.getString(clientOrder.getDeliveryDate() != null
        ? "RECEIVE_APPLY_PAYMENT_BUTTON"
        : "RECEIVE_DEPOSIT_MENU_ITEM"));
      final InsuranceClaimInsurerClaim finalInsurerClaim = insurerClaim;
      recordInsurerPayment.addActionListener(
        e -> receiveInsurerPayment(finalInsurerClaim,
          clientOrder.getDeliveryDate() == null));
      // An insurer payment needs privilege 19, an order-level insurance amount due, and an insurer
      // claim not in status 8, the same id that closeClaim writes to a claim.
      if (mainWindow.getCurrentUser().hasPrivilege(19L)
        && hasInsurerAmountDue
        && finalInsurerClaim.getStatusId() != 8L)
      {
        insurerMenu.add(recordInsurerPayment);
      }

      JMenuItem issueInsurerWriteoff = null;
      // An insurer write-off needs the same amount and status checks, plus a delivery date and
      // privilege 26 instead of 19.
      if (clientOrder.getDeliveryDate() != null
        && mainWindow.getCurrentUser().hasPrivilege(26L)
        && hasInsurerAmountDue
        && finalInsurerClaim.getStatusId() != 8L)
      {
        issueInsurerWriteoff = new JMenuItem();
        issueInsurerWriteoff.setIcon(OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
        issueInsurerWriteoff.setText(labels.getString("WRITE_OFF_MENU_ITEM"));
        issueInsurerWriteoff.addActionListener(
          e -> showInsurerCreditPanel(finalInsurerClaim));
        insurerMenu.add(issueInsurerWriteoff);
      }

      claimPopupMenu.add(insurerMenu);
    }


    claimPopupMenu.add(new JSeparator());

    JMenuItem submitHcfaForm = new JMenuItem();
    submitHcfaForm.setText(labels.getString("RESUBMIT_HCFA_BUTTON"));
    submitHcfaForm.setIcon(OMSClient.loadIcon("PDF_SMALL_ICON"));
    submitHcfaForm.addActionListener(
      e -> resubmitHcfa(null));
    // Resubmission stays visible but is disabled once the claim is closed.
    submitHcfaForm.setEnabled(!selectedClaim.isInsuranceClaimClosed());
    claimPopupMenu.add(submitHcfaForm);

    JMenuItem openExistingHcfa = new JMenuItem();
    openExistingHcfa.setText(labels.getString("VIEW_HCFA_BUTTON"));
    openExistingHcfa.setIcon(OMSClient.loadIcon("PDF_SMALL_ICON"));
    openExistingHcfa.addActionListener(
      e -> viewHcfa(null));
    // Viewing is possible only when the claim has a repository id.
    openExistingHcfa.setEnabled(selectedClaim.getRepositoryId() != null);
    claimPopupMenu.add(openExistingHcfa);

    JMenuItem closeClaimMenuItem = new JMenuItem();
    closeClaimMenuItem.setText(labels.getString("CLOSE_CLAIM_MENU_ITEM"));
    closeClaimMenuItem.setIcon(
      OMSClient.loadIcon("HCFA_FORM_SUBMITTED_AND_APPROVED_ICON"));
    closeClaimMenuItem.addActionListener(
      e -> closeClaim(null));
    // For a closed claim the close item is left out rather than disabled.
    if (!selectedClaim.isInsuranceClaimClosed())
      claimPopupMenu.add(closeClaimMenuItem);

    JMenuItem viewSubmittedClaimHistoryMenuItem = new JMenuItem();
    viewSubmittedClaimHistoryMenuItem.setText(
      labels.getString("CLAIM_HISTORY_MENU_ITEM"));
    viewSubmittedClaimHistoryMenuItem.setIcon(OMSClient.loadIcon("HISTORY_MENU_ICON"));
    viewSubmittedClaimHistoryMenuItem.addActionListener(
      e ->
      {
        // Code 12 sends the state-change list to handleSuccess case 12, which attaches it to
        // selectedClaim and opens the history dialog.
        pendingAction = 12;
        List<InsuranceClaim> claims = new ArrayList<>();
        claims.add(selectedClaim);
        mainWindow.loadClaimStateChanges(claims, this);
      });
    claimPopupMenu.add(viewSubmittedClaimHistoryMenuItem);
  }


  /**
   * Requests the full order; the ClientOrder_US reply opens the order editor in handleSuccess. The
   * cast needs the order to also be a ClientOrderID.
   */
  private void printClientInvoice(ActionEvent e)
  {
    mainWindow.loadOrder((ClientOrderID)clientOrder, this);
  }


  /**
   * Code 9 sends the configuration reply, a Map, to the online-payment branch of handleSuccess.
   */
  private void requestOnlinePayment(ActionEvent e)
  {
    pendingAction = 9;
    mainWindow.requestConfiguration("onlinePaymentConfig:", (String) null, this);
  }


  /**
   * Changes the in-memory insurer claim before sending it. Code 7 then makes a reply that is not a
   * list, order, Long or Map reload the claims.
   */
  private void setClaimStatus(InsuranceClaimInsurerClaim insuranceClaim,
    long statusItemId)
  {
    insuranceClaim.setStatusId(statusItemId);
    pendingAction = 7;
    mainWindow.updateInsurerClaimDetails(insuranceClaim, true, this);
  }


  /**
   * Opens the claim stored under the selected claim's repository id, passing no claim object.
   */
  private void viewHcfa(ActionEvent e)
  {
    mainWindow.createClaim(client, clientOrder,
      selectedClaim.getRepositoryId(), null, false, this);
  }


  /**
   * Uses the template found at construction, which may be null.
   */
  private void resubmitHcfa(ActionEvent e)
  {
    mainWindow.printClaimReport(reportTemplate, selectedClaim,
      clientOrder.getClientId(), true, true, this);
  }


  /**
   * Sets status 8 on the whole claim. pendingAction is left unchanged, so handleSuccess routes
   * this reply by whatever code the previous action set.
   */
  private void closeClaim(ActionEvent e)
  {
    selectedClaim.setStatusId(8L);
    mainWindow.updateClaimDetails(selectedClaim, true, this);
  }


  /**
   * For a deposit, opens a modal deposit dialog tagged with the insurer and claim ids under code
   * 10; its Long reply shows a confirmation and reloads. Otherwise, code 5 loads all client
   * payments, and handleSuccess case 5 chooses the dialog.
   */
  private void receiveInsurerPayment(final InsuranceClaimInsurerClaim insurerClaim,
    boolean deposit)
  {
    selectedInsurerClaim = insurerClaim;

    if (deposit)
    {
      pendingAction = 10;
      ReceiveDepositDialog_US receiveDepositDialog = new ReceiveDepositDialog_US(client,
        mainWindow, clientOrder,
        GUIUtil.getOMSParentFrame(), true, null);
      receiveDepositDialog.setPublicInsurerId(selectedInsurerClaim.getInsurerId());
      receiveDepositDialog.setClaimId(selectedInsurerClaim.getClaimId());
      receiveDepositDialog.setCaller(this);
      receiveDepositDialog.addWindowListenerToBringDialogToFront();
      receiveDepositDialog.setVisible(true);
    }
    else
    {
      pendingAction = 5;
      mainWindow.showClientPaymentById(client.getId(), this);
    }
  }


  /**
   * Same flow as receiveInsurerPayment without an insurer: a deposit uses a null insurer id under
   * code 11, and a payment uses code 8.
   */
  private void receiveClientPayment(boolean deposit)
  {
    if (deposit)
    {
      pendingAction = 11;
      ReceiveDepositDialog_US receiveDepositDialog = new ReceiveDepositDialog_US(client,
        mainWindow, clientOrder,
        GUIUtil.getOMSParentFrame(), true, null);
      receiveDepositDialog.setPublicInsurerId(null);
      receiveDepositDialog.setCaller(this);
      receiveDepositDialog.addWindowListenerToBringDialogToFront();
      receiveDepositDialog.setVisible(true);
    }
    else
    {
      pendingAction = 8;
      mainWindow.showClientPaymentById(client.getId(), this);
    }
  }


  /**
   * Builds the credit object by reflection from the class named under label key
   * CLIENT_CREDIT_OBJECT_CLASS, passing (clientOrder, settings) to a matching constructor. It tags
   * the credit with the insurer and claim ids and opens it in a new main tab. Code 6 makes a later
   * Long reply set the insurer claim's status to 6. Any exception, such as a missing class or a
   * failed cast, is logged and no tab opens.
   */
  private void showInsurerCreditPanel(InsuranceClaimInsurerClaim insurerClaim)
  {
    selectedInsurerClaim = insurerClaim;
    pendingAction = 6;
    try
    {
      Object[] args = new Object[]
        {
          clientOrder, settings
        };
      ClientCredit_US clientCredit = (ClientCredit_US)ConstructorUtils
        .invokeConstructor(Class.forName(labels.getString(
          "CLIENT_CREDIT_OBJECT_CLASS")),
          args);
      clientCredit.setPublicInsurerId(selectedInsurerClaim.getInsurerId());
      clientCredit.setClaimId(selectedInsurerClaim.getClaimId());


      Insurer insurer = settings.getInsurer(
        new InsurerID(selectedInsurerClaim.getInsurerId(), 1/*public insurer*/, null, true));
      String tabTitle = insurer.getDescription() + " "
        + labels.getString("AR_TRANSACTION_TYPE_6");

      InsuranceClaimInsurerClaimCreditPanel tabPanel =
        new InsuranceClaimInsurerClaimCreditPanel(mainWindow, clientCredit, client,
          clientOrder, false, tabTitle, this);
      tabPanel.setInsurerClaim(selectedInsurerClaim);
      tabPanel.setClientOrder(clientOrder);
      mainWindow.getOMSClient().getTabbedPane().addTab(
        labels.getString("CREATE_CREDIT_PANEL_TITLE"),
        OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"),
        tabPanel);
    }
    catch (Exception ex)
    {
      OMSClient.logErrorWithCause("Unable to show credit panel", ex);
    }
  }


  /**
   * Client-level variant with no insurer claim and no tab title. Code 0 means a Long reply only
   * clears selectedInsurerClaim and triggers no reload.
   */
  private void showClientCreditPanel()
  {
    selectedInsurerClaim = null;
    pendingAction = 0;
    try
    {
      Object[] args = new Object[]
        {
          clientOrder, settings
        };
      ClientCredit_US clientCredit = (ClientCredit_US)ConstructorUtils
        .invokeConstructor(Class.forName(labels.getString(
          "CLIENT_CREDIT_OBJECT_CLASS")),
          args);

      InsuranceClaimInsurerClaimCreditPanel tabPanel =
        new InsuranceClaimInsurerClaimCreditPanel(mainWindow, clientCredit, client,
          clientOrder, false, null, this);
      tabPanel.setInsurerClaim(selectedInsurerClaim);
      tabPanel.setClientOrder(clientOrder);
      mainWindow.getOMSClient().getTabbedPane().addTab(
        labels.getString("CREATE_CREDIT_PANEL_TITLE"),
        OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"),
        tabPanel);
    }
    catch (Exception ex)
    {
      OMSClient.logErrorWithCause("Unable to show credit panel", ex);
    }
  }


  /**
   * Saves only when the dialog was neither cancelled nor closed unsaved. The update leaves
   * pendingAction as it was.
   */
  private void editClaimNotes(InsuranceClaim insuranceClaim)
  {
    GenericNotesDialog notesDialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true,
      labels.getString("EDIT_INSURANCE_CLAIM_NOTES_DIALOG_TITLE"), insuranceClaim.getNotes());
    notesDialog.addWindowListenerToBringDialogToFront();
    notesDialog.setVisible(true);
    if (!notesDialog.isCancelled() && notesDialog.isSaved())
    {
      insuranceClaim.setNotes(notesDialog.getNotes());
      mainWindow.updateClaimDetails(insuranceClaim, true, this);
    }
  }


  /**
   * Same pattern for one insurer claim, with the insurer's description appended to the title. This
   * update passes false where claim notes pass true.
   */
  private void editInsurerClaimNotes(InsuranceClaimInsurerClaim insuranceClaim)
  {
    Insurer insurer = settings.getInsurer(new InsurerID(insuranceClaim.getInsurerId(),
      1/*public insurer*/, "", true));
    String title = labels.getString("EDIT_INSURANCE_CLAIM_INSURER_CLAIM_NOTES_DIALOG_TITLE")
      + " - " + insurer.getDescription();
    GenericNotesDialog notesDialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true,
      title, insuranceClaim.getNotes());
    notesDialog.addWindowListenerToBringDialogToFront();
    notesDialog.setVisible(true);
    if (!notesDialog.isCancelled() && notesDialog.isSaved())
    {
      insuranceClaim.setNotes(notesDialog.getNotes());
      mainWindow.updateInsurerClaimDetails(insuranceClaim, false, this);
    }
  }


  /**
   * Copies only the identifying fields of the current order into a fresh order whose claim list
   * holds just this claim, so the dialog sees one claim. The local clientOrder shadows the field,
   * so the source is read through this.clientOrder. If the user asks for an HCFA, the claim chosen
   * in the dialog is opened by its repository id.
   */
  private void showClaimHistoryDialog(InsuranceClaim insuranceClaim)
  {
    // Build a stand-in client order holding only this claim
    List<InsuranceClaim> claims = new ArrayList<>();
    claims.add(insuranceClaim);
    ClientOrder_US clientOrder = new ClientOrder_US();
    clientOrder.setOrderId(this.clientOrder.getOrderId());
    clientOrder.setClientId(this.clientOrder.getClientId());
    clientOrder.setInvoiceNumber(this.clientOrder.getInvoiceNumber());
    clientOrder.setClientName(this.clientOrder.getClientName());
    clientOrder.setInsuranceClaims(claims);
    clientOrder.setToBeSubmittedToInsurance(true);
    clientOrder.setTripId(this.clientOrder.getTripId());

    SubmittedClaimHistoryDialog submittedClaimHistoryDialog =
      new SubmittedClaimHistoryDialog(GUIUtil.getOMSParentFrame(), true,
        clientOrder, null);
    submittedClaimHistoryDialog.addWindowListenerToBringDialogToFront();
    submittedClaimHistoryDialog.setVisible(true);

    if (!submittedClaimHistoryDialog.getCancelled()
      && submittedClaimHistoryDialog.getHcfaRequested())
    {
      mainWindow.createClaim(client, submittedClaimHistoryDialog.getClaim().getClientOrder(),
        submittedClaimHistoryDialog.getClaim().getRepositoryId(),
        submittedClaimHistoryDialog.getClaim(), false, this);
    }
  }

  /**
   * Code 4 sends the reply, a claim list, to handleSuccess case 4, which replaces the table
   * contents.
   */
  private void refreshClaims()
  {
    pendingAction = 4;
    mainWindow.loadSubmittedInsuranceClaims(Long.valueOf(client.getId()), null, null,
      0L,
      0L,
      0L,
      this);
  }

  /**
   * Lists are routed by pendingAction, a ClientOrder_US comes from loadOrder, Long values follow
   * saves, and a Map is accepted only under code 9. Any other reply under code 7 reloads the
   * claims, and everything else goes to the superclass.
   */
  @Override
  public void handleSuccess(Object data)
  {
    if (data instanceof List)
    {
      List list = (List) data;
      switch (pendingAction)
      {
        // The insurance information is set before the navigator update. refreshClaims then
        // switches the code to 4, so this reply chains a second request.
        case 3:
          // Set the client insurance information before loading
          // the submitted claims.
          client.setUsClientInsuranceInformation(list);
          navigatorPanel.setClient(client);
          refreshClaims();
          break;
        case 4:
          // The earlier selection references are dropped rather than matched against the new list,
          // and the code returns to 0.
          claimTableModel.setClaims(list, false);
          selectedClaim = null;
          selectedInsurerClaim = null;
          clientOrder = null;
          pendingAction = 0;
          break;
        // Keeps payments that carry any insurer id, not only this insurer's. For example, payments
        // for insurers 4 and 7 both pass when the claim is for insurer 4. If any remain, the apply
        // dialog opens and the break skips the new-payment dialog. With none, InsurerPaymentDialog
        // opens for the amount this insurer owes on the order.
        case 5:
          List<Payment> insurerClientPayments = new ArrayList<>();
          for (Payment payment : (List<Payment>) list)
          {
            if (payment instanceof ClientPayment_US
              && ((ClientPayment_US)payment).getPublicInsurerId() != null)
            {
              insurerClientPayments.add(payment);
            }
          }
          if (insurerClientPayments.size() > 0)
          {
            ClaimPaymentDialog_US claimPaymentDialog = new ClaimPaymentDialog_US(
              GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(),
              client, insurerClientPayments, clientOrder,
              false, true, false, selectedInsurerClaim.getInsurerId(),
              selectedInsurerClaim.getClaimId(), this);
            claimPaymentDialog.addWindowListenerToBringDialogToFront();
            claimPaymentDialog.setVisible(true);
            break;
          }
          InsurerPaymentDialog insurerPaymentDialog = new InsurerPaymentDialog(
            GUIUtil.getOMSParentFrame(), true, client,
            selectedInsurerClaim.getInsurerId(), selectedInsurerClaim.getClaimId(),
            clientOrder.calculateAmountDue(settings, selectedInsurerClaim.getInsurerId()),
            mainWindow, clientOrder, this);
          insurerPaymentDialog.addWindowListenerToBringDialogToFront();
          insurerPaymentDialog.setVisible(true);
          break;
        // Mirror of case 5 for payments without an insurer id. The fallback dialog gets null
        // insurer and claim ids and the order's total amount due.
        case 8:
          List<Payment> publicClientPayments = new ArrayList<>();
          for (Payment payment : (List<Payment>) list)
          {
            if (payment instanceof ClientPayment_US
              && ((ClientPayment_US)payment).getPublicInsurerId() == null)
            {
              publicClientPayments.add(payment);
            }
          }
          if (publicClientPayments.size() > 0)
          {
            ClaimPaymentDialog_US claimPaymentDialog = new ClaimPaymentDialog_US(
              GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(),
              client, publicClientPayments, clientOrder,
              false, true, false, null,
              null, this);
            claimPaymentDialog.addWindowListenerToBringDialogToFront();
            claimPaymentDialog.setVisible(true);
            break;
          }
          InsurerPaymentDialog publicInsurerPaymentDialog = new InsurerPaymentDialog(
            GUIUtil.getOMSParentFrame(), true, client,
            null,
            null, clientOrder.calculateAmountDue(settings),
            mainWindow, clientOrder, this);
          publicInsurerPaymentDialog.addWindowListenerToBringDialogToFront();
          publicInsurerPaymentDialog.setVisible(true);
          break;
        // The list is attached to selectedClaim, so the selection must not change while the
        // request is loading.
        case 12:
          selectedClaim.setInsuranceClaimStateChange(list);
          showClaimHistoryDialog(selectedClaim);
          break;
        default:
          super.handleSuccess(data);
      }
    }
    else if (data instanceof ClientOrder_US)
    {
      // Narrows the loaded order's claims to the selected claim before opening the editor on it.
      clientOrder = (ClientOrder_US)data;
      List<InsuranceClaim> claims = new ArrayList<>();
      claims.add(selectedClaim);
      clientOrder.setInsuranceClaims(claims);
      mainWindow.openOrderEditor(clientOrder, client, false, null, false, null,
        false, false);
    }
    else if (data instanceof Long)
    {
      // A write-off was saved: setClaimStatus sets status 6 and switches the code to 7, so its own
      // reply reloads the table.
      if (pendingAction == 6)
      {
        setClaimStatus(selectedInsurerClaim, 6L);
      }
      else if (pendingAction == 5
        || pendingAction == 10
        || pendingAction == 8
        || pendingAction == 11)
      {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
          labels.getString("PAYMENT_SAVED_LABEL_NO_AMOUNT"),
          labels.getString("PAYMENT_SAVED_TITLE"),
          JOptionPane.INFORMATION_MESSAGE);
        refreshClaims();
      }
      // Cleared after every Long reply; setClaimStatus has already used it by this point.
      selectedInsurerClaim = null;
    }
    else if (data instanceof Map && pendingAction == 9)
    {
      responseMap = (Map)data;
      // An empty configuration shows no dialog. The email and SMS texts fall back to label
      // defaults when their keys are missing.
      if (responseMap != null && !responseMap.isEmpty())
      {
        OnlinePaymentRequestDialog requestPaymentDialog = new OnlinePaymentRequestDialog(
          GUIUtil.getOMSParentFrame(), true,
          labels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"),
          labels.getString("SEND_BUTTON"), labels.getString("CANCEL_BUTTON"),
          mainWindow, client, clientOrder, responseMap.containsKey("emailRequestBody")
          ? responseMap.get("emailRequestBody").toString()
          : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"),
          responseMap.containsKey("smsRequest")
          ? responseMap.get("smsRequest").toString()
          : labels.getString("ONLINE_PAYMENT_SMS_REQUEST"));
        requestPaymentDialog.updateBalance(clientOrder.calculateAmountDue(settings));
        requestPaymentDialog.addWindowListenerToBringDialogToFront();
        requestPaymentDialog.setVisible(true);
        responseMap = null;
      }
      // Reset even when no dialog is shown.
      pendingAction = 0;
    }
    else if (pendingAction == 7)
    {
      refreshClaims();
    }
    else
    {
      super.handleSuccess(data);
    }
  }


  /**
   * Each named event carries a view row in oldValue and the clicked claim or insurer claim in
   * newValue. The handler moves anchor and lead to that row and reruns updateSelection, then
   * performs the same action as the matching popup item. Other names, including standard Swing
   * property changes from the table, go to the superclass.
   */
  @Override
  public void propertyChange(PropertyChangeEvent pce)
  {
    if (pce.getPropertyName().equals("receiveInsurerClaimPaymentPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      // As in the popup, a missing delivery date means the deposit flow.
      receiveInsurerPayment((InsuranceClaimInsurerClaim)pce.getNewValue(),
        clientOrder.getDeliveryDate() == null);
    }
    else if (pce.getPropertyName().equals("issueInsurerClaimWriteoffPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      showInsurerCreditPanel((InsuranceClaimInsurerClaim)pce.getNewValue());
    }
    else if (pce.getPropertyName().equals("receiveClientPaymentPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      receiveClientPayment(clientOrder.getDeliveryDate() == null);
    }
    else if (pce.getPropertyName().equals("requestOnlinePaymentPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      requestOnlinePayment(null);
    }
    else if (pce.getPropertyName().equals("issueClientWriteoffPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      showClientCreditPanel();
    }
    else if (pce.getPropertyName().equals("createInsurerNotesPropertyChange")
      || pce.getPropertyName().equals("viewInsurerNotesPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      editInsurerClaimNotes((InsuranceClaimInsurerClaim)pce.getNewValue());
    }
    else if (pce.getPropertyName().equals("createSubmittedClaimNotesPropertyChange")
      || pce.getPropertyName().equals("viewSubmittedClaimNotesPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      editClaimNotes((InsuranceClaim)pce.getNewValue());
    }
    else if (pce.getPropertyName().equals("viewSubmittedClaimHistoryPropertyChange"))
    {
      Integer vi = (Integer)pce.getOldValue();
      claimTable.getSelectionModel().setAnchorSelectionIndex(vi);
      claimTable.getSelectionModel().setLeadSelectionIndex(vi);
      updateSelection();
      // The claim requested here is the event's newValue, but case 12 of handleSuccess attaches
      // the reply to selectedClaim.
      pendingAction = 12;
      List<InsuranceClaim> claims = new ArrayList<>();
      claims.add((InsuranceClaim)pce.getNewValue());
      mainWindow.loadClaimStateChanges(claims, this);
    }
    else
    {
      super.propertyChange(pce);
    }
  }
}
