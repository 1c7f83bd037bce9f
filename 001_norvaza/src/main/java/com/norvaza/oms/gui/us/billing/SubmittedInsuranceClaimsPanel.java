/*
 * Shows submitted insurance claims in a filtered, paged table and launches payment, deposit,
 * write-off, status, HCFA, notes, history and invoice actions for the selected claim. The filter
 * combos and the Refresh and Show More buttons request claim pages from the session, and the
 * results come back through handleSuccess, which updates the table, the paging state and the
 * pending-reimbursement total. Each action stores a numeric code in pendingAction before an
 * asynchronous session call. handleSuccess dispatches on the result's type together with that
 * code, and often chains a second call before it opens a dialog or tab. Pop-ups inside the table
 * report clicks as property change events that carry the row and the target object.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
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
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.BigDecimalComparator;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.GenericNotesDialog;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.comparator.DateComparator;
import com.norvaza.oms.gui.payment.OnlinePaymentRequestDialog;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.accounting.ClaimAmountDueDialog_US;
import com.norvaza.oms.gui.us.accounting.ClaimPaymentDialog_US;
import com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel;
import com.norvaza.oms.gui.us.order.InsuranceClaimBulkPaymentDialog;
import com.norvaza.oms.gui.us.order.InsurerPaymentDialog;
import com.norvaza.oms.gui.us.order.ReceiveDepositDialog_US;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Class represents submitted claims panel
 */
public class SubmittedInsuranceClaimsPanel extends ResultPanel implements ResultCallback, PropertyChangeListener {

  /**
   * Model column indices 0 to 15, each one greater than the previous. The sorter setup refers to
   * columns only through these constants, so their values must follow the column order of
   * InsuranceClaimTableModel.
   */
  private static final int COLUMN_0 = 0;
  private static final int COLUMN_1 = COLUMN_0 + 1;
  private static final int COLUMN_2 = COLUMN_1 + 1;
  private static final int COLUMN_3 = COLUMN_2 + 1;
  private static final int COLUMN_4 = COLUMN_3 + 1;
  private static final int COLUMN_5 = COLUMN_4 + 1;
  private static final int COLUMN_6 = COLUMN_5 + 1;
  private static final int COLUMN_7 = COLUMN_6 + 1;
  private static final int COLUMN_8 = COLUMN_7 + 1;
  private static final int COLUMN_9 = COLUMN_8 + 1;
  private static final int COLUMN_10 = COLUMN_9 + 1;
  private static final int COLUMN_11 = COLUMN_10 + 1;
  private static final int COLUMN_12 = COLUMN_11 + 1;
  private static final int COLUMN_13 = COLUMN_12 + 1;
  private static final int COLUMN_14 = COLUMN_13 + 1;
  private static final int COLUMN_15 = COLUMN_14 + 1;

  /**
   * Shared icon shown by the pending-reimbursement tip label built in initComponents.
   */
  public static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
  /**
   * Stays true until the first claim page arrives in handleSuccess. While it is true, combo
   * selections made during construction do not trigger reloads, and loggedOnLocation events from
   * the session do not move the location combo.
   */
  protected boolean loadPending = true;
  /**
   * Set together with selectedOrder from the table selection. buildContextMenu and the action
   * methods assume that selectedClaim is also set whenever selectedOrder is set.
   */
  protected InsuranceClaim selectedClaim = null;
  /**
   * Insurer claim picked from a menu or table pop-up. It is kept across the asynchronous steps of
   * payment, deposit and write-off actions, and cleared after a Long result or a null payment
   * result.
   */
  protected InsuranceClaimInsurerClaim selectedInsurerClaim = null;
  protected ClientOrder_US selectedOrder = null;
  /**
   * Client delivered by the first callback of a payment action (codes 5 and 9). It is read when
   * the payment list arrives and then reset to null.
   */
  protected Client selectedClient = null;
  /**
   * Code of the action whose asynchronous result handleSuccess is waiting for: 1 reload, 2
   * transaction history, 3 edit invoice, 4 HCFA, 5 insurer payment, 6 status change, 7 insurer
   * write-off, 8 online payment, 9 client payment, 10 client write-off, 11 insurer deposit, 12
   * client deposit, 13 claim history, 14 print invoice, 15 next page. There is only one slot, so
   * starting a second action before a result returns replaces the code that the result is matched
   * against.
   */
  protected int pendingAction = 0;
  /**
   * Claims currently reported by the table model, rebuilt after each page. It is null until the
   * first page arrives and is read by the bulk payment button state, by receiveBulkPayment and by
   * a retain-loaded reload.
   */
  protected List<InsuranceClaim> claims;

  /**
   * Current filter ids, sent with every claim page request. The 'all' entry of each combo is built
   * with id 0.
   */
  protected long selectedLocationId;
  protected long selectedStatusId;
  protected long selectedInsurerId;
  
  /**
   * Controller cast once when the panel is created. The cast throws ClassCastException if the
   * running controller does not implement UsClaimActions.
   */
  protected UsClaimActions session = (UsClaimActions) OMSClient.getGuiController();
  /**
   * First report template of type 24, found once in the constructor. It stays null if no template
   * matches.
   */
  protected ReportTemplate claimReportTemplate;
  /**
   * Online payment configuration held between the configuration callback and the client callback.
   * It is cleared once the request dialog has been shown.
   */
  protected Map onlinePaymentParams;

  protected NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
  /**
   * Number of claims fetched since the last reload. It is used as the offset for the next page.
   */
  protected int loadedCount;
  /**
   * True when the last page suggests more rows exist on the server. It drives the Show More
   * button.
   */
  protected boolean hasMoreClaims;
  /**
   * When true, a reload asks for at least as many rows as are currently loaded instead of a single
   * page.
   */
  protected boolean retainLoaded;

  protected JButton showMoreButton;
  protected JButton refreshButton;
  protected JButton detailsButton;
  protected JButton hcfaButton;
  protected JComboBox insurerCombo;
  protected JComboBox statusCombo;
  protected JLabel locationLabel;
  protected JLabel reimbursementTipLabel;
  protected JLabel totalLabel;
  protected JLabel quickFindLabel;
  protected JLabel insurerLabel;
  protected JLabel statusLabel;
  protected JPanel filterPanel;
  protected JPanel buttonPanel;
  protected JScrollPane tableScrollPane;
  protected TripComboBox locationCombo;
  protected DataGridTable claimTable;
  protected PrivilegeButton invoiceButton;
  protected PrivilegeButton receivePaymentButton;
  protected TableSearchFilter searchField;
  protected TableRowSorter rowSorter;
  protected InsuranceClaimTableModel tableModel;
  protected JPopupMenu contextMenu;

  /**
   * Creates new Submitted claims panel
   *
   * @param claimList List of claims
   */
  public SubmittedInsuranceClaimsPanel(List<InsuranceClaim> claimList) {
    // The order of these calls matters. initComponents creates tableModel, claimTable, searchField
    // and the combos that every later step uses, and the combos are filled before their selections
    // are read at the end of the constructor.
    super();
    // Initialize GUI components
    initComponents();
    // Initialize table data
    initClaimTable(claimList);
    // Configure combo popups
    configureComboPopups();
    // Determine claim report template
    findClaimReportTemplate();
    // Determine insurers
    loadInsurerCombo();
    // Determine status list
    loadStatusCombo();

    // Without privilege 18, the location list gets an extra first entry with id 0 that is labelled
    // as all locations.
    if (!session.getCurrentUser().hasPrivilege(18L)) {
      Trip mainTrip = new Trip();
      mainTrip.setItemId(0L);
      mainTrip.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
      locationCombo.insertItemAt(mainTrip, 0);
    }

    // True when the active location is the 0 entry. For users with privilege 12 the active
    // location is read from the scheduling panel; for other users it is read from the session's
    // selected trip.
    boolean locationBadgesEnabled = false;
    if ((session.getCurrentUser().hasPrivilege(12L) &&
        SchedulingMainPanel.getSelectedLocation() != null &&
        SchedulingMainPanel.getSelectedLocation().getLocationId() == 0) ||
        (!session.getCurrentUser().hasPrivilege(12L) && session.getSelectedTrip().getItemId() == 0)) {
      locationBadgesEnabled = true;
    }

    // The condition reduces to "toolbar badges on and locationBadgesEnabled false". In that case
    // the combo shows the logged-on location; otherwise it shows index 0, which is the
    // all-locations entry when one was inserted above.
    if (OMSClient.isLocationToolbarBadges() && (!OMSClient.isLocationToolbarBadges() || !locationBadgesEnabled)) {
      locationCombo.setSelectedItem(session.getLoggedOnLocation());
    } else {
      locationCombo.setSelectedIndex(0);
    }

    // Read back after the selections above, so that the first page request uses what the combos
    // display.
    selectedLocationId = ((Trip)locationCombo.getSelectedItem()).getItemId();
    selectedStatusId = ((InsuranceClaimStatus)statusCombo.getSelectedItem()).getItemId();
    selectedInsurerId = ((Insurer)insurerCombo.getSelectedItem()).getItemId();

    // Register for property change notifications
    session.addPropertyListener(this);
    // Popup that buildContextMenu refills and handleTableMouse shows.
    contextMenu = new JPopupMenu();
    // Register for callbacks from order list table
    claimTable.getSelectionModel().addListSelectionListener(event -> onClaimSelectionChanged());
    // Filter to search table
    searchField.getDocument().addDocumentListener(new SearchFieldDocumentListener(this));
    // Set the search row filter
    SearchRowFilter filter = new SearchRowFilter(this);
    // The row filter sees the search text. Firing a change once applies it to the rows already in
    // the table before any typing happens.
    searchField.setRowFilter(filter);
    searchField.fireSearchTextChanged();
    // Focus on the search field
    searchField.grabFocus();
  }

