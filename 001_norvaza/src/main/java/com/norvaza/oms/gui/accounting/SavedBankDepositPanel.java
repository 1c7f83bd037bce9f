/*
 * Shows the saved bank deposits for the trip chosen in a combo box, with a second table for
 * deposited payments. Deposits reload when the panel is shown, when a trip is picked and when
 * Refresh is clicked; each reload asks the controller to load deposits with this panel as the
 * callback, and a List result in handleSuccess refills the deposit table. Print, clear and delete
 * also go through the controller. Non-list results either mark the tracked deposit as
 * sync-requested or trigger another reload, depending on syncState. The panel registers as a
 * property listener on the controller in its constructor and removes itself through
 * detachFromController.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.BankDepositDateComparator;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.BigDecimalComparator;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class SavedBankDepositPanel extends ResultPanel implements PropertyChangeListener {

    /**
     * Value of syncState for which a non-list success result takes the UNKNOWN branch in
     * handleSuccess.
     */
    private final int UNKNOWN = 0;

    /**
     * Loads deposits and runs print, clear, delete and trip reload. Each request passes this panel
     * as the result target, so replies come back through handleSuccess or handleError.
     */
    MainWindowActions controller;
    /**
     * Rows here are model indexes. Any index read from or written to depositsTable must go through
     * depositSorter, because the table shows rows in sorted order.
     */
    BankDepositTableModel depositModel;
    ARTransactionTableModel paymentModel;
    TableRowSorter<BankDepositTableModel> depositSorter;
    private TableRowSorter<ARTransactionTableModel> paymentSorter;
    private JPopupMenu popupMenu;

    /**
     * Starts at -1, so with this value each non-list result in handleSuccess reloads the deposit
     * list instead of marking selectedDeposit.
     */
    int syncState = -1;
    BankDeposit selectedDeposit; // used to keep track of the selected deposit for sync purposes
    /**
     * Deposit to select once the next deposit list arrives. It is cleared after one attempt, found
     * or not; null means nothing is pending.
     */
    private Long pendingDepositId;

    // START GUI COMPONENT DECLARATIONS //
    JButton printButton;
    private JButton refreshButton;
    JButton clearButton;
    JButton deleteButton;
    private JPanel buttonPanel;
    private JPanel depositsPanel;
    private JPanel paymentsPanel;
    private JScrollPane depositsScrollPane;
    private JScrollPane paymentsScrollPane;
    private JSeparator buttonSeparator;
    JTable depositsTable;
    private JTable paymentsTable;
    private TripComboBox tripComboBox;
    // END GUI COMPONENT DECLARATIONS //

    public SavedBankDepositPanel(Long depositId, MainWindowActions controller) {
        // The controller must be assigned before initComponents, which reads the current user from
        // it to build the trip combo box.
        this.controller = controller;
        this.pendingDepositId = depositId;

        // Creates the tables and buttons. It must run before the setup below, which dereferences
        // them.
        initComponents();

        popupMenu = new JPopupMenu();

        // do not change row/col selection modes
        depositsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        paymentsTable.setRowSelectionAllowed(false);

        // Replaces the placeholder model that initComponents put in the deposits table.
        depositModel = new BankDepositTableModel(labels);
        depositsTable.setModel(depositModel);

        // hide the third column
        depositsTable.getColumnModel().getColumn(2).setMinWidth(0);
        depositsTable.getColumnModel().getColumn(2).setMaxWidth(0);

        paymentModel = new ARTransactionTableModel(labels);
        paymentsTable.setModel(paymentModel);

        // Column 0 is compared with the deposit date comparator and columns 4 and 6 with
        // BigDecimal comparators, rather than with the sorter's default comparison.
        depositSorter = new TableRowSorter<BankDepositTableModel>(depositModel);
        depositSorter.setComparator(0, new BankDepositDateComparator());
        depositSorter.setComparator(4, new BigDecimalComparator());
        depositSorter.setComparator(6, new BigDecimalComparator());
        paymentSorter = new TableRowSorter<ARTransactionTableModel>(paymentModel);

        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Newest date first; rows with the same date are ordered by column 3 ascending.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        depositSorter.setSortKeys(sortKeys);
        depositSorter.sort();

        sortKeys = new ArrayList<RowSorter.SortKey>();
        // Payments are also sorted by column 0 descending, with ties broken by column 1 ascending.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        paymentSorter.setSortKeys(sortKeys);
        paymentSorter.sort();

        // From here on, view rows differ from model rows, so getSelectedDeposits and
        // selectDepositById convert between them.
        depositsTable.setRowSorter(depositSorter);
        paymentsTable.setRowSorter(paymentSorter);

        this.depositsTable.getSelectionModel().addListSelectionListener(
                new BankDepositSelectionListener(this));

        tripComboBox.setSelectedItem(this.controller.getTrip());
        // Stays registered until detachFromController runs; propertyChange then keeps the combo
        // box on the controller's current trip.
        this.controller.addPropertyListener(this);
    }

    /**
     * Maps each selected view row to its model row and collects those deposits in view selection
     * order. Returns an empty list when nothing is selected.
     */
    private List<BankDeposit> getSelectedDeposits() {
        List<BankDeposit> deposits = new ArrayList<BankDeposit>();
        int[] rows = this.depositsTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            int actualIndex = depositSorter.convertRowIndexToModel(rows[i]);
            deposits.add(depositModel.getDepositAt(actualIndex));
        }
        return deposits;
    }

    /**
     * Rebuilds popup menu based on selected deposit.
     */
    protected void rebuildPopupMenu() {
        // The menu is rebuilt from scratch on every popup, so the item reflects the current state
        // of selectedDeposit.
        popupMenu.removeAll();

        JMenuItem depositMenuItem = null;
        SavedBankDepositPanel actionListener = this;

        // add "Include in synchronization" item for the selected deposit
        BankDeposit deposit = selectedDeposit;
        if (deposit != null) {
            depositMenuItem = new JMenuItem(labels.getString("INCLUDE_IN_SYNCHRONIZATION_MENU_ITEM"));
            // The action is wired only for a deposit that is neither already sync-requested nor a
            // manual entry. Otherwise the item is added but does nothing when clicked.
            if (!deposit.isSyncRequested() && !deposit.isManualEntry()) {
                depositMenuItem.addActionListener(new SavedBankDepositDepositActionListener(this, deposit, actionListener));
            }
        }
        // Enabling is stricter than wiring: it also needs exactly one selected row and a non-null
        // excluded-by id. For example, a deposit with a null excluded-by id shows a greyed-out
        // item.
        depositMenuItem.setEnabled(depositMenuItem != null && depositsTable.getSelectedRowCount() == 1
                        && !deposit.isSyncRequested() && deposit.getExcludedById() != null && !deposit.isManualEntry());
        popupMenu.add(depositMenuItem);
    }

    // Show the popup menu because popup trigger was initiated.
    protected void handlePopupTrigger(MouseEvent e) {
        // Popup triggers fire on press on some platforms and on release on others, so both mouse
        // handlers route here.
        if (e.isPopupTrigger()) {

            // Get the row at the clicked point.
            java.awt.Point p = new java.awt.Point(e.getX(), e.getY());
            // rowAtPoint returns -1 when the click falls below the last row.
            int leadRow = depositsTable.rowAtPoint(p);

            // Set anchor and lead selection.
            depositsTable.getSelectionModel().setAnchorSelectionIndex(leadRow);
            depositsTable.getSelectionModel().setLeadSelectionIndex(leadRow);

            // Put up the menu only with an accounting system and a selected deposit
            if (settings.hasAccountingSystem() && this.selectedDeposit != null) {
                // Because selectedDeposit is non-null here, rebuildPopupMenu adds its one item, so
                // the length check below only matters if that method changes.
                rebuildPopupMenu();

                if (popupMenu.getComponents().length > 0) {
                    // invoke the popup menu here.
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

    /**
     * Initializes the Form.
     */
    private void initComponents() {

        this.buttonPanel = new javax.swing.JPanel();
        this.printButton = new javax.swing.JButton();
        this.clearButton = new javax.swing.JButton();
        this.deleteButton = new javax.swing.JButton();
        this.refreshButton = new javax.swing.JButton();
        this.buttonSeparator = new javax.swing.JSeparator();
        // Built from the controller's current user and the global settings, which is why the
        // constructor assigns controller before calling this method.
        this.tripComboBox = new TripComboBox(controller.getCurrentUser(),
                OMSClient.getGlobalSettings(), true);
        this.depositsPanel = new javax.swing.JPanel();
        this.depositsScrollPane = new javax.swing.JScrollPane();
        this.depositsTable = new DataGridTable();
        this.paymentsPanel = new javax.swing.JPanel();
        this.paymentsScrollPane = new javax.swing.JScrollPane();
        this.paymentsTable = new DataGridTable();

        // Reloads the deposits every time the panel becomes visible, not only the first time.
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                refreshDeposits(evt);
            }
        });
        // Fires when a child is removed from this panel and unregisters the panel from the
        // controller's property events.
        this.addContainerListener(new java.awt.event.ContainerAdapter() {
            @Override
            public void componentRemoved(java.awt.event.ContainerEvent evt) {
                detachFromController(evt);
            }
        });

        setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_ICON")))); // NOI18N
        printButton.setText(labels.getString("PRINT_DEPOSIT_BUTTON")); // NOI18N
        // Print, clear and delete start disabled.
        printButton.setEnabled(false);
        printButton.addActionListener(new SavedBankDepositPrintListener(this));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        buttonPanel.add(printButton, gridBagConstraints);

        clearButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON")))); // NOI18N
        clearButton.setText(ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels").getString("CLEAR_DEPOSITS_BUTTON")); // NOI18N
        clearButton.setEnabled(false);
        clearButton.addActionListener(new SavedBankDepositClearListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        buttonPanel.add(clearButton, gridBagConstraints);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_DELETE_ICON")))); // NOI18N
        deleteButton.setText(labels.getString("DELETE_DEPOSIT_BUTTON")); // NOI18N
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new SavedBankDepositDeleteListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        buttonPanel.add(deleteButton, gridBagConstraints);

        this.refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON")))); // NOI18N
        this.refreshButton.setText(labels.getString("REFRESH_BUTTON")); // NOI18N
        this.refreshButton.addActionListener(new SavedBankDepositRefreshListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        buttonPanel.add(this.refreshButton, gridBagConstraints);

        this.buttonSeparator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.buttonSeparator.setMaximumSize(null);
        this.buttonSeparator.setMinimumSize(null);
        this.buttonSeparator.setPreferredSize(new java.awt.Dimension(1, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 5, 20);
        buttonPanel.add(this.buttonSeparator, gridBagConstraints);

        this.tripComboBox.setFocusable(false);
        this.tripComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.tripComboBox.setMinimumSize(new java.awt.Dimension(50, 23));
        this.tripComboBox.setPreferredSize(null);
        this.tripComboBox.addActionListener(new SavedBankDepositTripListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // An explicit column 6 places the combo box to the right of the buttons and separator,
        // which use the default relative placement.
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        buttonPanel.add(this.tripComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The button bar goes in row 2, below the deposits (row 0) and the payments (row 1).
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints);

        depositsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("DEPOSITS_TITLE")));
        depositsPanel.setPreferredSize(new java.awt.Dimension(478, 300));
        depositsPanel.setLayout(new java.awt.GridBagLayout());

        // Placeholder model; the constructor replaces it with the deposit model.
        depositsTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        depositsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        depositsTable.setMinimumSize(null);
        depositsTable.setPreferredSize(null);
        depositsTable.addMouseListener(new SavedBankDepositMouseListener(this));
        depositsScrollPane.setViewportView(depositsTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        depositsPanel.add(depositsScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        add(depositsPanel, gridBagConstraints);

        paymentsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("DEPOSITED_PAYMENTS_TITLE")));
        paymentsPanel.setPreferredSize(new java.awt.Dimension(826, 250));
        paymentsPanel.setLayout(new java.awt.GridBagLayout());

        paymentsScrollPane.setMinimumSize(null);
        paymentsScrollPane.setPreferredSize(new java.awt.Dimension(800, 150));

        paymentsTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        paymentsScrollPane.setViewportView(paymentsTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        paymentsPanel.add(paymentsScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        add(paymentsPanel, gridBagConstraints);
       }

    /**
     * Reads the id of the selected Trip and asks the controller to load its deposits; the list
     * arrives in handleSuccess. The event is ignored, so callers pass null. A Trip must be
     * selected.
     */
    void refreshDeposits(java.awt.event.ComponentEvent evt) { // GEN-FIRST:event_refreshDeposits
        this.controller.loadBankDeposits(((Trip)tripComboBox.getSelectedItem()).getItemId(), this);
    } // GEN-LAST:event_refreshDeposits

    /**
     * Same load as refreshDeposits, fired when the user picks another trip.
     */
    private void onTripSelected(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_onTripSelected
        this.controller.loadBankDeposits(((Trip)tripComboBox.getSelectedItem()).getItemId(), this);
    } // GEN-LAST:event_onTripSelected

    void printDeposit(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_printDeposit
        Map<String, Object> params = new HashMap<String, Object>();
        // Prints only the first selected deposit in view order. At least one row must be selected.
        BankDeposit deposit = getSelectedDeposits().toArray(new BankDeposit[] {})[0];
        // The report reads the deposit from the parameter map under the key bankDeposit.
        params.put("bankDeposit", deposit);
        ReportTemplate template = new ReportTemplate();
        template.setReportType(6);
        template.setDescription(this.labels.getString("BANK_DEPOSIT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/bankDeposit.jasper");
        this.controller.printReport(template, params);
    } // GEN-LAST:event_printDeposit

    void clearDeposits(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_clearDeposits
        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), this.labels.getString("CLEAR_BANK_DEPOSIT_PROMPT"),
                this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
                // Disabled before the request so the clear cannot be sent twice. handleError
                // enables it again depending on the user's privilege.
                clearButton.setEnabled(false);
                this.controller.clearBankDeposits(getSelectedDeposits(), this);
        }
    } // GEN-LAST:event_clearDeposits

    /**
     * Does nothing while the panel is not on screen. It reloads the trip only for a non-zero trip
     * id, then always reloads the deposits.
     */
    final void onRefreshClicked(java.awt.event.ActionEvent evt) {
        if (this.isShowing()) {
            // Only attempt if a location is selected
            if (((Trip)tripComboBox.getSelectedItem()).getItemId() != 0) {
                controller.reloadTrip((Trip)tripComboBox.getSelectedItem());
            }
            refreshDeposits(null);
        }
    }

    void detachFromController(java.awt.event.ContainerEvent evt) {
        controller.removePropertyListener(this);
    }

    final void onDeleteClicked(java.awt.event.ActionEvent evt) {
        // Deletes only the first selected deposit in view order. It is read before the dialog so
        // the choice does not depend on later selection changes.
        BankDeposit deposit = getSelectedDeposits().toArray(new BankDeposit[] {})[0];
        // The prompt text depends on whether an accounting system is configured.
        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), this.settings.hasAccountingSystem() ?
                this.labels.getString("DELETE_BANK_DEPOSIT_PROMPT") : this.labels.getString("CONFIRM_ACTION_PROMPT"),
                this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            controller.deleteBankDeposit(deposit, this);
        }
    }
    
    @Override
    public void handleSuccess(Object result) {
        // A List result is a deposit load. Any other result is handled by the sync branch below.
        if (result instanceof List) {
            @SuppressWarnings("unchecked")
            List<BankDeposit> deposits = (List<BankDeposit>) result;
            this.depositModel.setDeposits(deposits);
            // If there is a pendingDepositId, try to select it
            if (pendingDepositId != null) {
                // Runs after setDeposits so the pending id is searched in the fresh rows. Clearing
                // it afterwards means a missing id shows its message only once.
                selectDepositById(pendingDepositId);
                pendingDepositId = null;
            }
        }
        else {
            // While syncState is UNKNOWN, a non-list result marks the tracked deposit as
            // sync-requested locally, without a reload. syncState then becomes -1, so every later
            // non-list result triggers a reload.
            if (syncState == UNKNOWN) {
                selectedDeposit.setSyncRequested(true);
                syncState = -1;
            }
            else {
                refreshDeposits(null);
            }
        }
    }

    /**
     * Searches model rows linearly and stops at the first matching id, then converts that row to
     * its view index and selects only that row. For example, a deposit at model row 3 that sorts
     * to view row 0 selects view row 0. It shows an information message when no row matches,
     * including when the model is empty.
     */
    public void selectDepositById(long depositId) {
        boolean found = false;
        for (int i = 0, rowCount = depositModel.getRowCount(); i < rowCount && found == false; i++) {
            BankDeposit deposit = depositModel.getDepositAt(i);
            if (deposit.getDepositId() == depositId) {
                found = true;
                int actualRow = depositSorter.convertRowIndexToView(i);
                depositsTable.setRowSelectionInterval(actualRow, actualRow);
            }
        }
        if (!found) {
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(),
                    labels.getString("TRANSACTION_DOES_NOT_EXIST_MESSAGE"),
                    labels.getString("UNABLE_TO_SHOW_TRANSACTION_DETAILS_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Takes effect on the next List result in handleSuccess, not immediately.
     */
    public void setPendingDepositId(long depositId) {
        this.pendingDepositId = depositId;
    }

    @Override
    public void handleError() {
        // After a failed request, the clear button is enabled only when the current user holds
        // privilege 81; other buttons keep their state.
        this.clearButton.setEnabled(this.controller.getCurrentUser().hasPrivilege(81L));
    }

    public void noOp() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the loggedOnLocation property is handled; the combo box follows the controller's
        // current trip.
        if (evt.getPropertyName().equals("loggedOnLocation")) {
            this.tripComboBox.setSelectedItem(controller.getTrip());
        }
    }

    @Override
    public void handleComponentRemoved() {
        // Same unregistration as the container listener path.
        detachFromController(null);
    }

    public void reloadDeposits() {
        refreshDeposits(null);
    }

    /**
     * Pressed and released both go to handlePopupTrigger, which checks isPopupTrigger itself.
     */
    void onTableMousePressed(MouseEvent event) {
        handlePopupTrigger(event);
    }

    void onTableMouseReleased(MouseEvent event) {
        handlePopupTrigger(event);
    }
}
