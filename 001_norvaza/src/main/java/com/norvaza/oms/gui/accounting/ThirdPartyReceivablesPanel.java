/*
 * Shows insurer receivable invoices in a sortable, filterable table, scoped by an insurer combo
 * and a trip combo, and routes row actions to the main window. Every server request goes through
 * omsClient with this panel as the callback, and pendingAction is set just before each request so
 * handleSuccess can decide what to do with the returned List, ClientOrder or Client. Several
 * actions chain: an order lookup returns a ClientOrder, which then triggers a second request whose
 * result lands back in handleSuccess. The invoice field holds the invoice the row actions, popup
 * menu and insurer lookup work on, so it must be set before they run.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

public class ThirdPartyReceivablesPanel extends ResultPanel
    implements PropertyChangeListener {

    /**
     * Action codes stored in pendingAction. TRANSACTIONS_LOADED deliberately equals
     * LOAD_TRANSACTIONS, so a List answering a load request is recognised as the invoice list.
     */
    private final int NO_ACTION = 0;
    private final int LOAD_TRANSACTIONS = 1;
    private final int TRANSACTIONS_LOADED = 1; // same as the above int
    private final int TRANSACTION_DETAILS = 2;
    private final int TRANSACTION_HISTORY = 3;
    private final int CLIENT_DETAILS = 4;
    private final int RECEIVE_PAYMENT = 5;
    private final int WRITE_OFF = 6;
    private final int CLEAR_SUBMITTED_DATE = 7;
    private final int PRINT_CLIENT_INVOICE = 8;
    private final int PRINT_INSURER_INVOICE = 9;

    /**
     * Main window that performs every request and opens every dialog for this panel.
     */
    MainWindowActions          omsClient;
    ThirdPartyReceivablesTableModel receivablesModel;
    /**
     * Invoice of the current row; read by the popup menu, the order lookups and
     * getSelectedInsurer, and restored by handleError.
     */
    Invoice                            invoice;
    /**
     * Last ClientOrder delivered to handleSuccess; later steps of a chain, such as the payment and
     * history dialogs, use it.
     */
    private ClientOrder                clientOrder;
    /**
     * Null when the all-insurers entry is chosen; otherwise the insurer picked in the combo.
     */
    private Insurer                    selectedInsurer;

    private JPopupMenu             popupMenu;

    TableRowSorter<ThirdPartyReceivablesTableModel> rowSorter;

    /**
     * Which request is outstanding; handleSuccess and handleError read it, and it is not reset
     * after a result arrives.
     */
    protected int pendingAction;

    /**
     * Null until an insurer is first chosen; reloadTransactions does nothing while it is null.
     */
    private Trip selectedTrip;

    final ResultCallback owner = this;

    /**
     * Submitted date restored into invoice by handleError when a clear-submitted-date request
     * fails.
     */
    DateTime lastSubmittedDate;
    JTable table;
    TableSearchFilter searchPanel;
    private FilterableTablePanel filterField;
    JButton editDetailsButton;
    private JButton refreshButton;
    JButton clientDetailsButton;
    private JButton printButton;
    protected JComboBox insurerComboBox;
    private JComboBox tripComboBox;
    private JLabel insurerLabel;
    private JLabel locationLabel;
    private JPanel buttonPanel;
    protected JPanel receivablesPanel;
    private JScrollPane scrollPane;

    /**
     * Order matters: buildUI creates the combos and filterField used below, and the table model is
     * created only after loadInsurers.
     */
    public ThirdPartyReceivablesPanel(MainWindowActions omsClient) {
        super();

        this.omsClient = omsClient;
        buildUI();

        // The insurer combo is still empty here (index -1), so the trip selection event starts no
        // load.
        tripComboBox.setSelectedItem(this.omsClient.getTrip());

        popupMenu = new JPopupMenu();

        // Runs before receivablesModel exists; any selection event it fires is for index 0, whose
        // branch in onInsurerChanged never touches the model.
        loadInsurers();

        // The search field is moved out of the filter panel into row 1 of receivablesPanel,
        // between the combos (row 0) and the table (row 2).
        searchPanel = filterField.getSearchField();
        searchPanel.setToolTipText(labels.getString("SEARCH_ON_INVOICE_NUMBER_CLIENT_OR_INSURER_LABEL"));
        filterField.remove(searchPanel);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 0);
        receivablesPanel.add(searchPanel, gbc);

        table = filterField.getTable();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

        receivablesModel = new ThirdPartyReceivablesTableModel(this);
        table.setModel(receivablesModel);
        table.getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        // Sort descending on the first column on panel initialization.
        rowSorter = new TableRowSorter<ThirdPartyReceivablesTableModel>(receivablesModel);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();

        // One sorter is shared by the table and the search field and also carries the search row
        // filter, so typed text and column sorting apply together; view row indices therefore
        // differ from model indices.
        table.setRowSorter(rowSorter);
        searchPanel.setRowSorter(rowSorter);
        ReceivablesSearchFilter searchFilter = new ReceivablesSearchFilter(this);
        rowSorter.setRowFilter(searchFilter);
        searchPanel.setRowFilter(searchFilter);
        rowSorter.addRowSorterListener(new SorterChangeListener(this));

        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        
        // Column 6 is edited with a date picker in the clinic time zone; the index must match the
        // model's column order.
        table.getColumnModel().getColumn(6)
            .setCellEditor(new DatePickerCellEditor(settings.getClinicTimeZone(), labels));
        DateEditorListener listener = new DateEditorListener(this);
        table.getColumnModel().getColumn(6)
            .getCellEditor().addCellEditorListener(listener);

        table.addMouseListener(new PanelMouseListener(this));
    }

    /**
     * Rebuilt on every popup so each item's enabled state reflects the current invoice and the
     * current user's privileges. The clear-submitted-date check reads the invoice field.
     */
    protected void buildPopupMenu(ARTransaction transaction) {

        popupMenu.removeAll();

        final ThirdPartyReceivablesPanel owner = this;

        JMenuItem item1 =
            new JMenuItem(labels.getString("PATIENT_DETAILS_MENU_ITEM"),
                          OMSClient.loadIcon("CLIENT_ICON"));
        item1.setEnabled(omsClient.getCurrentUser().
                         hasPrivilege(31L));
        item1.addActionListener(new ReceivablesClientDetailsListener(this, owner));
        popupMenu.add(item1);

        JMenuItem item2 =
            new JMenuItem(
                labels.getString("TRANSACTION_DETAILS_MENU_ITEM"),
                OMSClient.loadIcon("EDIT_MENU_ICON"));
        item2.addActionListener(new ReceivablesTransactionDetailsListener(this, owner));
        popupMenu.add(item2);

        JMenuItem item3 =
            new JMenuItem(
                labels.getString("TRANSACTION_HISTORY_MENU_ITEM"),
                OMSClient.loadIcon("HISTORY_MENU_ICON"));
        item3.addActionListener(new ClientOrderActionListener(this, owner));
        popupMenu.add(item3);

        popupMenu.addSeparator();

        JMenuItem item9 =
            new JMenuItem(
                labels.getString("CLEAR_SUBMITTED_DATE_MENU_ITEM"),
                OMSClient.loadIcon("DELETE_MENU_ICON"));

        // Clearing the submitted date is offered only for an invoice that has a submitted date and
        // no claim status.
        if (invoice.getSubmittedDate() != null && invoice.getClaimStatus() == null ) {
            item9.addActionListener(new InsurerActionListener(this, owner));
        } else {
            item9.setEnabled(false);
        }
        popupMenu.add(item9);

        JMenuItem item4 =
            new JMenuItem(
                labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM"),
                OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));

        // Payment, write-off and client-detail items are usable only when the user holds the
        // privilege tested for each one.
        if (omsClient.getCurrentUser().hasPrivilege(19L)) {
            item4.addActionListener(new ReceivablesReceivePaymentListener(this, owner));
        } else {
            item4.setEnabled(false);
        }
        popupMenu.add(item4);

        JMenuItem item5 =
            new JMenuItem(
                labels.getString("WRITE_OFF_MENU_ITEM"),
                OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));

        if (omsClient.getCurrentUser().hasPrivilege(26L)) {
            item5.addActionListener(new ReceivablesWriteOffListener(this, owner));
        } else {
            item5.setEnabled(false);
        }
        popupMenu.add(item5);

        popupMenu.addSeparator();

        JMenuItem item10 =
            new JMenuItem(
                labels.getString(
                    "PRINT_VIEW_EMAIL_FAX_INSURER_INVOICE_MENU_ITEM"),
                OMSClient.loadIcon("PRINT_MENU_ICON"));
        item10.addActionListener(new ReceivablesPrintInsurerInvoiceListener(this, owner));
        popupMenu.add(item10);

        JMenuItem item8 =
            new JMenuItem(
                labels.getString(
                    "PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM"),
                OMSClient.loadIcon("PRINT_MENU_ICON"));
        item8.addActionListener(new ReceivablesPrintClientInvoiceListener(this, owner));
        popupMenu.add(item8);
    }

    /**
     * Only acts on events the platform reports as popup triggers; the clicked view row becomes the
     * anchor and lead of the selection, and no menu appears while invoice is null.
     */
    protected void handlePopupTrigger(MouseEvent e) {

        if (e.isPopupTrigger()) {
            int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
            table.getSelectionModel().setAnchorSelectionIndex(row);
            table.getSelectionModel().setLeadSelectionIndex(row);
            if (invoice != null) {
	            buildPopupMenu(invoice);

	            if (popupMenu.getComponents().length > 0) {
	                popupMenu.show(e.getComponent(), e.getX(), e.getY());
	            }
            }
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void buildUI() {
        buttonPanel = new JPanel();
        editDetailsButton = new JButton();
        clientDetailsButton = new JButton();
        refreshButton = new JButton();
        printButton = new JButton();
        receivablesPanel = new JPanel();
        insurerLabel = new JLabel();
        insurerComboBox = new JComboBox();
        locationLabel = new JLabel();
        tripComboBox = new TripComboBox(omsClient.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        scrollPane = new JScrollPane();
        filterField = new FilterableTablePanel(new DataGridTable(),
                                               OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                                               OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"),
                                               true);

        // All four buttons start disabled; the refresh and print buttons are enabled by
        // onInsurerChanged once a real entry is picked.
        addComponentListener(new ThirdPartyReceivablesShownListener(this));
        setLayout(new GridBagLayout());

        editDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editDetailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
        editDetailsButton.setEnabled(false);
        editDetailsButton.addActionListener(new PanelOpenDetailListener(this));
        buttonPanel.add(editDetailsButton);

        clientDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CLIENT_ICON"))));
        clientDetailsButton.setText(labels.getString("CLIENT_DETAILS_BUTTON"));
        clientDetailsButton.setEnabled(false);
        clientDetailsButton.addActionListener(new PanelClientDetailsListener(this));
        buttonPanel.add(clientDetailsButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setEnabled(false);
        refreshButton.addActionListener(new PanelRefreshButtonListener(this));
        buttonPanel.add(refreshButton);

        printButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        printButton.setText(labels.getString("PRINT_BUTTON"));
        printButton.setEnabled(false);
        printButton.addActionListener(new PanelPrintReportListener(this));
        buttonPanel.add(printButton);

        // The button panel sits in row 1 under receivablesPanel in row 0; only receivablesPanel
        // has weights, so it takes all extra space.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints);

        receivablesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("THIRD_PARTY_RECEIVABLES_PANEL_TITLE")));
        receivablesPanel.setPreferredSize(new Dimension(600, 400));
        receivablesPanel.setLayout(new GridBagLayout());

        insurerLabel.setText(labels.getString("INSURER_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 10);
        receivablesPanel.add(insurerLabel, gridBagConstraints);

        insurerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        insurerComboBox.addItemListener(new PanelInsurerChangeListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        receivablesPanel.add(insurerComboBox, gridBagConstraints);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        receivablesPanel.add(locationLabel, gridBagConstraints);

        tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripComboBox.setPreferredSize(null);
        tripComboBox.addItemListener(new PanelTripChangeListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        receivablesPanel.add(tripComboBox, gridBagConstraints);

        scrollPane.setViewportView(filterField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Internal padding that makes the table area's minimum size large, not just its preferred
        // size.
        gridBagConstraints.ipadx = 602;
        gridBagConstraints.ipady = 349;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 0, 10, 0);
        receivablesPanel.add(scrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        add(receivablesPanel, gridBagConstraints);
    }

    /**
     * Ignores the event and reloads with the current insurer and trip.
     */
    final void refresh(ActionEvent evt) {

        reloadTransactions((ComponentEvent)null);
    }

    /**
     * pendingAction is set before the request so the ClientOrder reply is routed to
     * loadOrderDetails in handleSuccess.
     */
    void loadOrder(ActionEvent evt) {

        pendingAction = TRANSACTION_DETAILS;
        omsClient.showClientOrderIdCallback(
            new ClientOrderID(invoice.getOrderId()), owner);
    }

    /**
     * Passes selectedInsurer, which is null for the all-insurers entry; the List that comes back
     * is put into the table by handleSuccess.
     */
    void reloadTransactions(ComponentEvent evt) {

        if (selectedTrip != null) {
            pendingAction = LOAD_TRANSACTIONS;
            omsClient.loadInsurerTransactions(selectedInsurer,
                                              selectedTrip.getItemId(),
                                              owner);
        }
    }

    /**
     * The ClientOrder reply is routed to openClientFile in handleSuccess.
     */
    final void openClientDetails(ActionEvent evt) {
        pendingAction = CLIENT_DETAILS;
        omsClient.showClientOrderIdCallback(
            new ClientOrderID(invoice.getOrderId()), owner);
    }

    /**
     * Builds the request for report 5007: periodEnd is today's date as yyyy-MM-dd in the clinic
     * time zone, so it can differ from the machine's local date near midnight. A clinics list
     * holding the selected trip's text is added only when a trip after index 0 is chosen, and the
     * request is sent with no callback.
     */
    final void printInsurerReport(ActionEvent evt) {

        Report rep = settings.getReport(5007);
        ReportRequest req = new ReportRequest();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(settings.getClinicTimeZone());
        Map params = new HashMap();
        params.put("periodEnd",df.format(new Date()));
        //Set the clinic parameter.
        if(tripComboBox.getSelectedIndex() > 0){
            List<String> clinics = new ArrayList();
            clinics.add(((com.norvaza.oms.common.address.Trip)tripComboBox.getSelectedItem()).toString());
            params.put("clinics",clinics);
        }
        req.setReportName(rep.getDescription());
        req.setReportFilename(rep.getReportFile());
        req.setParameters(params);

        omsClient.showReportRequestText(req, null);
    }

    /**
     * Index 0 is the placeholder and disables refresh and print. Index 1 is the all-insurers entry
     * and sets selectedInsurer to null, while index 2 and up select that insurer and empty the
     * table first. For both, the current trip is taken and a reload is started; for example
     * picking index 3 empties the table and loads that insurer's invoices.
     */
    final void onInsurerChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (insurerComboBox.getSelectedIndex() > 0) {

                if (insurerComboBox.getSelectedIndex() > 1) {

                    selectedInsurer = (Insurer)insurerComboBox.getSelectedItem();
                    receivablesModel.setInvoices(null);
                } else if (insurerComboBox.getSelectedIndex() == 1) { // All third party: the selectedIndex is 1.
                    selectedInsurer = null;
                }

                selectedTrip = (Trip)tripComboBox.getSelectedItem();
                reloadTransactions((ComponentEvent)null);
                refreshButton.setEnabled(true);
                printButton.setEnabled(true);
            } else {
                refreshButton.setEnabled(false);
                printButton.setEnabled(false);
            }
        }
    }

    /**
     * Acts only after an insurer has been chosen, which is also when selectedTrip has been set, so
     * the equals call has a non-null receiver. The table is emptied only when the trip really
     * changed, but a reload runs either way.
     */
    final void onTripChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (insurerComboBox.getSelectedIndex() > 0) {
                if (!selectedTrip.equals((Trip)tripComboBox.getSelectedItem())) {

                    selectedTrip = (Trip)tripComboBox.getSelectedItem();
                    receivablesModel.setInvoices(null);
                }

                reloadTransactions((ComponentEvent)null);
            }
        }
    }

    /**
     * Dispatches first on the result's type and then on pendingAction; focus returns to the search
     * field after every success.
     */
    @Override
    public void handleSuccess(Object transaction) {

        if (transaction instanceof List) {
            // Lists mean: the invoice list for a load, previous transactions for history, or
            // existing payments for receiving a payment.
            if (pendingAction == TRANSACTIONS_LOADED) {
                List<Invoice> invoices = (List<Invoice>) transaction;

                receivablesModel.setInvoices(invoices);
            } else if (pendingAction == TRANSACTION_HISTORY) {
                TransactionHistoryDialog2 dlg =
                    new TransactionHistoryDialog2(
                            GUIUtil.getOMSParentFrame(),
                            true,
                            omsClient,
                            getSelectedInsurer(),
                            clientOrder,
                            (List)transaction);
                dlg.addWindowListenerToBringDialogToFront();
                dlg.setVisible(true);
            } else if (pendingAction == RECEIVE_PAYMENT) {
                showPaymentDialog((List)transaction);
            }
        } else if (transaction instanceof ClientOrder) {
            // The RECEIVE_PAYMENT check is separate from the chain below; its List reply comes
            // back under RECEIVE_PAYMENT and goes to showPaymentDialog.
            clientOrder = (ClientOrder)transaction;

            if (pendingAction == RECEIVE_PAYMENT) {
                omsClient.loadInsurerOrders(getSelectedInsurer(),
                                            false,
                                            owner);
            }

            if (pendingAction == WRITE_OFF) {
                omsClient.openOrderForInsurer(clientOrder,
                                              getSelectedInsurer(),
                                              owner);
            } else if (pendingAction == CLIENT_DETAILS) {
                omsClient.openClientFile(clientOrder.getClientName(),
                                     clientOrder.getClientId(),
                                     null);
            } else if (pendingAction == TRANSACTION_HISTORY) {
                omsClient.showInsurerTransaction((InsurerID)getSelectedInsurer(),
                                                 (ARTransaction)clientOrder, owner);
            } else if ((pendingAction == PRINT_CLIENT_INVOICE) ||
                       (pendingAction == PRINT_INSURER_INVOICE)) {
                // look up the client before opening the invoice
                omsClient.loadClientTransactions(clientOrder.getClientId(),
                                                owner);
            } else if (pendingAction == TRANSACTION_DETAILS) {
                omsClient.loadOrderDetails(clientOrder.getClientId(),
                                           new ClientOrderID(clientOrder.getOrderId()),
                                           clientOrder.isNewAidOrder(),
                                           clientOrder.isRepairOrder(),
                                           false,
                                           owner);
            } else if (pendingAction == LOAD_TRANSACTIONS) {
                // A ClientOrder arriving while a load is pending just triggers the invoice reload.
                reloadTransactions((ComponentEvent)null);
            }
        } else if (transaction instanceof Client) {
            Client c = (Client)transaction;

            // The client invoice opens with no insurer list; the insurer invoice passes a
            // one-element list holding the selected insurer and a true final flag.
            if (pendingAction == PRINT_CLIENT_INVOICE) {
                omsClient.openOrderDialog(clientOrder, c, false, null, false,
                                          null, false, false);
            } else if (pendingAction == PRINT_INSURER_INVOICE) {
                List<Insurer> insurers = new ArrayList<Insurer>();
                insurers.add(getSelectedInsurer());
                omsClient.openOrderDialog(clientOrder, c, false, null, false,
                                          insurers, false, true);
            }
        } else if ((pendingAction != NO_ACTION) &&
                   (pendingAction != LOAD_TRANSACTIONS) &&
                   (pendingAction != TRANSACTION_HISTORY)) {
            // any other result: reload the list
            reloadTransactions((ComponentEvent)null);
        }

        searchPanel.requestFocusInWindow();
    }

    @Override
    public void handleError() {

        // Only clearing the submitted date is rolled back, by putting back the saved date; other
        // failures change nothing.
        if (pendingAction == CLEAR_SUBMITTED_DATE) {
            invoice.setSubmittedDate(lastSubmittedDate);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The payment dialog registers this panel as listener, so a "transactionChanged" event
        // from it reloads the invoices; other properties are ignored.
        if (event.getPropertyName().equals("transactionChanged")) {
            reloadTransactions((ComponentEvent)null);
        }
    }

    /**
     * Merges public and private insurers, keeps the active ones and sorts them by their natural
     * order. Two entries are then inserted in front: a placeholder with id -1 at index 0 and an
     * all-insurers entry with id 0 at index 1. Real insurers therefore start at index 2, which
     * onInsurerChanged relies on; with 3 active insurers the combo holds 5 entries.
     */
    protected void loadInsurers() {
        List<Insurer> insurers = new LinkedList<Insurer>();
        insurers.addAll(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());

        List<Insurer> activeInsurers = new LinkedList<Insurer>();

        for (Insurer insurer: insurers) {
            if (insurer.isActive()) {
                activeInsurers.add(insurer);
            }
        }

        Collections.sort(activeInsurers);

        DefaultComboBoxModel model =
            new DefaultComboBoxModel(activeInsurers.toArray());
        Insurer nullInsurer = new Insurer();
        nullInsurer.setId(-1L);
        nullInsurer.setName(labels.getString("PLEASE_SELECT_LABEL"));
        model.insertElementAt(nullInsurer, 0);

        Insurer allThirdParty = new Insurer();
        allThirdParty.setId(0L);
        allThirdParty.setName(labels.getString("ALL_LOCATION_LABEL"));
        model.insertElementAt(allThirdParty, 1);

        insurerComboBox.setModel(model);
        insurerComboBox.setSelectedIndex(0);
    }

    private void showPaymentDialog(List<Payment> payments) {

        // With existing payments the user applies them in a dialog this panel listens to. With
        // none, a new payment is opened for the open insurer amount, reduced by positive return
        // credits: open 500.00 with credits 120.00 gives 380.00, with credits 0 it stays 500.00.
        if (payments.size() > 0) {
            ApplyPaymentDialog dlg =
                new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(),
                                       true,
                                       OMSClient.getGuiController(),
                                       getSelectedInsurer(),
                                       payments,
                                       clientOrder,
                                       false,
                                       false,
                                       false);
            dlg.addPropertyChangeListener(this);
            dlg.setVisible(true);
        } else {
            BigDecimal payAmt = clientOrder.getOpenThirdPartyAmount(getSelectedInsurer());

            if (clientOrder.calculateInsurerReturnCredits(getSelectedInsurer()).compareTo(BigDecimal.ZERO) > 0) {
                payAmt = payAmt.subtract(clientOrder.calculateInsurerReturnCredits(getSelectedInsurer()));
            }

            omsClient.openInsurerPayment(getSelectedInsurer(),
                                         null,
                                         payAmt,
                                         clientOrder,
                                         null,
                                         false,
                                         false,
                                         owner);
        }
    }

    /**
     * When the all-insurers entry is shown, found by comparing its description with the same label
     * text used to name it, the insurer is looked up from the current invoice's insurer id;
     * otherwise selectedInsurer is returned.
     */
    final Insurer getSelectedInsurer() {
        return ((Insurer) insurerComboBox.getSelectedItem()).getDescription().equals(labels.getString("ALL_LOCATION_LABEL")) ?
                settings.getInsurer(invoice.getInsurerID()) : selectedInsurer;
    }

    /**
     * Static entry points that let listener objects reach the package-private instance handlers.
     */
    static void handleLoadOrder(ThirdPartyReceivablesPanel panel, ActionEvent evt) {
        panel.loadOrder(evt);
    }

    static void handleReloadTransactions(ThirdPartyReceivablesPanel panel, ComponentEvent evt) {
        panel.reloadTransactions(evt);
    }

    static void handleRefresh(ThirdPartyReceivablesPanel panel, ActionEvent evt) {
        panel.refresh(evt);
    }

    static void handleInsurerChanged(ThirdPartyReceivablesPanel panel, ItemEvent e) {
        panel.onInsurerChanged(e);
    }

    static void handleTripChanged(ThirdPartyReceivablesPanel panel, ItemEvent e) {
        panel.onTripChanged(e);
    }
}