  /**
   * Builds three stacked rows: the filter panel, the claim table, which takes the spare height,
   * and the button panel. Button and combo actions are method references into this panel.
   */
  private void initComponents() {

    setLayout(new MigLayout("insets 10, fill", "[grow, fill]", "[]unrel[grow, fill]unrel[]"));
    addComponentListener(new PanelShownListener(this));
    addContainerListener(new PanelRemovedListener(this));

    //Privileges
    long[] submittedClaimsButtonAry = {10L};
    // Privilege id lists for the PrivilegeButtons: 10 for editing the invoice and 19 for bulk
    // receipts. buildContextMenu checks the same id 19 for insurer receipts.
    long[] bulkReceiptsButtonAry = {19L};
    //Filtering controls
    filterPanel = new JPanel();
    filterPanel.setLayout(new MigLayout("insets 5, fillx"));

    quickFindLabel = new JLabel();
    quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
    quickFindLabel.setFont(GuiConstants.boldFont);
    // "split 8" keeps the search field and the three label-and-combo pairs on one row. The status
    // combo's "wrap" ends that row.
    filterPanel.add(quickFindLabel, "split 8");

    // Typed characters are limited by InputValidatingFilter to those listed under
    // ITEM_SEARCH_VALID_CHARS.
    searchField = new TableSearchFilter(null,
            OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
    ((AbstractDocument) searchField.getDocument()).setDocumentFilter(
            new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
    filterPanel.add(searchField, "height 24! , width 200!");

    locationLabel = new JLabel();
    locationLabel.setText(labels.getString("LOCATION_LABEL"));
    locationLabel.setFont(GuiConstants.boldFont);
    filterPanel.add(locationLabel, "gapleft 10!");

    locationCombo = new TripComboBox(session.getCurrentUser(), OMSClient.getGlobalSettings(), true);
    locationCombo.setFont(GuiConstants.plainFont);
    // Any selection, including the programmatic ones in the constructor, runs onLocationChanged,
    // because JComboBox fires an action event when its selection is set.
    locationCombo.addActionListener(this::onLocationChanged);
    filterPanel.add(locationCombo, "height 24!, width 200!");

    insurerLabel = new JLabel();
    insurerLabel.setText(labels.getString("INSURER_LIST_LABEL"));
    insurerLabel.setFont(GuiConstants.boldFont);
    filterPanel.add(insurerLabel, "gapleft 10!");

    insurerCombo = new JComboBox();
    insurerCombo.setFont(GuiConstants.plainFont);
    insurerCombo.addActionListener(this::onInsurerChanged);
    filterPanel.add(insurerCombo, "height 24!, width 200!");

    statusLabel = new JLabel();
    statusLabel.setText(labels.getString("CLAIM_STATUS_LABEL"));
    statusLabel.setFont(GuiConstants.boldFont);
    filterPanel.add(statusLabel, "gapleft 10!");

    statusCombo = new JComboBox();
    statusCombo.setFont(GuiConstants.plainFont);
    statusCombo.addActionListener(this::onStatusChanged);
    filterPanel.add(statusCombo, "height 24!, width 200!, gapright push, wrap");

    totalLabel = new JLabel();
    totalLabel.setFont(GuiConstants.boldFont);
    // Called with an empty list before reimbursementTipLabel exists. For that reason
    // buildPendingSummary checks the label for null in its empty branch.
    totalLabel.setText(buildPendingSummary(new ArrayList()));
    filterPanel.add(totalLabel, "split 3");

    // The tool tip text has its placeholder replaced by the user guide link, and the same link
    // string is also passed to the label. The label stays hidden until buildPendingSummary
    // receives a non-empty list.
    reimbursementTipLabel = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("PENDING_INSURANCE_REIMBURSEMENT_TOOL_TIP_LABEL").replace(
        "USER_GUIDE_URL_PENDING_INSURANCE_REIMBURSEMENT", labels.getString("USER_GUIDE_URL_PENDING_INSURANCE_REIMBURSEMENT"))),
        GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_PENDING_INSURANCE_REIMBURSEMENT"));
    reimbursementTipLabel.setVisible(false);
    filterPanel.add(reimbursementTipLabel, "gapright push");

    add(filterPanel, "wrap");

    //Claim balance table
    tableScrollPane = new JScrollPane();
    claimTable = new DataGridTable();
    // Pop-up actions inside the table reach this panel as named property change events, which are
    // handled in propertyChange.
    claimTable.setPropertyChangeListener(this);
    claimTable.getTableHeader().setReorderingAllowed(false);
    // Commits any cell edit in progress when the table loses focus, so that the edit is not left
    // pending.
    claimTable.putClientProperty("terminateEditOnFocusLost", true);
    claimTable.addMouseMotionListener(new SubmittedClaimsHoverListener(this));
    // The model's table rows are fed by setClaims calls in initClaimTable and handleSuccess.
    tableModel = new InsuranceClaimTableModel(labels, false, this);
    claimTable.setModel(tableModel);
    tableScrollPane.setViewportView(claimTable);
    add(tableScrollPane, "grow, wrap");

    //Buttons
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new MigLayout("insets 5, fillx"));

    detailsButton = new JButton();
    detailsButton.setIcon(OMSUtil.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
    detailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
    detailsButton.setEnabled(false);
    detailsButton.addActionListener(this::openTransactionDetails);
    // "gapleft push" on the first button and "gapright push" on the last one center the group of
    // six buttons.
    buttonPanel.add(detailsButton, "gapleft push, split 6");

    invoiceButton = new PrivilegeButton(session.getCurrentUser());
    invoiceButton.setPrivilegeIds(submittedClaimsButtonAry);
    invoiceButton.setIcon(OMSUtil.loadIcon("BUTTON_REGENERATE_INVOICE_ICON"));
    invoiceButton.setText(labels.getString("EDIT_INVOICE_BUTTON"));
    invoiceButton.setEnabled(false);
    invoiceButton.addActionListener(this::editTransaction);
    buttonPanel.add(invoiceButton);

    receivePaymentButton = new PrivilegeButton(session.getCurrentUser());
    receivePaymentButton.setPrivilegeIds(bulkReceiptsButtonAry);
    receivePaymentButton.setIcon(OMSUtil.loadIcon("BUTTON_RECEIVE_PAYMENT_ICON"));
    receivePaymentButton.setText(labels.getString("RECEIVE_BULK_PAYMENT_BUTTON"));
    // Enabled at start. Each call to propertyChange then enables it only while claims holds at
    // least one claim.
    receivePaymentButton.setEnabled(true);
    receivePaymentButton.addActionListener(this::receiveBulkPayment);
    buttonPanel.add(receivePaymentButton);

    hcfaButton = new JButton();
    hcfaButton.setIcon(OMSUtil.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
    hcfaButton.setText(labels.getString("VIEW_HCFA_BUTTON"));
    hcfaButton.setEnabled(false);
    hcfaButton.addActionListener(this::viewHcfa);
    buttonPanel.add(hcfaButton);

    refreshButton = new JButton();
    refreshButton.setIcon(OMSUtil.loadIcon("BUTTON_REFRESH_ICON"));
    refreshButton.setText(labels.getString("REFRESH_BUTTON"));
    // Refresh reloads the first page using the current filters.
    refreshButton.addActionListener(this::loadClaims);
    buttonPanel.add(refreshButton);

    showMoreButton = new JButton();
    showMoreButton.setIcon(OMSUtil.loadIcon("BUTTON_SHOW_MORE_ICON"));
    showMoreButton.setText(labels.getString("SHOW_MORE_BUTTON"));
    // Disabled until a page result sets hasMoreClaims.
    showMoreButton.setEnabled(false);
    showMoreButton.addActionListener(this::loadMoreClaims);
    buttonPanel.add(showMoreButton, "gapright push");

    add(buttonPanel);
  }

  /*
   * Unregisters this panel from session property changes
   */
  void unregisterListener(ContainerEvent event) {
    // Ignores its event argument. The constructor registered this panel with the session, so this
    // call must run when the panel goes away, or the session keeps notifying it.
    session.removePropertyListener(this);
  }

  /*
   * Configure popups for each combo box
   */
  private void configureComboPopups() {
    //Configure popup listener for location combo box
    ComboPopupListener locationListener = new ComboPopupListener(true, false);
    // Each combo gets its own popup listener. The prototype display value fixes the combo's
    // preferred width whatever items it holds.
    locationListener.setPopupWidth(0);
    locationCombo.addPopupMenuListener(locationListener);
    locationCombo.setPrototypeDisplayValue("ItemWWW");

    //Configure popup listener for combo box
    ComboPopupListener insurerListener = new ComboPopupListener(true, false);
    insurerListener.setPopupWidth(0);
    insurerCombo.addPopupMenuListener(insurerListener);
    insurerCombo.setPrototypeDisplayValue("ItemWWW");

    //Configure popup listener for combo box
    ComboPopupListener statusListener = new ComboPopupListener(true, false);
    statusListener.setPopupWidth(0);
    statusCombo.addPopupMenuListener(statusListener);
    statusCombo.setPrototypeDisplayValue("ItemWWW");
  }

  /*
   * Initialise table management
   */
  private void initClaimTable(List<InsuranceClaim> claimList) {
    // The constructor's list is shown without the append flag, before the sorter exists. The
    // claims field stays null until the first loaded page.
    tableModel.setClaims(claimList, false);
    claimTable.addMouseListener(new SubmittedClaimsClickListener(this));
    claimTable.setComponentPopupMenu(contextMenu);

    // Sorting
    // create the row sorter from the model contents
    rowSorter = new TableRowSorter(tableModel);
    //Override default sorting with fine date sorting
    rowSorter.setComparator(COLUMN_0, new DateComparator());
    //Override default sorting with BigDecimal
    rowSorter.setComparator(COLUMN_8, new BigDecimalComparator());
    //Override default sorting with BigDecimal
    rowSorter.setComparator(COLUMN_6, new BigDecimalComparator());
    //Override default sorting with BigDecimal
    rowSorter.setComparator(COLUMN_7, new BigDecimalComparator());
    rowSorter.setSortable(COLUMN_5, false);
    // initialise sort key
    List sortKeys = new ArrayList();
    //Initial sort order
    sortKeys.add(new RowSorter.SortKey(COLUMN_0, SortOrder.DESCENDING));
    // Rows are ordered by column 0 descending, with ties broken by column 2 descending.
    sortKeys.add(new RowSorter.SortKey(COLUMN_2, SortOrder.DESCENDING));
    // put the keys into the sorter and sort
    rowSorter.setSortKeys(sortKeys);
    rowSorter.sort();
    //Do not allow user sorting
    rowSorter.setSortable(COLUMN_0, false);
    rowSorter.setSortable(COLUMN_1, false);
    rowSorter.setSortable(COLUMN_2, false);
    rowSorter.setSortable(COLUMN_3, false);
    rowSorter.setSortable(COLUMN_4, false);
    rowSorter.setSortable(COLUMN_5, false);
    rowSorter.setSortable(COLUMN_6, false);
    rowSorter.setSortable(COLUMN_7, false);
    rowSorter.setSortable(COLUMN_8, false);
    //Enable sorting on the table
    claimTable.setRowSorter(rowSorter);
    //Enable sorting on the search field
    searchField.setRowSorter(rowSorter);
    // Give the table the current user
    claimTable.setCurrentUser(session.getCurrentUser());
    // Set Table properties
    claimTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Register for callback on select row
    claimTable.addPropertyChangeListener(this);
  }

  /*
   * Loads selected insurer combo list
   */
  private void loadInsurerCombo() {
    // Keeps only active public insurers, in their natural order. It then puts an 'include all'
    // entry with id 0 first and selects it; that selection runs onInsurerChanged, which reloads
    // only once loadPending is false.
    List allInsurers = new LinkedList();
    //Add active public insurers
    for (Insurer insurer : (Collection<Insurer>) (Collection) settings.getPublicInsurers().values()) {
      if (insurer.isActive()) {
        allInsurers.add(insurer);
      }
    }
    Collections.sort(allInsurers);
    DefaultComboBoxModel model = new DefaultComboBoxModel(allInsurers.toArray());
    //Add an 'include all' option
    Insurer includeAll = new Insurer();
    includeAll.setId(0L);
    includeAll.setName(labels.getString("INCLUDE_ALL_LABEL"));
    model.insertElementAt(includeAll, 0);
    insurerCombo.setModel(model);
    insurerCombo.setSelectedIndex(0);
  }

  /*
   * Loads status list combo
   */
  private void loadStatusCombo() {
    // Offers only active statuses of the SUBMITTED type and leaves out 8, which is the status that
    // closeClaim assigns. An 'include all' status with id 0 heads the sorted list and starts
    // selected.
    final GlobalSettings_US settings = (GlobalSettings_US) SubmittedInsuranceClaimsPanel.this.settings;
    List allStatus = new LinkedList();

    for (InsuranceClaimStatus insuranceClaimStatus : (List<InsuranceClaimStatus>) (List) settings.getInsuranceClaimStatus()) {
      if (insuranceClaimStatus.isActive() && insuranceClaimStatus.getItemId() != 8L &&
          insuranceClaimStatus.getClaimStatusType().equals(OMSConstants.InsuranceClaimStatusType.SUBMITTED)) {
        allStatus.add(insuranceClaimStatus);
      }
    }
    Collections.sort(allStatus);
    DefaultComboBoxModel model = new DefaultComboBoxModel(allStatus.toArray());
    //Add an 'include all' option
    model.insertElementAt(new InsuranceClaimStatus(0L, labels.getString("INCLUDE_ALL_LABEL"), true,
        null, OMSConstants.InsuranceClaimStatusType.SUBMITTED), 0);
    statusCombo.setModel(model);
    statusCombo.setSelectedIndex(0);
  }

  /*
   * Finds the claim report template
   */
  private void findClaimReportTemplate() {
    // The loop stops as soon as a match is found, so the first report template of type 24 wins.
    // Items that are not ReportTemplate instances are skipped, and claimReportTemplate stays null
    // if nothing matches.
    Iterator reportTemplates = OMSClient.getReportTemplates().iterator();
    while (reportTemplates.hasNext() && claimReportTemplate == null) {
      Object object = reportTemplates.next();
      if (object instanceof ReportTemplate) {
        ReportTemplate reportTemplate = (ReportTemplate) object;
        if (reportTemplate.getReportType() == 24) {
          claimReportTemplate = reportTemplate;
        }
      } //end if
    } //end while
  }

  /*
   * Builds a summary of the claim balances
   */
  private String buildPendingSummary(List orderList) {
    // For each claim, adds the submitted amount minus the order's client payments, deposits and
    // credits, subtracting each one only when it is positive. Example: submitted 500.00, payments
    // 100.00, deposit 50.00 and credits 0 add 350.00 to the total; a negative payment total is
    // ignored rather than added back.
    StringBuilder summary = new StringBuilder();
    BigDecimal total = BigDecimal.ZERO;
    for (Iterator claims = orderList.iterator(); claims.hasNext(); ) {
      InsuranceClaim claim = (InsuranceClaim) claims.next();
      ClientOrder_US claimOrder = claim.getClientOrder();
      // Total of pending claims
      total = total.add(claim.getSubmittedAmount());
      // Subtract any amounts already paid by client
      if (claimOrder.calculateClientPayments().compareTo(BigDecimal.ZERO) > 0) {
        total = total.subtract(claimOrder.calculateClientPayments());
      }
      // Subtract any deposits already paid by client
      if (claimOrder.calculateDepositPaid().compareTo(BigDecimal.ZERO) > 0) {
        total = total.subtract(claimOrder.calculateDepositPaid());
      }
      //Subtract any credits
      if (claimOrder.calculateClientCredits().compareTo(BigDecimal.ZERO) > 0) {
        total = total.subtract(claimOrder.calculateClientCredits());
      }
    }
    // The label text always appears. The claim count and the total, formatted with the default
    // locale's currency format, follow only for a non-empty list.
    summary.append(labels.getString("PENDING_INSURANCE_REIMBURSEMENT_LABEL")).append(":  ");
    if (!orderList.isEmpty()) {
      summary.append(orderList.size()).append(" ").append(
          labels.getString("SUBMITTED_CLAIMS_TOTALING")).append(" ").append(
          NumberFormat.getCurrencyInstance().format(total));
      // The tip is shown only while there are claims to total.
      reimbursementTipLabel.setVisible(true);
    } else {
      // On the first call from initComponents the tip label is still null, so it is hidden only
      // when it exists.
      if (reimbursementTipLabel != null && orderList.isEmpty()) {
        reimbursementTipLabel.setVisible(false);
      }
    }
    return summary.toString();
  }

  /*
   * Filter invoices by insurer
   */
  private void onInsurerChanged(ActionEvent event) {
    // Stores the new filter, then reloads from the first page if the initial load has finished.
    selectedInsurerId = ((Insurer) insurerCombo.getSelectedItem()).getItemId();
    refreshIfLoaded();
  }

  /*
   * Filter invoices by location
   */
  private void onLocationChanged(ActionEvent event) {
    Trip selectedLocation = ((Trip) locationCombo.getSelectedItem());
    // Only a real change to a non-zero location is pushed to the session as the logged-on
    // location. The id 0 'all' entry is never stored there, yet it still becomes the table's
    // location filter.
    if (selectedLocationId != selectedLocation.getItemId() && selectedLocation.getItemId() != 0) {
      session.setLoggedOnLocation(selectedLocation);
    }
    selectedLocationId = selectedLocation.getItemId();
    refreshIfLoaded();
  }

  /*
   * Filter invoices by status
   */
  private void onStatusChanged(ActionEvent event) {
    selectedStatusId = ((InsuranceClaimStatus) statusCombo.getSelectedItem()).getItemId();
    refreshIfLoaded();
  }

  /*
   * Checks if results are loaded and if so threads off new load with first page of results
   */
  private void refreshIfLoaded() {
    // Before the first page result arrives, a filter change only updates the selected ids, and the
    // next request picks them up.
    if (!loadPending) {
      reload();
    }
  }

  /*
   * Updates the selected claim and order from the table selection
   */
  private void onClaimSelectionChanged() {
    // The view row is mapped through the sorter to a model row, because sorting and the search
    // filter change the row order. With no selection, both the claim and the order are cleared.
    if (claimTable.getSelectedRow() >= 0) {
      int selectedRow = claimTable.getSelectedRow();
      claimTable.getSelectionModel().setAnchorSelectionIndex(selectedRow);
      claimTable.getSelectionModel().setLeadSelectionIndex(selectedRow);
      //get selected order
      selectedClaim = (InsuranceClaim) tableModel.getItemAt(rowSorter.convertRowIndexToModel(selectedRow));
      selectedOrder = selectedClaim.getClientOrder();
    } else {
      selectedClaim = null;
      selectedOrder = null;
    }

    // Called with null so that only the HCFA and bulk payment buttons are refreshed.
    propertyChange(null);
    // Opening details needs a delivery date on the order, while editing the invoice needs only a
    // selected claim.
    detailsButton.setEnabled(selectedClaim != null && selectedOrder.getDeliveryDate() != null);
    invoiceButton.setEnabled(selectedClaim != null);
  }

  /*
   * Selects the row under the mouse and shows the popup menu
   */
  final void handleTableMouse(MouseEvent event) {
    // Moving the anchor and lead to the row under the mouse makes a right-click act on that row.
    // The menu is rebuilt and shown only for a popup-trigger event while an order is selected.
    int row = claimTable.rowAtPoint(new Point(event.getX(), event.getY()));
    claimTable.getSelectionModel().setAnchorSelectionIndex(row);
    claimTable.getSelectionModel().setLeadSelectionIndex(row);
    if (event.isPopupTrigger() && selectedOrder != null) {
      buildContextMenu();
      contextMenu.show(event.getComponent(), event.getX(), event.getY());
    }
  }

  /*
   * Constructs the context menu for the submitted claim table
   */
  private void buildContextMenu() {
    // The balances are worked out once for each menu build: the client's controls the whole client
    // submenu, the insurers' the insurer receipt and write-off items.
    boolean balanceDue = selectedOrder.calculateAmountDue(settings).compareTo(BigDecimal.ZERO) > 0;
    boolean insurerBalanceDue = selectedOrder.calculateInsuranceClaimAmountDue(settings).compareTo(BigDecimal.ZERO) > 0;
    // The menu is rebuilt from scratch on every call, so its items follow the current claim, the
    // user's privileges and the balances.
    contextMenu.removeAll();

    //Transaction Details
    JMenuItem details = new JMenuItem();
    details.setText(labels.getString("TRANSACTION_DETAILS_MENU_ITEM"));
    details.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
    // Details, history and the client invoice all require a delivered order.
    details.setEnabled(selectedClaim != null && selectedOrder.getDeliveryDate() != null);
    details.addActionListener(event -> openTransactionDetails(null));
    contextMenu.add(details);

    //Transaction History
    JMenuItem history = new JMenuItem();
    history.setText(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"));
    history.setIcon(OMSClient.loadIcon("HISTORY_MENU_ICON"));
    history.setEnabled(selectedClaim != null && selectedOrder.getDeliveryDate() != null);
    history.addActionListener(this::openTransactionHistory);
    contextMenu.add(history);

    //Print client invoice
    JMenuItem printInvoice = new JMenuItem(labels.getString("PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM"),
        OMSClient.loadIcon("PRINT_MENU_ICON"));
    printInvoice.setEnabled(selectedClaim != null && selectedOrder.getDeliveryDate() != null);
    printInvoice.addActionListener(this::printClientInvoice);
    contextMenu.add(printInvoice);

    // Report 5002 appears only if it is configured and is among the current user's reports. Its
    // action opens that report for the order's client.
    Report report = settings.getReport(5002);

    if (report != null && session.getCurrentUser().getReports().contains(report)) {
      JMenuItem reportItem = new JMenuItem(report.getDescription(), OMSClient.loadIcon("FORMS_MENU_ICON"));
      reportItem.addActionListener(event ->
          session.openClientReport(selectedOrder.getClientId(), report));
      contextMenu.add(reportItem);
    }

    //Separator
    contextMenu.add(new JSeparator());

    //Client receipt
    if (balanceDue) {
      JMenu clientMenu = new JMenu(labels.getString("CLIENT_LABEL"));
      clientMenu.setFont(GuiConstants.plainFont);
      clientMenu.setIcon(OMSClient.loadIcon("CLIENT_ICON"));

      JMenuItem clientDeposit = new JMenuItem();
      clientDeposit.setIcon(OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      // A delivered order offers receive-and-apply payment, and an undelivered one offers a
      // deposit. The flag passed on chooses pending action 12 (deposit) or 9 (payment).
      clientDeposit.setText(labels.getString(selectedOrder.getDeliveryDate() != null ? "RECEIVE_APPLY_PAYMENT_BUTTON" : "RECEIVE_DEPOSIT_MENU_ITEM"));
      clientDeposit.addActionListener(event -> receiveClientPayment(selectedOrder.getDeliveryDate() == null));
      // The client receipt item needs privilege 13.
      if (session.getCurrentUser().hasPrivilege(13L)) {
        clientMenu.add(clientDeposit);
      }

      //Online deposit requests
      if (settings.isOnlinePaymentEnabled()) {
        //Online deposit request
        JMenuItem onlineDeposit = new JMenuItem();
        onlineDeposit.setText(labels.getString("REQUEST_ONLINE_PAYMENT_MENU_ITEM"));
        onlineDeposit.setIcon(OMSClient.loadIcon("ONLINE_PAYMENT_MENU_ICON"));
        onlineDeposit.addActionListener(event -> requestOnlinePayment(null));
        clientMenu.add(onlineDeposit);
      }

      //Write off patient balance
      JMenuItem writeoff = new JMenuItem();
      writeoff.setIcon(OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
      writeoff.setText(labels.getString("WRITE_OFF_MENU_ITEM"));
      writeoff.addActionListener(event -> writeOffClientBalance());
      // The client write-off needs privilege 26 and a delivered order.
      if (session.getCurrentUser().hasPrivilege(26L) &&
          selectedOrder.getDeliveryDate() != null) {
        clientMenu.add(writeoff);
      }

      contextMenu.add(clientMenu);

      //Separator
      contextMenu.add(new JSeparator());
    }

    //Loop though each insurer claim
    for (InsuranceClaimInsurerClaim insurerClaim : (List<InsuranceClaimInsurerClaim>) (List) selectedClaim.getInsuranceClaimInsurerClaims()) {
      // One submenu is built per insurer claim on the selected claim, titled with the insurer
      // looked up in the settings.
      Insurer insurer = settings.getInsurer(new InsurerID(
          insurerClaim.getInsurerId(), 1, null, true));
      JMenu insurerSubMenu = new JMenu(insurer.getDescription());
      insurerSubMenu.setFont(GuiConstants.plainFont);
      insurerSubMenu.setIcon(OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));

      // The status submenu is built only if the settings hold SUBMITTED-type statuses. It lists
      // the active ones in sorted order, except 5, 6 (the status set after an insurer write-off)
      // and the insurer claim's current status.
      if (!((GlobalSettings_US) settings).getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.SUBMITTED).isEmpty()) {
        //Status change
        JMenu submenuStatus = new JMenu(labels.getString("CHANGE_STATUS_MENU_ITEM"));
        submenuStatus.setIcon(OMSClient.loadIcon("HCFA_FORM_SUBMITTED_AND_APPROVED_ICON"));
        submenuStatus.setFont(GuiConstants.plainFont);
        List claimStatusList = ((GlobalSettings_US) settings).getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.SUBMITTED);
        Collections.sort(claimStatusList);
                          
        for (Iterator iterator2 = claimStatusList.iterator(); iterator2.hasNext(); ) {
          InsuranceClaimStatus claimStatus = (InsuranceClaimStatus) iterator2.next();
          //ignore inactive statuses and statuses 5 and 6
          if (claimStatus.isActive() &&
              claimStatus.getItemId() != 5L &&
              claimStatus.getItemId() != 6L) {
            // statusId and insurerClaim are captured anew on each iteration, so each item updates
            // its own insurer claim to its own status.
            long statusId = claimStatus.getItemId();
            JMenuItem menuItem = new JMenuItem();
            menuItem.setText(claimStatus.getDescription());
            menuItem.addActionListener(
                event -> changeInsurerClaimStatus(insurerClaim, statusId));
                        
            //check insurance claim selected and current status vs menu item
            if (selectedClaim != null && insurerClaim.getStatusId() != statusId) {
              submenuStatus.add(menuItem);
            }
          }
        }
        insurerSubMenu.add(submenuStatus);
      }

      //Insurer receipt
      JMenuItem insurerDeposit = new JMenuItem();
      insurerDeposit.setIcon(OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      insurerDeposit.setText(labels.getString(selectedOrder.getDeliveryDate() != null ? "RECEIVE_APPLY_PAYMENT_BUTTON" : "RECEIVE_DEPOSIT_MENU_ITEM"));
      insurerDeposit.addActionListener(event ->
          receiveInsurerPayment(insurerClaim, selectedOrder.getDeliveryDate() == null));
      // The insurer receipt needs privilege 19 and an insurer balance due. The delivery date again
      // picks deposit (code 11) or payment (code 5).
      if (session.getCurrentUser().hasPrivilege(19L) && insurerBalanceDue) {
        insurerSubMenu.add(insurerDeposit);
      }

      //Write off insurer remainder
      if (selectedOrder.getDeliveryDate() != null &&
          session.getCurrentUser().hasPrivilege(26L) && insurerBalanceDue) {
        JMenuItem insurerWriteoff = new JMenuItem();
        insurerWriteoff.setIcon(OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
        insurerWriteoff.setText(labels.getString("WRITE_OFF_MENU_ITEM"));
        insurerWriteoff.addActionListener(event -> writeOffInsurerClaim(insurerClaim));
        insurerSubMenu.add(insurerWriteoff);
      }

      contextMenu.add(insurerSubMenu);
    }

    //Separator
    contextMenu.add(new JSeparator());

    //View HCFA
    JMenuItem viewHCFA = new JMenuItem();
    viewHCFA.setText(labels.getString("VIEW_HCFA_BUTTON"));
    viewHCFA.setIcon(OMSClient.loadIcon("PDF_SMALL_ICON"));
    viewHCFA.addActionListener(event -> this.viewHcfa(null));
    // Viewing is possible only once the claim has a repository id.
    viewHCFA.setEnabled(selectedClaim.getRepositoryId() != null);
    contextMenu.add(viewHCFA);

    //Re-submit HCFA
    JMenuItem resubmitHcfa = new JMenuItem();
    resubmitHcfa.setText(labels.getString("RESUBMIT_HCFA_BUTTON"));
    resubmitHcfa.setIcon(OMSClient.loadIcon("PDF_SMALL_ICON"));
    // Resubmission is always offered. It uses claimReportTemplate, which may be null.
    resubmitHcfa.addActionListener(event -> this.resubmitHcfa(null));
    contextMenu.add(resubmitHcfa);

    //Close claim
    JMenuItem completeClaim = new JMenuItem();
    completeClaim.setText(labels.getString("CLOSE_CLAIM_MENU_ITEM"));
    completeClaim.setIcon(OMSClient.loadIcon("HCFA_FORM_SUBMITTED_AND_APPROVED_ICON"));
    // Closing sets the claim to status 8, which the status filter list leaves out.
    completeClaim.addActionListener(event -> closeClaim(null));
    contextMenu.add(completeClaim);

    //View HCFA History
    JMenuItem viewHistory = new JMenuItem();
    viewHistory.setText(labels.getString("CLAIM_HISTORY_MENU_ITEM"));
    viewHistory.setIcon(OMSClient.loadIcon("HISTORY_MENU_ICON"));
    viewHistory.addActionListener(event -> {
      // The state changes are loaded first. Case 13 of handleSuccess then attaches them to the
      // claim and opens the history dialog.
      pendingAction = 13;
      List selectedClaims = new ArrayList();
      selectedClaims.add(selectedClaim);
      session.loadClaimStateChanges(selectedClaims, SubmittedInsuranceClaimsPanel.this);
    });
    contextMenu.add(viewHistory);

    //Separator
    contextMenu.add(new JSeparator());

    //Patient details
    JMenuItem openClient = new JMenuItem();
    openClient.setText(labels.getString("PATIENT_DETAILS_MENU_ITEM"));
    openClient.setIcon(OMSClient.loadIcon("CLIENT_ICON"));
    openClient.addActionListener(event -> openPatientDetails(null));
    // Patient details need privilege 31.
    if (session.getCurrentUser().hasPrivilege(31L)) {
      contextMenu.add(openClient);
    }
  }

  /*
   * Loads the order for printing the client invoice
   */
  private void printClientInvoice(ActionEvent event) {
    // Works in two steps. The full order comes back as a ClientOrder_US and replaces
    // selectedOrder; the client is then loaded, and case 14 opens the order with only the selected
    // claim attached.
    pendingAction = 14;
    session.loadOrder((ClientOrderID) selectedOrder, this);
  }

  /*
   * Opens clients demographics
   */
  private void openPatientDetails(ActionEvent event) {
    // Opens the client file by the order's client name and id.
    session.openClientFile(selectedOrder.getClientName(), selectedOrder.getClientId(), null);
  }

  /*
   * Launches online payment request dialog
   */
  private void requestOnlinePayment(ActionEvent event) {
    // Works in three steps: the configuration arrives as a Map and is stored, then the client is
    // loaded, and case 8 opens the request dialog.
    pendingAction = 8;
    session.requestConfiguration("onlinePaymentConfig:", (String) null, this);
  }

  /*
   * Opens invoice details
   */
  private void openTransactionDetails(ActionEvent event) {
    // Opens the selected order by its id, passing on its new-aid and repair flags, with this panel
    // as the last argument.
    session.showClientOrderById(selectedOrder.getClientId(),
        new ClientOrderID(selectedOrder.getOrderId()), selectedOrder.isNewAidOrder(),
        selectedOrder.isRepairOrder(), false, this);
  }

  /*
   * Opens invoice transaction history
   */
  private void openTransactionHistory(ActionEvent event) {
    // The history arrives as a List under code 2 and is shown in ClaimAmountDueDialog_US.
    pendingAction = 2;
    session.loadTransactionHistory((InsurerID) null, (ARTransaction) selectedOrder, this);
  }

  /*
   * Executes insurer payment receipt
   */
  private void receiveInsurerPayment(InsuranceClaimInsurerClaim insurerClaim, boolean isDeposit) {
    // The insurer claim is kept for the later callbacks. The client is loaded first; for code 5
    // the client's payments follow, and for code 11 the deposit dialog opens at once.
    selectedInsurerClaim = insurerClaim;
    if (isDeposit) {
      pendingAction = 11;
    } else {
      pendingAction = 5;
    }
    session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
  }

  /*
   * Executes client payment receipt
   */
  private void receiveClientPayment(boolean isDeposit) {
    // Code 12 leads straight to the deposit dialog, and code 9 first loads the client's payments.
    if (isDeposit) {
      pendingAction = 12;
    } else {
      pendingAction = 9;
    }
    session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
  }

  /*
   * Executes insurer claim status change
   */
  private void changeInsurerClaimStatus(InsuranceClaimInsurerClaim insurerClaim, long statusId) {
    // The status is set on the given object before the update call. Code 6 has no case in either
    // switch of handleSuccess, so only a null or otherwise unmatched result reaches the final else
    // and reloads.
    insurerClaim.setStatusId(statusId);
    pendingAction = 6;
    session.updateInsurerClaimDetails(insurerClaim, true, this);
  }

  /*
   * Executes insurer remainder write off
   */
  private void writeOffInsurerClaim(InsuranceClaimInsurerClaim insurerClaim) {
    // Code 7 opens a credit tab tied to this insurer claim once the client arrives. A later Long
    // result then moves the insurer claim to status 6.
    selectedInsurerClaim = insurerClaim;
    pendingAction = 7;
    session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
  }

  /*
   * Executes patient write off
   */
  private void writeOffClientBalance() {
    // Code 10 opens a client credit tab once the client arrives.
    pendingAction = 10;
    session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
  }

  /*
   * Displays HCFA
   */
  private void viewHcfa(ActionEvent event) {
    // Code 4 regenerates the claim through createClaim with its repository id once the client
    // arrives.
    pendingAction = 4;
    session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
  }

  /*
   * Regenerates HCFA
   */
  private void resubmitHcfa(ActionEvent event) {
    // Prints the claim report again for the selected claim and the order's client, using the
    // template found at construction.
    session.printClaimReport(claimReportTemplate, selectedClaim, selectedOrder.getClientId(), true, true, this);
  }

  /*
   * Closes claim
   */
  private void closeClaim(ActionEvent event) {
    // Status 8 is set on the claim object before the update is sent.
    selectedClaim.setStatusId(8L);
    session.updateClaimDetails(selectedClaim, true, this);
  }

  /*
   *Edit invoice
   */
  private void editTransaction(ActionEvent event) {
    // A transaction date outside the allowed range shows a message and stops the edit. A returned
    // order also stops it with an explanation. Only a valid order that has not been returned loads
    // the client, and case 3 then opens the invoice editor.
    if (selectedOrder != null) {
      Date backdateLimit = null;
      // The backdate limit is the order's latest transaction date, unless backdating is based on
      // the latest similar transaction, in which case null is passed.
      if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
        // Determine backdate limit for the order
        backdateLimit = session.getLatestTransactionDate(selectedOrder);
      }
      boolean validDate = OMSUtil.isTransactionDateValid(selectedOrder.getTransactionDate(),
          session.getCurrentUser(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
          OMSClient.isFutureDateAccountingAllowed(selectedOrder.getTransactionType()), backdateLimit);
      if (!validDate) {
        session.showInvalidTransactionDateMessage(selectedOrder.getTransactionType());
      }
      pendingAction = 3;
      if (selectedOrder != null && selectedOrder.isReturned(settings)) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            labels.getString("ORDER_RETURN_EXISTS_EDIT_MESSAGE"), labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
            JOptionPane.INFORMATION_MESSAGE);
        validDate = false;
      }
      if (validDate) {
        session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
      }
    }
  }

  /*
   * Launches bulk payment receipt for claim payment
   */
  private void receiveBulkPayment(ActionEvent event) {
    // Sorts the loaded claims and each claim's insurer claims in place, links every insurer claim
    // back to its claim, and collects the distinct insurers across all claims. Only insurer claims
    // whose order has an invoice number are offered for payment, although their insurers are still
    // listed.
    Set insurers = new HashSet();
    List insurerClaims = new ArrayList();
    //Get all insurers from loaded claim balances
    Collections.sort(claims);
    for (Iterator claimList = claims.iterator(); claimList.hasNext(); ) {
      InsuranceClaim insuranceClaim = (InsuranceClaim) claimList.next();
      Collections.sort(insuranceClaim.getInsuranceClaimInsurerClaims());
      for (Iterator insurerClaimIter = insuranceClaim.getInsuranceClaimInsurerClaims().iterator();
           insurerClaimIter.hasNext(); ) {
        InsuranceClaimInsurerClaim insurerClaim = (InsuranceClaimInsurerClaim) insurerClaimIter.next();
        // The HashSet drops repeated insurers according to Insurer's equals and hashCode.
        insurers.add(settings.getInsurer(new InsurerID(insurerClaim.getInsurerId(),
            1, null, true)));
        insurerClaim.setInsuranceClaim(insuranceClaim);
        if (insuranceClaim.getClientOrder().getInvoiceNumber() != null) {
          insurerClaims.add(insurerClaim);
        }
      }
    }
    //Launch bulk receipt dialog
    InsuranceClaimBulkPaymentDialog paymentDialog = new InsuranceClaimBulkPaymentDialog(GUIUtil.getOMSParentFrame(), true, this.session, insurerClaims, new ArrayList(insurers), this);
    paymentDialog.addWindowListenerToBringDialogToFront();
    paymentDialog.setVisible(true);
  }

  /*
   * Launches a simple note dialog for editing claim notes
   */
  private void editClaimNotes(InsuranceClaim insuranceClaim) {
    // The notes are saved only when the dialog was neither cancelled nor closed without saving.
    // The whole claim is then sent back through updateClaimDetails.
    GenericNotesDialog notesDialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true, labels.getString(
        "EDIT_INSURANCE_CLAIM_NOTES_DIALOG_TITLE"), insuranceClaim.getNotes());
    notesDialog.addWindowListenerToBringDialogToFront();
    notesDialog.setVisible(true);
    if (!notesDialog.isCancelled() && notesDialog.isSaved()) {
      insuranceClaim.setNotes(notesDialog.getNotes());
      session.updateClaimDetails(insuranceClaim, true, this);
    }
  }

  /*
   * Launches a simple note dialog for editing insurer claim notes
   */
  private void editInsurerClaimNotes(InsuranceClaimInsurerClaim insuranceClaimInsurerClaim) {
    //Lookup insurer name
    Insurer claimInsurer = settings.getInsurer(
        new InsurerID(insuranceClaimInsurerClaim.getInsurerId(), 1, "", true));
    // The dialog title gets the insurer's description appended after a dash.
    String notesDialogTitle = labels.getString("EDIT_INSURANCE_CLAIM_INSURER_CLAIM_NOTES_DIALOG_TITLE")
        + " - " + claimInsurer.getDescription();
    GenericNotesDialog notesDialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true, notesDialogTitle,
        insuranceClaimInsurerClaim.getNotes());
    notesDialog.addWindowListenerToBringDialogToFront();
    notesDialog.setVisible(true);
    if (!notesDialog.isCancelled() && notesDialog.isSaved()) {
      insuranceClaimInsurerClaim.setNotes(notesDialog.getNotes());
      session.updateInsurerClaimDetails(insuranceClaimInsurerClaim, false, this);
    }
  }

