/*
 * Lists an insurer's submitted claims in a sortable, multi-selectable table. From it the user can
 * open a claim or its details, open its client order, clear selected claims, or use a resubmit
 * item in a popup menu. Loading and clearing go through the controller with this panel passed
 * along, and handleSuccess takes either a list of claims to show or null to reload. Both places
 * here that read the selection convert view rows to model rows through the shared TableRowSorter,
 * because sorting and the location filter reorder and hide rows. The panel also listens to the
 * controller's logged-on location so the drop-down can follow it, and drops that listener in
 * handleComponentRemoved.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

public class EBillingSubmittedClaimsPanel extends ResultPanel
    implements PropertyChangeListener {

    MainWindowActions controller;
    /**
     * Holds the full, unfiltered claim list, indexed in model order rather than view order.
     */
    WSIBClaimsTableModel claimsModel;
    private InsurerID insurerID;
    /**
     * The currently selected Claim
     */
    WSIBClaim selectedClaim;
    /**
     * Sorts and filters the claims table.
     *
     */
    TableRowSorter<WSIBClaimsTableModel> sorter;
    private JPopupMenu popupMenu;
    JButton transactionDetailsButton;
    private JButton refreshButton;
    private JMenuItem resubmitMenuItem;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    private JSeparator separator;
    private JTable table;
    private TripComboBox locationSelector;
    PrivilegeButton claimDetailsButton;
    PrivilegeButton clearClaimsButton;

    /**
     * injects the controller and the insurer into the panel and builds the
     * claims table
     */
    public EBillingSubmittedClaimsPanel(MainWindowActions controller,
        InsurerID insurerID) {
        this.controller = controller;
        this.insurerID = insurerID;
        // Creates the table and the combo box, so it must come before the selection mode, models
        // and listeners set below.
        buildLayout();

        // set the selection model
        table.getSelectionModel().
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // set the table model and row sorter
        claimsModel = new WSIBClaimsTableModel(labels);

        // set the table model
        table.setModel(claimsModel);

        // The sorter wraps the same model as the table and is the one place that maps view rows to
        // model rows.
        sorter = new TableRowSorter<WSIBClaimsTableModel>(claimsModel);

        // Column 6 gets ClaimTotalComparator, so its cell values must be WSIBClaim objects,
        // because the comparator casts them.
        sorter.setComparator(6,
            new ClaimTotalComparator());

        table.setRowSorter(sorter);

        // add the listener for selection sensitivity
        table.getSelectionModel().addListSelectionListener(new
            SubmittedClaimsSelectionListener(this));
        
        // set the logged on branch to the default one
        locationSelector.setSelectedItem(this.controller.getTrip());

        // set this panel as a property change listener for the client
        // need for the logged on location
        this.controller.addLocationListener((PropertyChangeListener) this);

        // set the focus on this component
        table.requestFocus();
    }

    /**
     * Returns true only when every selected claim is in state 4, 6, 8 or 9; with no selection the
     * loop never runs and the result is true. For example, selected states 4 and 9 give true,
     * while 4 and 5 give false.
     */
    final boolean allSelectedResubmittable() {

        boolean allSelectable = true;

        int[] selected = table.getSelectedRows();

        for (int i = 0; i < selected.length; i++) {

            // Selected rows are view indexes; converting them picks the right claim when the table
            // is sorted or filtered.
            int r = sorter.convertRowIndexToModel(selected[i]);
            WSIBClaim c = claimsModel.getClaimAt(r);

            allSelectable = allSelectable && (c.getState() == 4L ||
                c.getState() == 6L ||
                c.getState() == 8L ||
                c.getState() == 9L);

        }
        return allSelectable;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void buildLayout() {


        popupMenu = new JPopupMenu();
        resubmitMenuItem = new JMenuItem();
        buttonPanel = new JPanel();
        transactionDetailsButton = new JButton();
        claimDetailsButton = new PrivilegeButton(
            OMSClient.getCurrentUser());
        claimDetailsButton.setPrivilegeIds(
            new long[]{2L});
        clearClaimsButton = new PrivilegeButton(
            OMSClient.getCurrentUser());
        refreshButton = new JButton();
        separator = new JSeparator();
        // The trip combo box is built from the controller's current user, so the constructor must
        // set controller before calling buildLayout.
        locationSelector = new TripComboBox(controller.getCurrentUser(),
            OMSClient.getGlobalSettings(), true);
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new DataGridTable();

        resubmitMenuItem.setFont(new Font("Dialog", Font.BOLD, 12));
        resubmitMenuItem.setText(
            labels.getString("RESUBMIT_CLAIMS_MENU_ITEM"));
        // Resubmission is reached only through this popup item, and showPopupMenu shows the menu
        // only to users with privilege 22.
        resubmitMenuItem.addActionListener(new SubmittedClaimsResubmitListener(this));
        popupMenu.add(resubmitMenuItem);

        addComponentListener(new SubmittedClaimsShownListener(this));
        addContainerListener(new SubmittedClaimsContainerListener(this));
        setLayout(new GridBagLayout());

        buttonPanel.setLayout(new GridBagLayout());

        transactionDetailsButton.setIcon(new ImageIcon(getClass().
            getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        transactionDetailsButton.setText(
            labels.getString("TRANSACTION_DETAILS_BUTTON"));
        // This button, the claim details button and the clear button all start disabled, matching
        // the empty selection when the panel opens.
        transactionDetailsButton.setEnabled(false);
        transactionDetailsButton.setFocusable(false);
        transactionDetailsButton.addActionListener(
            new SubmittedClaimsTransactionDetailsListener(this));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(transactionDetailsButton, gridBagConstraints);

        claimDetailsButton.setIcon(new ImageIcon(getClass().
            getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        claimDetailsButton.setText(
            labels.getString("CLAIM_DETAILS_BUTTON"));
        claimDetailsButton.setEnabled(false);
        claimDetailsButton.setFocusable(false);
        claimDetailsButton.addActionListener(
            new SubmittedClaimsClaimDetailsListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(claimDetailsButton, gridBagConstraints);

        clearClaimsButton.setIcon(new ImageIcon(getClass().
            getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        clearClaimsButton.setText(
            labels.getString("CLEAR_CLAIMS_BUTTON"));
        clearClaimsButton.setEnabled(false);
        clearClaimsButton.setFocusable(false);
        clearClaimsButton.addActionListener(
            new SubmittedClaimsClearListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(clearClaimsButton, gridBagConstraints);

        refreshButton.setIcon(new ImageIcon(getClass().
            getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(
            new SubmittedClaimsRefreshListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(refreshButton, gridBagConstraints);

        // A thin vertical rule, 1 by 23 pixels, separates the buttons from the location drop-down.
        separator.setOrientation(SwingConstants.VERTICAL);
        separator.setMinimumSize(null);
        separator.setPreferredSize(new Dimension(1, 23));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        buttonPanel.add(separator, gridBagConstraints);

        // build list of branches based on logged on branch
        locationSelector.setFocusable(false);
        locationSelector.setFont(new Font("Dialog", Font.PLAIN, 12));
        locationSelector.setMinimumSize(new Dimension(50, 23));
        locationSelector.setPreferredSize(null);
        locationSelector.addActionListener(new SubmittedClaimsFilterListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(locationSelector, gridBagConstraints);

        // The button panel goes in row 1, below the table in row 0, and stretches across without
        // growing in height.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints1);

        // The 600 by 400 preferred size sets the table area's starting size, and the weights of
        // 1.0 below let it grow with the panel.
        tablePanel.setPreferredSize(new Dimension(600, 400));
        tablePanel.setLayout(new GridBagLayout());

        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.addMouseListener(new SubmittedClaimsMouseListener(this));
        tableScrollPane.setViewportView(table);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(10, 5, 10, 5);

        add(tablePanel, gridBagConstraints6);

    }
    /**
     * Does nothing without a selected claim; otherwise it hands the whole claim and the insurer to
     * controller.showWsibClaim, passing this panel along.
     */
    void editClaimDetails(ActionEvent evt) {

        if (selectedClaim != null) {
            controller.showWsibClaim(selectedClaim,insurerID, this);
        }
    }
    /**
     * Called on both press and release because platforms differ in which of the two events is the
     * popup trigger; the row under the pointer is selected first so the menu acts on that claim.
     */
    protected void showPopupMenu(MouseEvent e) {

        // select the row under the pointer
        if (e.isPopupTrigger()) {

            int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
            table.setRowSelectionInterval(row, row);

            // show the menu only when a claim is selected
            if (selectedClaim != null) {

                // Needs privilege 22 as well as a selected claim; selectedClaim is read right
                // after the selection change above.
                if (controller.getCurrentUser().hasPrivilege(22L)) {
                    
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }
    
    void onTableMouseRelease(MouseEvent e) {

        showPopupMenu(e);
    }
    void onTableMousePress(MouseEvent e) {

        showPopupMenu(e);
    }

    /**
     * Asks for confirmation only when at least one selected claim is not in a resubmittable state.
     * An empty selection counts as all resubmittable, so no prompt appears and an empty list goes
     * to the controller.
     */
    void clearClaims(ActionEvent evt) {

        boolean resume = false;

        if (allSelectedResubmittable()) {
            resume = true;
        } else {
            // Only a YES answer continues; NO or closing the dialog leaves resume false, and
            // nothing is cleared.
            if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CLEAR_ANY_CLAIMS_CONFIRMATION_PROMPT"),
                labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                resume = true;
            }
        }

        if (resume) {
            ArrayList claims = new ArrayList();
            // extract selected rows from the table
            int[] selected = table.getSelectedRows();
            for (int i = 0; i < selected.length; i++) {
                // Converts to model indexes again, so hidden or reordered rows do not change which
                // claims are cleared.
                claims.add(claimsModel.getClaimAt(sorter.
                    convertRowIndexToModel(selected[i])));
            }
            controller.clearClaims(claims, this);
        }
    }

    /**
     * reloads the submitted claims
     */
    void refresh(ActionEvent evt) {

        // The event is not used, so null is passed.
        loadClaims(null);
    }
    /**
     * Opens details by insurer and claim id, unlike editClaimDetails, which passes the whole
     * claim; without a selection it does nothing.
     */
    void openClaimDetails(ActionEvent evt) {
        if (selectedClaim != null) {
            controller.showClaimDetails(insurerID, selectedClaim.getClaimId());
        }
    }
    /**
     * opens the details of the selected claim on a double click
     */
    void onTableDoubleClick(MouseEvent e) {

        // Requires exactly two clicks and no popup trigger, so a double right click is left to the
        // popup path.
        if (e.getClickCount() == 2 && !e.isPopupTrigger()) {
            openClaimDetails(null);
        }
    }
    final void openTransactionDetails(ActionEvent evt) {
        if (selectedClaim != null) {
            // The ClientID is built from the claim's branch id, narrowed from long to int, and the
            // claimant's client id; the order id becomes a ClientOrderID, and the three flags are
            // passed as true, false, false.
            controller.showClientOrderById(new ClientID(
                                    new Long(selectedClaim.getBranchId()).intValue(),selectedClaim.getWSIBClaimantDetails().getClientId()),
                    new ClientOrderID(selectedClaim.getOrderId()), true, false, false,
                    this);
        }
    }

    /**
     * loads the submitted claims for the insurer
     */
    void loadClaims(ComponentEvent evt) {
        // The controller loads this insurer's submitted claims with this panel passed along; a
        // List later given to handleSuccess replaces the table rows.
        controller.loadSubmittedClaims(insurerID, this);
    }

    /** 
     * Removes the Location listener when the panel is no longer in use.
     */
    void detachListeners(ContainerEvent evt) {
        // Undoes the addLocationListener call made in the constructor; without it this panel would
        // stay registered with the controller after removal.
        controller.removeLocationListener((PropertyChangeListener) this);
    }

    /**
     *  Filters the claims table by the selected location.
     */
    final void filterByLocation(ActionEvent evt) {

        // The selected item is cast to Trip, so every entry in the drop-down must be a Trip.
        Trip selLocation = (Trip) locationSelector.getSelectedItem();

        // Item id 0 means no location restriction, so the filter is removed and all claims show.
        // Any other id filters the rows to that trip and makes it the controller's logged-on
        // location.
        if (selLocation.getItemId() != 0) {
            SubmittedClaimsTripFilter f = new SubmittedClaimsTripFilter(this,
                selLocation);
            sorter.setRowFilter(f);

            if (selLocation.getItemId() != 0) {
                controller.setLoggedOnLocation(selLocation);
            }
        } else {
            sorter.setRowFilter(null);
        }
    }

    /** Either a list of claims to show, or null to reload the claims.
     */
    @Override
    public void handleSuccess(Object o) {

        // A List replaces the table contents, null reloads from the controller, and any other
        // object is ignored.
        if (o instanceof List) {
            claimsModel.setClaims((List) o);
        } else {
            if (o == null) {
                loadClaims(null);
            }
        }
    }

    /** Reacts to a change of the logged on location.
     * 
     * Changes the location drop down to the new location.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // no restrictions on filtering for no location selected
        
        if (evt.getPropertyName().equals("loggedOnLocation")) {
            // When the drop-down shows id 0, meaning all locations, it is left alone so an
            // unrestricted view stays unrestricted; otherwise it moves to the controller's current
            // trip.
            if (((Trip) 
            locationSelector.getSelectedItem()).getItemId() != 0) {
                locationSelector.setSelectedItem(controller.getTrip());
            }
        }
    }

    // removal all listeners
    @Override
    public void handleComponentRemoved() {
        // Runs when the panel is removed, so the location listener is removed with it.
        detachListeners(null);
    }
}

// end of EBillingSubmittedClaimsPanel
