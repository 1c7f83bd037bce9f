/*
 * Shows a client order's submitted insurance claims in a single-selection table and, for the
 * chosen claim, its state history and its third-party history, the latter narrowed by an insurer
 * combo box. The constructor builds the controls, fills and selects the claims table, then adds
 * column limits and listeners. Every selection change goes through refreshSelection, which reloads
 * both history models, the HCFA button and the insurer filter. Notes events reaching
 * propertyChange open a notes dialog and pass the edited claim to the GUI controller with this
 * dialog as ResultCallback; HCFA and Cancel set flags that the getters report.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GenericNotesDialog;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import net.miginfocom.swing.MigLayout;

/**
 * State change history dialog.
 *
 */
public class SubmittedClaimHistoryDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
  /**
   * Dialog size.
   */
  private static final Dimension DIALOG_SIZE = new Dimension(700, 700);
  /**
   * Constraint overrides.
   */
  private static final String HEIGHT_200_CONSTRAINT = " 200!";
  /**
   * Constraint overrides.
   */
  private static final String HEIGHT_300_CONSTRAINT = " 300!";
  /**
   * <b>true</b> if canceled; <b>false</b> otherwise.
   */
  protected boolean cancelled = false;
  /**
   * <b>true</b> if HCFA was requested view; <b>false</b> otherwise.
   */
  protected boolean hcfaRequested = false;
  /**
   * The currently selected claim.
   */
  protected InsuranceClaim selectedClaim;
  /**
   * Client order.
   */
  protected ClientOrder_US clientOrder;
  /**
   * Model for state changes.
   */
  protected ClaimStateChangeTableModel claimHistoryModel;
  /**
   * Model for state changes.
   */
  protected ClaimStateChangeTableModel thirdPartyHistoryModel;
  //
  // Controls.
  //
  /**
   * Close button.
   */
  protected JButton cancelButton;
  /**
   * HCFA button.
   */
  protected JButton hcfaButton;
  /**
   * Insurer combo box for filter.
   */
  protected JComboBox insurerComboBox;
  /**
   * Covered amount.
   */
  protected JLabel coveredAmountLabel;
  /**
   * Covered amount.
   */
  protected JLabel coveredAmountValue;
    /**
   * Invoice number.
   */
  protected JLabel invoiceNumberLabel;
  /**
   * Invoice number.
   */
  protected JLabel invoiceNumberValue;
  /**
   * Trip label.
   */
  protected JLabel locationLabel;
  /**
   * Trip.
   */
  protected JLabel locationValue;
  /**
   * Client label.
   */
  protected JLabel clientLabel;
  /**
   * Client name.
   */
  protected JLabel clientNameLabel;
  /**
   * Insurer list label.
   */
  protected JLabel insurerListLabel;
  /**
   * Header panel.
   */
  protected JPanel headerPanel;
  /**
   * Claim history panel.
   */
  protected JPanel claimHistoryPanel;
  /**
   * Third party claim history panel.
   */
  protected JPanel thirdPartyPanel;
  /**
   * Unused panel.
   */
  protected JPanel unusedPanel;
  /**
   * Claim history scroll panel.
   */
  protected JScrollPane claimHistoryScroll;
  /**
   * Third party claim history scroll panel.
   */
  protected JScrollPane thirdPartyScroll;
  /**
   * Claims scroll panel.
   */
  protected JScrollPane claimsScroll;
  /**
   * History tabs.
   */
  protected JTabbedPane historyTabs;
  /**
   * State change table.
   */
  protected DataGridTable claimHistoryTable;
  /**
   * State change table.
   */
  protected DataGridTable thirdPartyTable;
  /**
   * Claims table.
   */
  protected DataGridTable claimsTable;
  /**
   * Claims table model.
   */
  protected InsuranceClaimTableModel claimsModel;

  /**
   * Form panel constructor.
   *
   * @param parent parent frame
   * @param modal <b>true</b> if modal dialog.
   * @param clientOrder client order
   * @param claim insurance claim
   */
  public SubmittedClaimHistoryDialog(Frame parent, boolean modal, ClientOrder_US clientOrder, InsuranceClaim claim)
  {
    super(parent, modal);

    this.clientOrder = clientOrder;
    selectedClaim = claim;

    // buildUi must come first, since loadClaims ends in refreshSelection, which uses the models,
    // tables, combo box and HCFA button created there.
    buildUi();
    loadClaims();
    // The claims selection listener is added here, after loadClaims has selected the starting row,
    // so that first selection is applied by loadClaims' own refreshSelection call rather than by
    // the listener.
    configureTables();
    // Pressing Enter in the dialog activates Cancel.
    getRootPane().setDefaultButton(cancelButton);

    propertyChange(null);
  }

  /**
   * Builds the dialog UI.
   */
  private void buildUi()
  {
    // Four rows: header, claims table, history tabs and button row; the first three fill and grow,
    // though the claims and tab rows get fixed heights when added.
    setLayout(new MigLayout("fill, insets 10", "[fill, grow]", "[fill, grow]unrel[fill, grow]unrel[fill, grow]unrel[]"));
    setTitle(guiLabels.getString("SUBMITTED_CLAIM_CLAIM_HISTORY_DIALOG_TITLE"));

    // Header panel
    headerPanel = new JPanel(new MigLayout("insets 0", "[left]unrel[left]rel*10[right]unrel[left]", "[grow, fill]unrel[grow, fill]unrel[grow, fill]"));

    // Client label
    clientLabel = new JLabel();
    clientLabel.setText(guiLabels.getString("CLIENT_FIND_LABEL"));
    clientLabel.setFont(GuiConstants.boldFont);
    // Header columns are left label, left value, a wide gap, right-aligned label and left value;
    // client and covered amount share the first row.
    headerPanel.add(clientLabel);

    // Client name
    clientNameLabel = new JLabel();
    clientNameLabel.setText(clientOrder.getClientName());
    clientNameLabel.setFont(GuiConstants.plainFont);
    headerPanel.add(clientNameLabel);

    // Covered label.
    coveredAmountLabel = new JLabel();
    coveredAmountLabel.setText(guiLabels.getString("COVERED_AMOUNT_LABEL"));
    coveredAmountLabel.setFont(GuiConstants.boldFont);
    // The covered label and value show only when calculateCoveredAmount is above zero; it is
    // recomputed for each of its three calls.
    coveredAmountLabel.setVisible(calculateCoveredAmount().compareTo(BigDecimal.ZERO) > 0);
    headerPanel.add(coveredAmountLabel);

    // Covered amount.
    coveredAmountValue = new JLabel();
    // Formatted with the default locale's currency format.
    coveredAmountValue.setText(String.valueOf(NumberFormat.getCurrencyInstance().format(calculateCoveredAmount())));
    coveredAmountValue.setFont(GuiConstants.plainFont);
    coveredAmountValue.setVisible(calculateCoveredAmount().compareTo(BigDecimal.ZERO) > 0);
    headerPanel.add(coveredAmountValue, "wrap");

    // Trip label
    locationLabel = new JLabel();
    locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
    locationLabel.setFont(GuiConstants.boldFont);
    headerPanel.add(locationLabel);

    // Trip
    locationValue = new JLabel();
    locationValue.setText(gs.getTrip(clientOrder.getTripId()).getDescription());
    locationValue.setFont(GuiConstants.plainFont);
    headerPanel.add(locationValue, "wrap");

    // Invoice number label
    invoiceNumberLabel = new JLabel();
    invoiceNumberLabel.setText(guiLabels.getString("CLAIM_INVOICE_NUMBER_LABEL"));
    invoiceNumberLabel.setFont(GuiConstants.boldFont);
    headerPanel.add(invoiceNumberLabel);

    // Invoice number
    invoiceNumberValue = new JLabel();
    // A null invoice number leaves the value label empty.
    invoiceNumberValue.setText(clientOrder.getInvoiceNumber() != null ? String.valueOf(clientOrder.getInvoiceNumber()) : "");
    invoiceNumberValue.setFont(GuiConstants.plainFont);
    headerPanel.add(invoiceNumberValue);

    add(headerPanel, "wrap");

    // Claims scroll panel
    claimsScroll = new JScrollPane();
    claimsTable = new DataGridTable();
    claimsTable.setPropertyChangeListener(this);
    // With Swing's terminateEditOnFocusLost set, an edit the hover listener opens ends when focus
    // leaves the table.
    claimsTable.putClientProperty("terminateEditOnFocusLost", true);
    // Only the hover listener is added here; the click listener comes later in configureTables.
    claimsTable.addMouseMotionListener(new ClaimTableMouseMotionListener(this));
    claimsModel = new InsuranceClaimTableModel(guiLabels, true, this);
    claimsTable.setModel(claimsModel);
    claimsScroll.setViewportView(claimsTable);

    // The claims table keeps a fixed height of 200 pixels.
    add(claimsScroll, "wrap, h 200!");

    // Results panel
    claimHistoryPanel = new JPanel(new MigLayout("insets 5, fillx"));

    // Claim history
    claimHistoryModel = new ClaimStateChangeTableModel(guiLabels);
    claimHistoryTable = new DataGridTable();
    claimHistoryTable.setPropertyChangeListener(this);
    claimHistoryTable.setModel(claimHistoryModel);

    claimHistoryScroll = new JScrollPane();
    claimHistoryScroll.setViewportView(claimHistoryTable);

    claimHistoryPanel.add(claimHistoryScroll, "pushx, growx");

    historyTabs = new JTabbedPane();
    historyTabs.add(claimHistoryPanel);

    // Insurer panel
    thirdPartyPanel = new JPanel(new MigLayout("insets 5, fillx", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));

    // Combo box
    insurerListLabel = new JLabel();
    insurerListLabel.setText(guiLabels.getString("INSURER_LIST_LABEL"));
    insurerListLabel.setFont(GuiConstants.boldFont);
    // split lets the label and the combo box share one cell.
    thirdPartyPanel.add(insurerListLabel, "split");

    insurerComboBox = new JComboBox();
    insurerComboBox.setFont(GuiConstants.plainFont);
    // JComboBox fires this on a user choice and also when populateInsurerFilter sets index 0, so
    // each rebuild reapplies the filter.
    insurerComboBox.addActionListener((ActionEvent evt) ->
    {
      onInsurerFilterChanged(evt);
    });
    // The combo box is fixed at 24 by 300, and gapright push keeps it at the left.
    thirdPartyPanel.add(insurerComboBox, "gapright push, wrap, height 24!, width 300!");

    // Insurer history
    thirdPartyHistoryModel = new ClaimStateChangeTableModel(guiLabels);
    thirdPartyTable = new DataGridTable();
    thirdPartyTable.setPropertyChangeListener(this);
    thirdPartyTable.setModel(thirdPartyHistoryModel);

    thirdPartyScroll = new JScrollPane();
    thirdPartyScroll.setViewportView(thirdPartyTable);

    thirdPartyPanel.add(thirdPartyScroll, "pushx, growx");

    // Only this tab pane is added to the dialog; adding claimHistoryPanel to it moves the panel
    // out of the earlier pane, as a Swing component has a single parent.
    historyTabs = new JTabbedPane(JTabbedPane.TOP);
    historyTabs.addTab(guiLabels.getString("CLAIM_HISTORY_PANEL_TITLE"), claimHistoryPanel);
    historyTabs.addTab(guiLabels.getString("THIRD_PARTY_CLAIM_HISTORY_PANEL_TITLE"), thirdPartyPanel);
    historyTabs.setSelectedComponent(claimHistoryPanel);
    // The tab row keeps a fixed height of 300 pixels.
    add(historyTabs, "grow, wrap, h 300!");

    // Close and HCFA
    hcfaButton = new JButton();
    hcfaButton.setIcon(OMSUtil.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
    hcfaButton.setText(guiLabels.getString("VIEW_HCFA_BUTTON"));
    // Starts disabled; refreshSelection enables it only when the selected claim has a repository
    // id.
    hcfaButton.setEnabled(false);
    hcfaButton.addActionListener(evt ->
    {
      onHcfaClicked(evt);
    });
    // Push gaps before HCFA and after Cancel, with split 2 placing both in one cell, centre the
    // pair.
    add(hcfaButton, "gapleft push, split 2, gapright unrel");

    cancelButton = new JButton();
    cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(evt ->
    {
      onCancelClicked(evt);
    });
    add(cancelButton, "gapright push");

    // Preferred size of 700 by 700, then pack lays out the controls at that size.
    setPreferredSize(DIALOG_SIZE);
    pack();
  }

  /**
   * Configures the tables.
   */
  private void configureTables()
  {
    claimsTable.addMouseListener(new ClaimTableMouseListener(this));
    // Zero minimum and maximum widths hide columns 0, 1, 3, 4, 6, 7 and 8 but keep them in the
    // column model, so columns 2 and 5 keep their view positions, which the mouse listeners test
    // through columnAtPoint.
    claimsTable.getColumnModel().getColumn(0).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(0).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(1).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(1).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(3).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(3).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(4).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(4).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(8).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(8).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(6).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(6).setMaxWidth(0);
    claimsTable.getColumnModel().getColumn(7).setMinWidth(0);
    claimsTable.getColumnModel().getColumn(7).setMaxWidth(0);
    claimsTable.applyTableSettings(OMSClient.getGuiController().getSettings());
    // Single selection matches refreshSelection, which reads only getSelectedRow.
    claimsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The listener does not check getValueIsAdjusting, so every selection event, including each
    // one during a drag, reruns refreshSelection.
    claimsTable.getSelectionModel().addListSelectionListener((ListSelectionEvent evt) ->
    {
      refreshSelection();
    });

    claimHistoryTable.putClientProperty("terminateEditOnFocusLost", true);
    claimHistoryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Column 0 of the history table is hidden the same way.
    claimHistoryTable.getColumnModel().getColumn(0).setMinWidth(0);
    claimHistoryTable.getColumnModel().getColumn(0).setMaxWidth(0);
    claimHistoryTable.addMouseMotionListener(new ClaimHistoryTableMouseMotionListener(this));

    thirdPartyTable.putClientProperty("terminateEditOnFocusLost", true);
    thirdPartyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The third-party table hides no columns and gets its own hover listener.
    thirdPartyTable.addMouseMotionListener(new ThirdPartyTableMouseMotionListener(this));
  }

  /**
   * Loads the available claims.
   */
  private void loadClaims()
  {
    ArrayList extraClaims = new ArrayList();

    // Only claims that report isInsuranceClaimSubmitted are listed.
    clientOrder.getInsuranceClaims().forEach((claim) ->
    {
      if (claim.isInsuranceClaimSubmitted())
      {
        extraClaims.add(claim);
      }
    });

    // Sorted by the claims' natural ordering before reaching the model.
    Collections.sort(extraClaims);
    claimsModel.setClaims(extraClaims, false);
    // Generic property changes of the table also reach propertyChange, which acts only on the four
    // notes event names.
    claimsTable.addPropertyChangeListener(this);

    // Select the default claim.
    Integer index = claimsModel.indexOfClaim(selectedClaim);

    // When the constructor's claim is not found in the model, the first row is selected instead.
    if (index != null)
    {
      claimsTable.setRowSelectionInterval(index, index);
    }
    else
    {
      claimsTable.setRowSelectionInterval(0, 0);
    }

    // Called directly because the selection listener that would call it is only added later, in
    // configureTables.
    refreshSelection();
  }

  /**
   * Populates the insurer filter.
   *
   * @param claim insurance claim
   */
  private void populateInsurerFilter(InsuranceClaim claim)
  {
    List extraInsurers = new LinkedList();

    // With no insurer claims, the combo box holds only the include-all entry.
    if (claim.getInsuranceClaimInsurerClaims() != null && !claim.getInsuranceClaimInsurerClaims().isEmpty())
    {
      for (final InsuranceClaimInsurerClaim inc : claim.getInsuranceClaimInsurerClaims())
      {
        Insurer insurer = gs.getInsurer(new InsurerID(inc.getInsurerId(), 1, "", false));
        extraInsurers.add(insurer);
      }
    }

    // Insurers are sorted by their natural ordering, and the include-all entry is inserted after
    // sorting so it stays first.
    Collections.sort(extraInsurers);

    DefaultComboBoxModel model = new DefaultComboBoxModel(extraInsurers.toArray());
    Insurer includeAll = new Insurer();
    includeAll.setId(0L);
    includeAll.setName(guiLabels.getString("INCLUDE_ALL_LABEL"));
    model.insertElementAt(includeAll, 0);

    insurerComboBox.setModel(model);
    // This selection fires the combo's action listener, resetting the third-party filter to the
    // include-all entry.
    insurerComboBox.setSelectedIndex(0);
  }

  /**
   * Filter the insurer history.
   *
   * @param evt fired event
   */
  private void onInsurerFilterChanged(ActionEvent evt)
  {
    Insurer insurer = (Insurer) insurerComboBox.getSelectedItem();
    // The model filters by the selected insurer's item id, including for the include-all
    // placeholder.
    thirdPartyHistoryModel.setInsurerFilter(insurer.getItemId());
  }

  /**
   * Calculates the covered amount.
   *
   * @return sum of the positive payment and credit amounts
   */
  private BigDecimal calculateCoveredAmount()
  {
    // Adds every positive total payment and positive total credit over all of the order's claims,
    // submitted or not; for example payments 40 and -10 with credits 15 and 0 give 40 + 15 = 55.
    BigDecimal coveredAmount = BigDecimal.ZERO;

    for (final InsuranceClaim claim : clientOrder.getInsuranceClaims())
    {
      if (claim.getTotalPaymentAmount().compareTo(BigDecimal.ZERO) > 0)
      {
        coveredAmount = coveredAmount.add(claim.getTotalPaymentAmount());
      }

      if (claim.getTotalCreditAmount().compareTo(BigDecimal.ZERO) > 0)
      {
        coveredAmount = coveredAmount.add(claim.getTotalCreditAmount());
      }
    }

    return coveredAmount;
  }

  /**
   * Handle events which occur after the user selects a claim.
   */
  final void refreshSelection()
  {
    // A selected row loads that claim's histories, HCFA state and insurer filter; with none, both
    // histories are emptied, HCFA is disabled and the combo box keeps its entries.
    if (claimsTable.getSelectedRow() >= 0)
    {
      // Reset claims
      selectedClaim = (InsuranceClaim) claimsModel.getItemAt(claimsTable.getSelectedRow());

      // Reset views
      claimHistoryModel.setStateChanges(selectedClaim.getClaimHistory());
      // The third-party history is loaded before populateInsurerFilter, whose reset to include-all
      // then applies to these rows.
      thirdPartyHistoryModel.setStateChanges(selectedClaim.getThirdPartyClaimHistory());

      // Enable buttons
      hcfaButton.setEnabled(selectedClaim != null && selectedClaim.getRepositoryId() != null);

      // Insurer filter
      populateInsurerFilter(selectedClaim);
    }
    else
    {
      selectedClaim = null;

      // Reset views
      claimHistoryModel.setStateChanges(new ArrayList());
      thirdPartyHistoryModel.setStateChanges(new ArrayList());

      // Disable buttons
      hcfaButton.setEnabled(false);
    }
  }

  /**
   * HCFA was clicked.
   *
   * @param evt fired event
   */
  private void onHcfaClicked(ActionEvent evt)
  {
    // cancelled stays false, so an HCFA close and a Cancel close can be told apart through the two
    // getters.
    hcfaRequested = true;
    closeDialog(null);
  }

  /**
   * Cancel was clicked.
   *
   * @param evt fired event
   */
  private void onCancelClicked(ActionEvent evt)
  {
    cancelled = true;
    closeDialog(null);
  }

  /**
   * Closes the dialog.
   *
   * @param evt fired event
   */
  private void closeDialog(WindowEvent evt)
  {
    // The parent inherited from OMSDialog is re-enabled and focused before this dialog is hidden
    // and disposed.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    // dispose frees the window, but fields such as selectedClaim and the two flags still answer
    // the getters afterwards.
    dispose();
  }

  /**
   * Opens the notes dialog.
   *
   * @param claim insurance claim
   */
  private void editClaimNotes(InsuranceClaim claim)
  {
    // The result is read right after setVisible, so this relies on the notes dialog blocking there
    // until it closes.
    GenericNotesDialog dialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true, guiLabels.getString("EDIT_INSURANCE_CLAIM_NOTES_DIALOG_TITLE"), claim.getNotes());

    dialog.addWindowListenerToBringDialogToFront();
    dialog.setVisible(true);

    // Notes are written back only when the dialog was neither cancelled nor left unsaved.
    if (!dialog.isCancelled() && dialog.isSaved())
    {
      // The claim object is changed before the controller call, which receives this dialog as the
      // ResultCallback.
      claim.setNotes(dialog.getNotes());
      ((UsClaimActions) OMSClient.getGuiController()).updateClaimDetails(claim, true, this);
    }
  }

  /**
   * Opens the notes dialog.
   *
   * @param claim insurance claim
   */
  private void editInsurerClaimNotes(InsuranceClaimInsurerClaim claim)
  {
    // The dialog title ends with the insurer's description after a dash.
    Insurer insurer = gs.getInsurer(new InsurerID(claim.getInsurerId(), 1, "", true));
    String title = guiLabels.getString("EDIT_INSURANCE_CLAIM_INSURER_CLAIM_NOTES_DIALOG_TITLE") + " - " + insurer.getDescription();
    GenericNotesDialog dialog = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true, title, claim.getNotes());

    dialog.addWindowListenerToBringDialogToFront();
    dialog.setVisible(true);

    if (!dialog.isCancelled() && dialog.isSaved())
    {
      // Same save rule as for claim notes, but the claim goes to updateInsurerClaimDetails.
      claim.setNotes(dialog.getNotes());
      ((UsClaimActions) OMSClient.getGuiController()).updateInsurerClaimDetails(claim, false, this);
    }
  }

  /**
   * Gets the canceled value.
   *
   * @return <b>true</b> if canceled; <b>false</b> otherwise.
   */
  public boolean getCancelled()
  {
    return cancelled;
  }

  /**
   * Gets the HCFA requested value.
   *
   * @return <b>true</b> if requested; <b>false</b> otherwise.
   */
  public boolean getHcfaRequested()
  {
    return hcfaRequested;
  }

  /**
   * Gets the insuranceClaim.
   *
   * @return insurance claim
   */
  public InsuranceClaim getClaim()
  {
    return selectedClaim;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // A null event, as passed by the constructor, handleError and handleSuccess, changes nothing.
    if (evt != null)
    {
      // Insurer notes events carry the table row as the old value and the insurer claim to edit as
      // the new value.
      if (evt.getPropertyName().equals("createInsurerNotesPropertyChange") || evt.getPropertyName().equals("viewInsurerNotesPropertyChange"))
      {
        // Select the row.
        Integer rowToSelect = (Integer) evt.getOldValue();
        claimsTable.getSelectionModel().setAnchorSelectionIndex(rowToSelect);
        claimsTable.getSelectionModel().setLeadSelectionIndex(rowToSelect);
        // refreshSelection runs before the notes dialog opens.
        refreshSelection();

        editInsurerClaimNotes((InsuranceClaimInsurerClaim) evt.getNewValue());
      }
      else if (evt.getPropertyName().equals("createSubmittedClaimNotesPropertyChange") || evt.getPropertyName().equals("viewSubmittedClaimNotesPropertyChange"))
      {
        // Select the row.
        Integer rowToSelect = (Integer) evt.getOldValue();
        claimsTable.getSelectionModel().setAnchorSelectionIndex(rowToSelect);
        claimsTable.getSelectionModel().setLeadSelectionIndex(rowToSelect);
        refreshSelection();

        // Claim notes events carry the row as the old value and the InsuranceClaim itself as the
        // new value.
        editClaimNotes((InsuranceClaim) evt.getNewValue());
      }
    }
  }

  @Override
  public void handleError()
  {
    // Update the insurance claim page.
    propertyChange(null);
  }

  @Override
  public void handleSuccess(Object oResult)
  {
    // Update the insurance claim page.
    propertyChange(null);
  }
}