  /*
   * Launches HCFA history dialog
   */
  private void editClaim(InsuranceClaim selectedClaim) {
    //Build to order with single claim
    List insuranceClaims = new ArrayList();
    // The parameter shadows the selectedClaim field. The lightweight order copy carries the order
    // id, client, invoice number, trip and only this claim, and is marked for insurance
    // submission.
    insuranceClaims.add(selectedClaim);
    ClientOrder_US clientOrder = new ClientOrder_US();
    clientOrder.setOrderId(selectedOrder.getOrderId());
    clientOrder.setClientId(selectedOrder.getClientId());
    clientOrder.setInvoiceNumber(selectedOrder.getInvoiceNumber());
    clientOrder.setClientName(selectedOrder.getClientName());
    clientOrder.setInsuranceClaims(insuranceClaims);
    clientOrder.setToBeSubmittedToInsurance(true);
    clientOrder.setTripId(selectedOrder.getTripId());
    SubmittedClaimHistoryDialog chDialog = new SubmittedClaimHistoryDialog(GUIUtil.getOMSParentFrame(),
        true, clientOrder, selectedClaim);
    chDialog.addWindowListenerToBringDialogToFront();
    chDialog.setVisible(true);
    //Regenerate HCFA if requested
    if (!chDialog.getCancelled()) {
      // Only a confirmed dialog with an HCFA requested regenerates the HCFA, through code 4 and a
      // client load.
      if (chDialog.getHcfaRequested()) {
        pendingAction = 4;
        session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
      }
    }
  }

