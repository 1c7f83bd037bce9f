/*
 * Shows one insurer's unpaid invoices in a sortable table and lets the user submit or clear claims
 * for the selected rows, open the order behind an invoice, refresh the list and narrow it by
 * location. The constructor builds the widgets, puts an InvoiceTableModel behind a TableRowSorter
 * and registers the panel as a logon listener on the controller. Loading and claim work is
 * asynchronous: the panel passes itself to loadUnpaidInvoices, submitClaims and clearClaims, and
 * handleSuccess handles the answer, where a list replaces the table contents and null starts a
 * reload. Sorting and filtering reorder view rows, so every lookup converts view indices through
 * rowSorter before reading the model.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;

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
import java.util.ResourceBundle;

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

/**
 * Fields without private, such as tableModel, rowSorter, selectedInvoice and the claim buttons,
 * can be read or set by other classes in this package, including the listener objects created in
 * initComponents.
 */
public class EBillingUnpaidInvoicePanel extends ResultPanel implements PropertyChangeListener {

    /**
     * Controller that runs loads, claim actions and navigation; load and claim requests pass this
     * panel along so the outcome can come back through handleSuccess.
     */
    private MainWindowActions panelController;
    InvoiceTableModel tableModel;
    /**
     * Fixed at construction and passed unchanged to every load, submit and clear request.
     */
    private InsurerID insurerId;
    /**
     * No code in this class assigns it; it is only read to decide whether the popup menu opens and
     * which order the details view shows.
     */
    Invoice selectedInvoice;
    /**
     * Table selection indices are view indices, so each must go through convertRowIndexToModel
     * before tableModel.getInvoiceAt is called.
     */
    TableRowSorter<InvoiceTableModel> rowSorter;
    private JPopupMenu rowPopupMenu;
    JButton editDetailsButton;
    private JButton refreshButton;
    private JMenuItem clearClaimMenuItem;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    private JSeparator buttonSeparator;
    private JTable invoiceTable;
    /**
     * A selected Trip with item id 0 removes the row filter so rows from all locations show; any
     * other id filters rows to that location.
     */
    private TripComboBox locationSelector;
    /**
     * Starts disabled, and no code in this class enables it; its privilege ids are set in
     * initComponents.
     */
    PrivilegeButton submitClaimsButton;
    PrivilegeButton clearClaimsButton;

    /**
     * Creates new form EBillingUnpaidInvoicePanel
     */
    public EBillingUnpaidInvoicePanel(MainWindowActions panelController, InsurerID insurerId) {

        this.panelController = panelController;
        this.insurerId = insurerId;

        // Must run first: it creates invoiceTable and locationSelector, which the following lines
        // use.
        initComponents();

        // Multiple-interval selection lets submit and clear act on several invoices at once; a
        // right-click narrows the selection back to one row.
        invoiceTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // The model takes the labels bundle for its column headers and date pattern.
        tableModel = new InvoiceTableModel(labels);
        invoiceTable.setModel(tableModel);

        // The sorter is built on this same model instance, and installing it on the table enables
        // header-click sorting and the row filter set in onLocationChanged.
        rowSorter = new TableRowSorter<InvoiceTableModel>(tableModel);
        invoiceTable.setRowSorter(rowSorter);
        invoiceTable.getSelectionModel().addListSelectionListener(new UnpaidInvoiceSelectionListener(this));

        // Starts on the controller's current trip; the selector's action listener is already
        // attached, so a selection change here can run onLocationChanged and apply the filter at
        // once.
        locationSelector.setSelectedItem(this.panelController.getTrip());

        // Delivers loggedOnLocation changes to propertyChange; handleComponentRemoved undoes this
        // registration.
        this.panelController.addLogonListener(this);
    }

    /**
     * Returns true only if every selected invoice's stored amount is at least its recalculated
     * total after preciseCurrencyValue; with nothing selected the loop never runs and the result
     * is true.
     */
    final boolean selectedInvoicesMatch() {

        boolean match = true;
        int[] selectedRows = invoiceTable.getSelectedRows();
        Invoice invoice;

        for (int i = 0; i < selectedRows.length; i++) {
            int row = rowSorter.convertRowIndexToModel(selectedRows[i]);
            invoice = tableModel.getInvoiceAt(row);
            // Once match is false, the && skips computing the remaining totals. For example,
            // amounts 100 and 90 against totals of 100 give compareTo results of 0 and then -1, so
            // the result is false.
            match = match && (invoice.getInvoiceAmount()
                    .compareTo(OMSUtil.preciseCurrencyValue(invoice.calculateInvoiceTotal())) >= 0);
        }

        return match;
    }