  /*
   * UI component implementation
   */
  public void reload() {
    // Reloads from the first page with the current filters.
    loadClaims(null);
  }

  /*
   * Reloads the first page of claims
   */
  final void loadClaims(ActionEvent event) {
    // With a page limit of 50 and 120 claims loaded, retainLoaded makes the request 120 rows from
    // offset 0; without it the request is 50 rows. loadedCount restarts at 0 because code 1 sends
    // the page to the model without the append flag.
    pendingAction = 1;
    loadedCount = 0;
    int trackingLimit = OMSClient.getClaimsTrackingPagingLimit();
    int recordLimit = retainLoaded ? Math.max(claims.size(), trackingLimit) : trackingLimit;
    fetchClaimPage(0, recordLimit);
  }

  private void fetchClaimPage(int offset, int limit) {
    // Sends the current filter ids together with the page window. The results arrive in
    // handleSuccess as a List under code 1 or 15.
    session.loadSubmittedInsuranceClaims(null, offset, limit, selectedLocationId, selectedStatusId, selectedInsurerId, this, false);
  }

  private void loadMoreClaims(ActionEvent event) {
    // The next page starts at loadedCount, for example offset 50 after one full page of 50, and
    // code 15 hands it to the model with the append flag.
    pendingAction = 15;
    fetchClaimPage(loadedCount, OMSClient.getClaimsTrackingPagingLimit());
  }

  //Implementation of the ResultCallback interface
  @Override
  public void handleSuccess(final Object results) {
    // Results are matched first on their type and then on pendingAction. Several actions pass
    // through two callbacks, first a Client and then a List, Long or null, before a dialog, tab or
    // reload follows.
    if (results instanceof List) {
      List resultList = (List) results;
      switch (pendingAction) {
        case 1:
        case 15:
          //Update pagination state
          loadedCount += resultList.size();
          // More pages are assumed only when the result is a whole multiple of the page size. With
          // a limit of 50, results of 50 or 100 rows give true, while 30 or 0 rows give false.
          hasMoreClaims = resultList.size() >= OMSClient.getClaimsTrackingPagingLimit()
              && resultList.size() % OMSClient.getClaimsTrackingPagingLimit() == 0;
          showMoreButton.setEnabled(hasMoreClaims);
          //Refresh table with new results
          tableModel.setClaims(resultList, pendingAction == 15);
          // claims is rebuilt from what the model reports after the page is applied. It then
          // drives the summary total and the bulk payment button.
          claims = new ArrayList<InsuranceClaim>(tableModel.getSelectedClaims());
          totalLabel.setText(buildPendingSummary(claims));
          propertyChange(null);
          // The selection fields are cleared because the rows were replaced or extended. The
          // table's own selection is not touched here.
          selectedClaim = null;
          selectedInsurerClaim = null;
          selectedOrder = null;
          loadPending = false;
          pendingAction = 0;
          break;
        case 2:
          // The dialog gets a stub client that holds only the order's client id and name.
          Client client = new Client();
          client.setId(selectedOrder.getClientId().getId());
          client.setSurname(selectedOrder.getClientName());
          ClaimAmountDueDialog_US dialog = new ClaimAmountDueDialog_US(GUIUtil.getOMSParentFrame(),
              true, this.session, client, selectedOrder, resultList);
          dialog.addWindowListenerToBringDialogToFront();
          dialog.setVisible(true);
          pendingAction = 0;
          break;
        case 5: //Insurer payments found show the claim payment dialog, otherwise the insurer payment dialog
          // This is the second step of an insurer payment. It keeps payments tied to a public
          // insurer; if there are any, the claim payment dialog applies them to this insurer
          // claim, and otherwise the insurer payment dialog opens with the amount due for this
          // insurer.
          List clientPaymentClaims = new ArrayList();
          for (Iterator clientPaymentList = resultList.iterator(); clientPaymentList.hasNext(); ) {
            Payment payment = (Payment) clientPaymentList.next();
            if (payment instanceof ClientPayment_US &&
                ((ClientPayment_US) payment).getPublicInsurerId() != null) {
              clientPaymentClaims.add(payment);
            }
          }
          if (!clientPaymentClaims.isEmpty()) {
            //Show payment dialog
            ClaimPaymentDialog_US depositDialog = new ClaimPaymentDialog_US(GUIUtil.getOMSParentFrame(),
                true, OMSClient.getGuiController(), selectedClient, clientPaymentClaims, selectedOrder, false, true, false,
                selectedInsurerClaim.getInsurerId(), selectedInsurerClaim.getClaimId(), this);
            depositDialog.addWindowListenerToBringDialogToFront();
            depositDialog.setVisible(true);
          } else {
            InsurerPaymentDialog dialog1 = new InsurerPaymentDialog(GUIUtil.getOMSParentFrame(), true, selectedClient,
                selectedInsurerClaim.getInsurerId(), selectedInsurerClaim.getClaimId(), selectedOrder.calculateAmountDue(settings, selectedInsurerClaim.getInsurerId()),
                this.session, selectedOrder, this);
            dialog1.addWindowListenerToBringDialogToFront();
            dialog1.setVisible(true);
          }
          selectedClient = null;
          break;
        case 9:
          // This mirrors case 5 for the client side. It keeps only payments without a public
          // insurer, and the fallback dialog gets no insurer or claim and uses the whole order's
          // amount due.
          clientPaymentClaims = new ArrayList();
          for (Iterator clientPaymentList = resultList.iterator(); clientPaymentList.hasNext(); ) {
            Payment payment = (Payment) clientPaymentList.next();
            if (payment instanceof ClientPayment_US &&
                ((ClientPayment_US) payment).getPublicInsurerId() == null) {
              clientPaymentClaims.add(payment);
            }
          }
          if (!clientPaymentClaims.isEmpty()) {
            //Show payment dialog
            ClaimPaymentDialog_US depositDialog = new ClaimPaymentDialog_US(GUIUtil.getOMSParentFrame(),
                true, OMSClient.getGuiController(), selectedClient, clientPaymentClaims, selectedOrder, false, true, false,
                null, null, this);
            depositDialog.addWindowListenerToBringDialogToFront();
            depositDialog.setVisible(true);
          } else {
            InsurerPaymentDialog dialog1 = new InsurerPaymentDialog(GUIUtil.getOMSParentFrame(), true, selectedClient,
                null, null, selectedOrder.calculateAmountDue(settings),
                this.session, selectedOrder, this);
            dialog1.addWindowListenerToBringDialogToFront();
            dialog1.setVisible(true);
          }
          selectedClient = null;
          break;
        case 13:
          //Show claim history dialog
          selectedClaim.setInsuranceClaimStateChange(resultList);
          editClaim(selectedClaim);
          break;
      }
    } else if (results instanceof ClientOrder_US && pendingAction == 14) {
      // The full order replaces the table's order object. The client load that follows lands in
      // case 14 of the Client switch.
      selectedOrder = (ClientOrder_US) results;
      session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
    } else if (results instanceof Client) {
      Client client = (Client) results;
      switch (pendingAction) {
        case 3:
          //Open order to allow editing
          session.editInvoice(client, new ClientOrderID(selectedOrder.getOrderId()));
          pendingAction = 0;
          break;
        case 11:
          //Launch create receipt dialog
          ReceiveDepositDialog_US dialog = new ReceiveDepositDialog_US(client, this.session, selectedOrder,
              GUIUtil.getOMSParentFrame(), true, null);
          dialog.setPublicInsurerId(selectedInsurerClaim.getInsurerId());
          dialog.setClaimId(selectedInsurerClaim.getClaimId());
          dialog.setCaller(this);
          dialog.addWindowListenerToBringDialogToFront();
          dialog.setVisible(true);
          break;
        case 5:
        case 9:
          // Stores the client and loads its payments. The payment List then lands in case 5 or 9
          // of the List switch.
          selectedClient = client;
          session.showClientPaymentById(client.getId(), this);
          break;
        case 4:
          //Regenerate invoice
          session.createClaim(client, selectedOrder,
              selectedClaim.getRepositoryId(), null, false, this);
          pendingAction = 0;
          break;
        case 12:
          //Launch create receipt dialog
          dialog = new ReceiveDepositDialog_US(client, this.session, selectedOrder,
              GUIUtil.getOMSParentFrame(), true, null);
          dialog.setPublicInsurerId(null);
          dialog.setCaller(this);
          dialog.addWindowListenerToBringDialogToFront();
          dialog.setVisible(true);
          break;
        case 10:
          try {
            // The credit class is named by the CLIENT_CREDIT_OBJECT_CLASS label and built
            // reflectively from the order and the settings. If the class cannot be found or built,
            // the error is logged and no tab opens.
            Object[] args = {selectedOrder, settings};
            ClientCredit_US clientCredit = (ClientCredit_US)
                ConstructorUtils.invokeConstructor(Class.forName(
                    labels.getString("CLIENT_CREDIT_OBJECT_CLASS")), args);
            InsuranceClaimInsurerClaimCreditPanel creditPanel = new
                InsuranceClaimInsurerClaimCreditPanel(this.session, clientCredit, client, selectedOrder, false, null, this);
            creditPanel.setInsurerClaim(selectedInsurerClaim);
            creditPanel.setClientOrder(this.selectedOrder);
            this.session.getOMSClient().getTabbedPane().addTab(labels.getString("CREATE_CREDIT_PANEL_TITLE"),
                OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"), creditPanel);
          } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to show credit panel", e);
          }
          break;
        case 7:
          try {
            Object[] args = {selectedOrder, settings};
            ClientCredit_US clientCredit = (ClientCredit_US)
                ConstructorUtils.invokeConstructor(Class.forName(
                    labels.getString("CLIENT_CREDIT_OBJECT_CLASS")), args);
            // Unlike case 10, the credit is tied to the insurer and the claim, and its description
            // is prefixed with the insurer's name and the AR_TRANSACTION_TYPE_6 label.
            clientCredit.setPublicInsurerId(selectedInsurerClaim.getInsurerId());
            clientCredit.setClaimId(selectedInsurerClaim.getClaimId());
            Insurer insurer = settings.getInsurer(new InsurerID(
                selectedInsurerClaim.getInsurerId(), 1, null, true));
            String descriptionPrefix = insurer.getDescription() +
                " " + labels.getString("AR_TRANSACTION_TYPE_6");
            InsuranceClaimInsurerClaimCreditPanel creditPanel = new
                InsuranceClaimInsurerClaimCreditPanel(this.session, clientCredit, client, selectedOrder, false, descriptionPrefix, this);
            creditPanel.setInsurerClaim(selectedInsurerClaim);
            creditPanel.setClientOrder(this.selectedOrder);
            this.session.getOMSClient().getTabbedPane().addTab(labels.getString("CREATE_CREDIT_PANEL_TITLE"),
                OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"), creditPanel);
          } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to show credit panel", e);
          }
          break;
        case 8:
          // Opens only when a non-empty configuration arrived. The emailRequestBody and smsRequest
          // entries override the default texts when present, and the balance shown is the order's
          // amount due; the params are then cleared, so a later request fetches them again.
          if (onlinePaymentParams != null && !onlinePaymentParams.isEmpty()) {
            //Launch online payment request dialog
            OnlinePaymentRequestDialog oprDialog = new OnlinePaymentRequestDialog(GUIUtil.getOMSParentFrame(),
                true, labels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"),
                labels.getString("SEND_BUTTON"), labels.getString("CANCEL_BUTTON"),
                session, client, selectedOrder, onlinePaymentParams.containsKey("emailRequestBody")
                ? onlinePaymentParams.get("emailRequestBody").toString() : labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"),
                onlinePaymentParams.containsKey("smsRequest") ? onlinePaymentParams.get("smsRequest").toString() :
                    labels.getString("ONLINE_PAYMENT_SMS_REQUEST"));
            oprDialog.updateBalance(selectedOrder.calculateAmountDue(settings));
            oprDialog.addWindowListenerToBringDialogToFront();
            oprDialog.setVisible(true);
            onlinePaymentParams = null;
          }
          break;
        case 14:
          //Ensure the relevant selected claim is sent throughout for the client invoice
          List clientTxClaims = new ArrayList();
          clientTxClaims.add(selectedClaim);
          // setInsuranceClaims replaces the claim list on selectedOrder itself before the order is
          // opened.
          selectedOrder.setInsuranceClaims(clientTxClaims);
          session.editOrder(selectedOrder, client, false, null, false, null, false, false);
          pendingAction = 0;
          break;
      }
    } else if (results instanceof Long) {
      // After an insurer write-off (code 7), the insurer claim is moved to status 6, which also
      // sets code 6; this must happen before selectedInsurerClaim is cleared below. After a
      // payment or deposit, the user is told and the first page reloads.
      if (pendingAction == 7) {
        changeInsurerClaimStatus(selectedInsurerClaim, 6L);
      } else if (pendingAction == 5 || pendingAction == 11 || pendingAction == 9 || pendingAction == 12) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("PAYMENT_SAVED_LABEL_NO_AMOUNT"),
            labels.getString("PAYMENT_SAVED_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        loadClaims(null);
      }
      selectedInsurerClaim = null;
    } else if (results == null && (pendingAction == 9 || pendingAction == 12)) {
      //Display success message
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("PAYMENT_SAVED_LABEL_NO_AMOUNT"),
          labels.getString("PAYMENT_SAVED_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      // Client payments and deposits can also finish with a null result, which is handled the same
      // way as a Long.
      loadClaims(null);
      selectedInsurerClaim = null;
    } else if (results instanceof Map && pendingAction == 8) {
      // The stored configuration is used by case 8 once the client arrives.
      onlinePaymentParams = (Map) results;
      session.loadClientOpenInvoices(selectedOrder.getClientId().getId(), this);
    } else {
      //Refresh from backend
      loadClaims(null);
    }
  }

  //Implementation of PropertyChangeListener
  @Override
  public void propertyChange(final PropertyChangeEvent event) {
    // A null event, used internally, goes straight to the button updates. Session events and table
    // events share this method, and table property changes with names not listed here also only
    // update the buttons.
    if (event != null) {
      //Implement location change behaviour
      if (event.getPropertyName().equals("loggedOnLocation") && event.getNewValue() != null &&
          selectedLocationId != ((Trip) event.getNewValue()).getItemId() && !loadPending) {
        // The combo follows a session location change only after the first load, and only when the
        // new location differs from the current filter.
        locationCombo.setSelectedItem(session.getLoggedOnLocation());
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("receiveInsurerClaimPaymentPropertyChange")) {
        // Table pop-up events carry the view row as the old value and the target object as the new
        // value. The row becomes the anchor and lead, and onClaimSelectionChanged is called
        // directly so that selectedOrder matches that row before the action runs.
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // As in the context menu, an undelivered order takes the deposit path (code 11).
        receiveInsurerPayment((InsuranceClaimInsurerClaim) event.getNewValue(), selectedOrder.getDeliveryDate() == null);
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("issueInsurerClaimWriteoffPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        InsuranceClaimInsurerClaim insurerClaim = (InsuranceClaimInsurerClaim) event.getNewValue();
        // The write-off starts with the insurer claim carried by the event.
        writeOffInsurerClaim(insurerClaim);
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("receiveClientPaymentPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // An undelivered order takes the deposit path (code 12), and a delivered one takes the
        // payment path (code 9).
        receiveClientPayment(selectedOrder.getDeliveryDate() == null);
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("requestOnlinePaymentPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // Starts the same three-step online payment flow as the context menu item.
        requestOnlinePayment(null);
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("issueClientWriteoffPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // Starts the client credit flow under code 10.
        writeOffClientBalance();
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("createInsurerNotesPropertyChange") ||
          event.getPropertyName().equals("viewInsurerNotesPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // Creating and viewing insurer notes share one dialog, which shows any existing notes.
        editInsurerClaimNotes((InsuranceClaimInsurerClaim) event.getNewValue());
      }
      // User clicked on a popup menu item
      else if (event.getPropertyName().equals("createSubmittedClaimNotesPropertyChange") ||
          event.getPropertyName().equals("viewSubmittedClaimNotesPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // Creating and viewing claim notes also share one dialog.
        editClaimNotes((InsuranceClaim) event.getNewValue());
      }
      //User clicked claim history
      else if (event.getPropertyName().equals("viewSubmittedClaimHistoryPropertyChange")) {
        Integer row = (Integer) event.getOldValue();
        claimTable.getSelectionModel().setAnchorSelectionIndex(row);
        claimTable.getSelectionModel().setLeadSelectionIndex(row);
        onClaimSelectionChanged();
        // Unlike the context menu item, this takes the claim from the event rather than from
        // selectedClaim, although case 13 later attaches the result to selectedClaim.
        pendingAction = 13;
        List selectedClaims = new ArrayList();
        selectedClaims.add((InsuranceClaim) event.getNewValue());
        session.loadClaimStateChanges(selectedClaims, this);
      }
    }
    // View HCFA button activation
    hcfaButton.setEnabled(selectedClaim != null && selectedClaim.getRepositoryId() != null);
    // Bulk payment receipt button activation
    receivePaymentButton.setEnabled(claims != null && !claims.isEmpty());
    // Focus returns to the search field after every call, including the null calls made on
    // selection changes and page loads.
    searchField.grabFocus();
  }

  /**
   * Returns selected location
   */
  public long getSelectedLocationId() {
    // Returns 0 while the all-locations entry is selected.
    return selectedLocationId;
  }

}