    /**
     * Creates each widget, its listener and the grid layout; the constructor calls it before the
     * model and sorter exist, so nothing here touches table data.
     */
    private void initComponents() {

        rowPopupMenu = new JPopupMenu();
        clearClaimMenuItem = new JMenuItem();
        buttonPanel = new JPanel();
        editDetailsButton = new JButton();
        // Only the submit button receives privilege ids in this method; the clear button is given
        // none.
        submitClaimsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        long[] privIds = {2L};
        submitClaimsButton.setPrivilegeIds(privIds);
        clearClaimsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        refreshButton = new JButton();
        buttonSeparator = new JSeparator();
        locationSelector = new TripComboBox(this.panelController.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        invoiceTable = new DataGridTable();

        clearClaimMenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The menu item text comes from this separately loaded GUILabels bundle, while the buttons
        // use the labels bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        clearClaimMenuItem.setText(bundle.getString("CLEAR_CLAIM_MENU_ITEM"));
        clearClaimMenuItem.addActionListener(new UnpaidInvoiceClearClaimMenuListener(this));

        rowPopupMenu.add(clearClaimMenuItem);

        addComponentListener(new UnpaidInvoiceShownListener(this));
        addContainerListener(new UnpaidInvoiceContainerListener(this));

        setLayout(new GridBagLayout());

        buttonPanel.setLayout(new GridBagLayout());

        editDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editDetailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
        // The edit, submit and clear buttons are all created disabled; no code in this class turns
        // them on.
        editDetailsButton.setEnabled(false);
        editDetailsButton.setFocusable(false);
        editDetailsButton.addActionListener(new UnpaidInvoiceEditListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(editDetailsButton, gridBagConstraints);

        submitClaimsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SEND_MAIL_ICON"))));
        submitClaimsButton.setText(labels.getString("SUBMIT_CLAIMS_BUTTON"));
        submitClaimsButton.setEnabled(false);
        submitClaimsButton.setFocusable(false);
        submitClaimsButton.setMaximumSize(null);
        submitClaimsButton.setMinimumSize(null);
        submitClaimsButton.addActionListener(new UnpaidInvoiceSubmitClaimsListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(submitClaimsButton, gridBagConstraints);

        clearClaimsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        clearClaimsButton.setText(labels.getString("CLEAR_CLAIMS_BUTTON"));
        clearClaimsButton.setEnabled(false);
        clearClaimsButton.setFocusable(false);
        clearClaimsButton.addActionListener(new UnpaidInvoiceClearClaimsListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(clearClaimsButton, gridBagConstraints);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(new UnpaidInvoiceRefreshListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(refreshButton, gridBagConstraints);

        buttonSeparator.setOrientation(SwingConstants.VERTICAL);
        buttonSeparator.setMinimumSize(null);
        buttonSeparator.setPreferredSize(new Dimension(1, 23));
        gridBagConstraints = new GridBagConstraints();
        // Columns 5 and 6 are set explicitly, so the separator and location selector sit after the
        // four buttons, which are added with default placement.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        buttonPanel.add(buttonSeparator, gridBagConstraints);

        locationSelector.setFocusable(false);
        locationSelector.setFont(new Font("Dialog", Font.PLAIN, 12));
        locationSelector.setMinimumSize(new Dimension(50, 23));
        locationSelector.setPreferredSize(null);
        locationSelector.addActionListener(new UnpaidInvoiceLocationListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(locationSelector, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 1 puts the button bar under the table panel, which takes row 0.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints);

        // The table area starts at a preferred size of 600 by 400; the weights of 1.0 used below
        // let it take all extra space when the panel grows.
        tablePanel.setPreferredSize(new Dimension(600, 400));
        tablePanel.setLayout(new GridBagLayout());

        // Resizing a column only moves width to or from its right-hand neighbour, so the total
        // table width stays fixed.
        invoiceTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        invoiceTable.addMouseListener(new UnpaidInvoiceMouseListener(this));
        tableScrollPane.setViewportView(invoiceTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        add(tablePanel, gridBagConstraints);

    }

    /**
     * The toolbar button and the popup menu item both go through confirmClearClaims, so they share
     * one prompt and one selection rule.
     */
    void onClearClaimsClicked(ActionEvent actionEvent) {
        confirmClearClaims();
    }

    void onClearClaimMenuClicked(ActionEvent actionEvent) {
        confirmClearClaims();
    }

    /**
     * Press and release both check for the popup, because Swing reports the popup trigger on press
     * on some platforms and on release on others.
     */
    void onTableMousePressed(MouseEvent mouseEvent) {
        showPopupIfTriggered(mouseEvent);
    }

    void onTableMouseReleased(MouseEvent mouseEvent) {
        showPopupIfTriggered(mouseEvent);
    }

    /**
     * Selects the row under the pointer before showing the menu, so a clear started from the menu
     * acts only on that row. The menu opens only if selectedInvoice is non-null after that
     * selection change.
     */
    protected void showPopupIfTriggered(MouseEvent me) {

        if (me.isPopupTrigger()) {
            int row = invoiceTable.rowAtPoint(new Point(me.getX(), me.getY()));
            invoiceTable.setRowSelectionInterval(row, row);
            if (selectedInvoice != null) {
                rowPopupMenu.show(me.getComponent(), me.getX(), me.getY());
            }
        }
    }

    /**
     * Only a YES answer proceeds. The selected invoices are then collected in view order, each
     * converted to its model row, and handed to the controller with the insurer. An empty
     * selection still sends an empty list.
     */
    private void confirmClearClaims() {

        int result = GUIUtil.showOMSConfirmDialog(
                GUIUtil.getOMSParentFrame(),
                labels.getString("CLEAR_CLAIMS_CONFIRMATION_PROMPT"),
                labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {

            List<Invoice> claims = new ArrayList<Invoice>();
            int[] selectedClaimRows = invoiceTable.getSelectedRows();

            for (int i = 0; i < selectedClaimRows.length; i++) {
                claims.add(tableModel
                        .getInvoiceAt(rowSorter.convertRowIndexToModel(selectedClaimRows[i])));
            }

            this.panelController.clearClaims(
                    insurerId,
                    claims,
                    this);
        }
    }

    void onRefreshClicked(ActionEvent actionEvent) {
        // Passes null because reloadInvoices does not use its event argument.
        reloadInvoices(null);
    }

    /**
     * Unlike clearing, submitting asks for no confirmation; the selected invoices are collected
     * through the sorter and sent with the insurer.
     */
    void onSubmitClaimsClicked(ActionEvent actionEvent) {

        List<Invoice> claims = new ArrayList<Invoice>();
        int[] selectedClaimRows = invoiceTable.getSelectedRows();

        for (int i = 0; i < selectedClaimRows.length; i++) {
            claims.add(tableModel
                    .getInvoiceAt(rowSorter.convertRowIndexToModel(selectedClaimRows[i])));
        }

        this.panelController.submitClaims(insurerId, claims, this);
    }

    void onTableDoubleClicked(MouseEvent mouseEvent) {

        // Details open only on a click count of exactly two, so a third click in the same burst
        // does not open them again; popup-trigger clicks are left to showPopupIfTriggered.
        if ((mouseEvent.getClickCount() == 2) && (!mouseEvent.isPopupTrigger())) {
            showInvoiceDetails(null);
        }
    }

    /**
     * Does nothing unless selectedInvoice is set. Otherwise it asks the controller to open the
     * invoice's order, building the client id from the invoice's branch and client ids; the three
     * booleans are passed as they stand.
     */
    final void showInvoiceDetails(ActionEvent actionEvent) {

        if (selectedInvoice != null) {
            this.panelController.showClientOrderById(new ClientID(selectedInvoice.getBranchId(), selectedInvoice.getClientId()),
                    new ClientOrderID(selectedInvoice.getOrderId()), true, false, false, this);
        }
    }

    /**
     * Only requests a load; the table changes later, when handleSuccess receives the list.
     */
    final void reloadInvoices(ComponentEvent componentEvent) {
        this.panelController.loadUnpaidInvoices(insurerId, this);

    }

    /**
     * Pairs with the addLogonListener call in the constructor.
     */
    void unregisterLogonListener(ContainerEvent containerEvent) {
        this.panelController.removeLogonListener(this);
    }

    /**
     * A location with item id 0 clears the filter so every row shows; any other id installs an
     * UnpaidInvoiceTripFilter for that location. Only a real location is also pushed to the
     * controller through selectLocation, so choosing the all-locations entry leaves the
     * controller's location as it was.
     */
    final void onLocationChanged(ActionEvent actionEvent) {

        Trip clinic = (Trip) locationSelector.getSelectedItem();

        if (clinic.getItemId() != 0) {

            UnpaidInvoiceTripFilter filter = new UnpaidInvoiceTripFilter(this, clinic);

            rowSorter.setRowFilter(filter);
        } else {
            rowSorter.setRowFilter(null);
        }

        if (clinic.getItemId() != 0) {
            this.panelController.selectLocation((Trip) locationSelector.getSelectedItem());
        }
    }

    @Override
    public void handleSuccess(Object result) {

        // A List result is cast on the assumption that it holds Invoice objects, and it replaces
        // the table rows; null requests a fresh load; any other result is ignored.
        if (result instanceof List) {
            tableModel.setInvoices((List<Invoice>) result);
        } else if (result == null) {
            reloadInvoices(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        //  EVENT:  the logged-on location has changed
        if (evt.getPropertyName().equals("loggedOnLocation")) {

            // Re-selecting the combo here can in turn run onLocationChanged, which re-applies the
            // filter for the new location.
            if (((Trip) locationSelector.getSelectedItem()).getItemId() != 0) {
                //  if the combobox is not showing all locations, follow the logged-on location
                locationSelector.setSelectedItem(this.panelController.getTrip());
            }
        }
    }

    /**
     * Drops the logon registration made in the constructor, so logon events stop reaching
     * propertyChange.
     */
    @Override
    public void handleComponentRemoved() {

        unregisterLogonListener(null);
    }
}
