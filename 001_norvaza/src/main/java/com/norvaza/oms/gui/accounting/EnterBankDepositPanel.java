/*
 * Lists the payments and refunds waiting to be deposited for one location, lets the user select
 * rows, and turns the selection into a bank deposit or clears it. Selected rows are always mapped
 * from view to model through rowSorter, because sorting and the payment-type filter reorder and
 * hide rows. Loads and clears go to accountingController with this panel as the receiver, and
 * their results arrive in handleSuccess. There, pendingAction tells a transaction-history list
 * from new table contents, and a returned BankDeposit triggers a reload and the deposit report.
 * The location box and the controller's loggedOnLocation are kept in step by a property listener,
 * which is removed again when the panel is removed.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.AccountingTransaction;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

public class EnterBankDepositPanel extends ResultPanel implements PropertyChangeListener {

	/**
	 * Positions of the entries in paymentTypeBox, fixed by the order in which the constructor adds
	 * them. The POS terminal entry and the all entry exist only when
	 * OMSClient.isPosPaymentsOnDeposits() is true.
	 */
	private final int cashChequePaymentIndex = 0;
	
	private final int posTerminalPaymentIndex = 1;
	
	private final int allPaymentsIndex = 2;
	
	/**
	 * Initial sort: column 0 descending, with ties broken by column 1 ascending.
	 */
	private final int dateSortColumn = 0;
	
	private final int amountSortColumn = 1;
	
	MainWindowActions accountingController;
	
	ARTransactionTableModel depositTableModel;
	
	/**
	 * Transaction that the popup menu and the transaction-history result act on; the popup is
	 * shown only while this is non-null.
	 */
	Object selectedTransaction;
	
	/**
	 * Maps between table view rows and model rows; every selected row index must pass through it
	 * before it is used with depositTableModel.
	 */
	TableRowSorter<ARTransactionTableModel> rowSorter;
	
	/**
	 * Sum and count of the selected rows, rebuilt from zero on each call to updateSelectionTotals.
	 */
	private BigDecimal selectedTotal = BigDecimal.ZERO;
	
	private int selectedCount = 0;
	
	//the currency format to use for the displayed currency values
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(); 
	
	// The popup menu
	private JPopupMenu popupMenu;
	
	//the operation being performed by the reports table
	int pendingAction;

	/**
	 * accountingController is assigned before initComponents because initComponents builds the
	 * location combo box from the controller's current user.
	 */
	public EnterBankDepositPanel(MainWindowActions accountingController) {
		
		this.accountingController = accountingController;
		
		initComponents();
		
		// Created once here and refilled by buildPopupMenu each time it is shown.
		popupMenu = new JPopupMenu();
		
		// These privilege ids replace the ones that initComponents gave saveDepositButton;
		// clearPaymentsButton gets its ids only here.
		long[] f = new long[] { 16L };
		saveDepositButton.setPrivilegeIds(f);
		
		long[] r = new long[] { 16L, 17L };
		clearPaymentsButton.setPrivilegeIds(r);
		
		// Multiple-interval selection lets one deposit combine rows that are not next to each
		// other.
		paymentTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		depositTableModel = new ARTransactionTableModel(labels);
		paymentTable.setModel(depositTableModel);
		// The sorter gets its keys and sorts before it is attached, so the table first appears
		// already in date-then-amount order.
		rowSorter = new TableRowSorter<ARTransactionTableModel>(depositTableModel);
		
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(dateSortColumn, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(amountSortColumn, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        
		paymentTable.setRowSorter(rowSorter);
		
		paymentTable.getSelectionModel().addListSelectionListener(new DepositRowSelectionListener(this));
		
		
		// Set the current location
		locationComboBox.setSelectedItem(this.accountingController.getTrip());
		// The combo box is set from the controller before this panel starts listening, and
		// propertyChange keeps it in step from then on.
		this.accountingController.addPropertyListener(this);
		
        // Nothing is selected yet, so the labels start at zero payments and a zero total.
        updateSelectionTotals();
        
        // Entries must be added in the order of cashChequePaymentIndex, posTerminalPaymentIndex
        // and allPaymentsIndex, because applyPaymentTypeFilter compares the selected index with
        // these constants. Without POS payments the box holds only the cash/cheque entry and
        // starts on it; otherwise it starts on the all entry.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel<String>();
        paymentTypeBox.setModel(comboModel);
        comboModel.addElement(labels.getString("CASH_CHEQUE_PAYMENT_TYPE_LABEL"));
        
        if (OMSClient.isPosPaymentsOnDeposits()) {
            comboModel.addElement(labels.getString("POS_TERMINAL_PAYMENT_TYPE_LABEL"));
            comboModel.addElement(labels.getString("ALL_LABEL"));
            paymentTypeBox.setSelectedIndex(allPaymentsIndex);
        } else {
        	paymentTypeBox.setSelectedIndex(cashChequePaymentIndex);
        }
	}

	/**
	 * Update the summary of the total amount of the selected payments.
	 * @return always true
	 */
	final boolean updateSelectionTotals() {
		boolean wasAnyPaymentSelected = true;
		int[] selectedRows = paymentTable.getSelectedRows();
		selectedCount = selectedRows.length;
		selectedTotal = BigDecimal.ZERO;
		
		for (int i = 0; i < selectedRows.length; i++) {
			// Selection indices are view rows; converting them is required because sorting and
			// filtering make the view order differ from the model order.
			int modelRow = rowSorter.convertRowIndexToModel(selectedRows[i]);
			Object value = null;
			BigDecimal payment = BigDecimal.ZERO;
			
			// Payments add to the total and refunds subtract from it. An insurer payment counts
			// only the part not covered by its credit amount, and any other transaction type adds
			// zero. Example: a client payment of 100, an insurer payment of 250 with credit 50,
			// and a client refund of 30 give 100 + 200 − 30 = 270.
			if (depositTableModel.getTransaction(modelRow) instanceof ClientPayment) {
				ClientPayment cp1 = (ClientPayment) depositTableModel.getTransaction(modelRow);
				value = cp1.getAccountingID();
				// The client payment amount is turned into a BigDecimal through its string form.
				payment = new BigDecimal(String.valueOf(cp1.getPaymentAmount()));
				
			} else if (depositTableModel.getTransaction(modelRow) instanceof InsurerPayment) {
				InsurerPayment ip1 = (InsurerPayment) depositTableModel.getTransaction(modelRow);
				value = ip1.getAccountingID();
				payment = ip1.getPaymentAmount().subtract(ip1.getCreditAmount());
				
			} else if (depositTableModel.getTransaction(modelRow) instanceof ClientRefund) {
				ClientRefund cr = (ClientRefund) depositTableModel.getTransaction(modelRow);
				value = cr.getAccountingId();
				payment = cr.getRefundAmount().negate();	
				
			} else if (depositTableModel.getTransaction(modelRow) instanceof InsurerRefund) {
				InsurerRefund ir = (InsurerRefund) depositTableModel.getTransaction(modelRow);
				value = ir.getAccountingId();
				payment = ir.getRefundAmount().negate();
			}
			
			selectedTotal = selectedTotal.add(payment);
		}
		selectedCountLabel.setText(selectedCount + " " + labels.getString("PAYMENTS_SELECTED_FOR_DEPOSIT_LABEL"));
		// The total is formatted with the default locale's currency format.
		totalLabel.setText(currencyFormat.format(selectedTotal));
		return wasAnyPaymentSelected;
	}
	
    /**
     * This method will handle the popup menu triggers for all platforms.
     *
     * @param   e   the MouseEvent
     */
    protected void handlePopupTrigger(MouseEvent e) {
        // Called on both mouse press and release, because on each platform isPopupTrigger is true
        // for only one of the two.
        if (e.isPopupTrigger()) {
        	// rowAtPoint returns −1 when the pointer is below the last row. Anchor and lead are
        	// moved to the row under the pointer before the menu is built.
        	int selectedRow = paymentTable.rowAtPoint(new Point(e.getX(), e.getY()));
        	paymentTable.getSelectionModel().setAnchorSelectionIndex(selectedRow);
        	paymentTable.getSelectionModel().setLeadSelectionIndex(selectedRow);
        	
            if (selectedTransaction != null)
            {
                buildPopupMenu(selectedTransaction);
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
    
    /**
     * This method will insert the appropriate menu items into the menu.
     * The transaction history item is only added when exactly one row is selected.
     */
    protected void buildPopupMenu(Object modelValue) {
        // Cleared first so that items from the previous popup do not pile up; with several rows
        // selected, the menu ends up empty.
        popupMenu.removeAll();
        final EnterBankDepositPanel thisPanel = this;

    	if (paymentTable.getSelectedRowCount() == 1){
    		final ActionListener historyListener;
    		JMenuItem historyItem = new JMenuItem(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"), 
    											  OMSClient.loadIcon("HISTORY_MENU_ICON"));
    		historyListener = new DepositTransactionActionListener(this, modelValue, thisPanel);
    		historyItem.addActionListener(historyListener);
    		popupMenu.add(historyItem);
    	}
    }
	
	private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new javax.swing.JPanel();
        // The privilege buttons are built for the current user; the ids set here for the save
        // button are replaced later by the constructor.
        saveDepositButton = new PrivilegeButton(OMSClient.getCurrentUser());
        long[] f = new long[] { 2L };
        saveDepositButton.setPrivilegeIds(f);
        clearPaymentsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        refreshButton = new javax.swing.JButton();
        separator = new javax.swing.JSeparator();
        tablePanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        paymentTable = new DataGridTable();
        totalsPanel = new javax.swing.JPanel();
        selectedCountLabel = new javax.swing.JLabel();
        subtotalLabel = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        paymentTypePanel = new javax.swing.JPanel();
        paymentTypeLabel = new javax.swing.JLabel();
        paymentTypeBox = new javax.swing.JComboBox();
        locationComboBox = new TripComboBox(accountingController.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        locationLabel = new javax.swing.JLabel();

        addComponentListener(new DepositComponentShownListener(this));
        addContainerListener(new DepositComponentRemovedListener(this));

        setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        // Icon paths come from the labels bundle and are resolved as classpath resources relative
        // to this class.
        saveDepositButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_DEPOSIT_ICON"))));
        saveDepositButton.setText(labels.getString("SAVE_DEPOSIT_BUTTON"));
        saveDepositButton.setEnabled(false);
        saveDepositButton.setFocusable(false);
        saveDepositButton.setMaximumSize(null);
        saveDepositButton.setMinimumSize(null);
        saveDepositButton.addActionListener(new DepositSaveListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        buttonPanel.add(saveDepositButton, gridBagConstraints);

        clearPaymentsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        clearPaymentsButton.setText(labels.getString("CLEAR_PAYMENTS_BUTTON"));
        clearPaymentsButton.setEnabled(false);
        clearPaymentsButton.setFocusable(false);
        clearPaymentsButton.addActionListener(new DepositClearPaymentsListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        buttonPanel.add(clearPaymentsButton, gridBagConstraints);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setFocusable(false);
        refreshButton.addActionListener(new EnterBankDepositActionListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        buttonPanel.add(refreshButton, gridBagConstraints);

        separator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        separator.setMinimumSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 20);
        buttonPanel.add(separator, gridBagConstraints);

        // The panel stacks four rows: payment type and location at gridy 0, the table at 1, the
        // totals at 2, and the buttons at 3.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        add(buttonPanel, gridBagConstraints);

        tablePanel.setPreferredSize(new java.awt.Dimension(600, 400));
        tablePanel.setLayout(new java.awt.GridBagLayout());

        paymentTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        paymentTable.addMouseListener(new EnterBankDepositMouseListener(this));

        tableScrollPane.setViewportView(paymentTable);

        // Only the table area carries weights, so it takes all the extra space when the panel
        // grows.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        add(tablePanel, gridBagConstraints);

        subtotalLabel.setText(labels.getString("PAYMENTS_SUBTOTAL_LABEL"));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(totalsPanel);
        totalsPanel.setLayout(layout);
        // The 720-pixel preferred gap pushes the total label to the right, with the subtotal label
        // aligned to the trailing edge just before it.
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(selectedCountLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 720, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(subtotalLabel)
                        .add(18, 18, 18)))
                .add(totalLabel))
        );
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(selectedCountLabel)
                .add(totalLabel)
                .add(subtotalLabel))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(totalsPanel, gridBagConstraints);

        paymentTypePanel.setLayout(new java.awt.GridBagLayout());

        paymentTypeLabel.setText(labels.getString("PAYMENT_TYPE_LABEL"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        paymentTypePanel.add(paymentTypeLabel, gridBagConstraints);

        paymentTypeBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        paymentTypeBox.setPreferredSize(null);
        paymentTypeBox.addActionListener(new EnterBankDepositActionDispatcher(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        paymentTypePanel.add(paymentTypeBox, gridBagConstraints);

        locationComboBox.setFocusable(false);
        locationComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        locationComboBox.setMinimumSize(new java.awt.Dimension(50, 23));
        locationComboBox.setPreferredSize(null);
        locationComboBox.addActionListener(new DepositLocationListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        paymentTypePanel.add(locationComboBox, gridBagConstraints);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 30, 0, 0);
        paymentTypePanel.add(locationLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
        add(paymentTypePanel, gridBagConstraints);

    }

	/**
	 * Returns the transactions behind the selected rows in view order, converting each view row to
	 * its model row first; the list is empty when nothing is selected.
	 */
	private List getSelectedPayments() {
		List list = new ArrayList();
		int[] selectedRows = paymentTable.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			int modelRow = rowSorter.convertRowIndexToModel(selectedRows[i]);
			list.add(depositTableModel.getTransaction(modelRow));
		}
		return list;
	}

	/**
	 * Clears only after the user answers yes. The panel is passed as the receiver, so the
	 * controller's result comes back through handleSuccess.
	 */
	final void confirmClearPayments(java.awt.event.ActionEvent evt) {
		if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),labels.getString("CLEAR_CLIENT_PAYMENT_PROMPT"),
				                     labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
				                     JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			accountingController.clearPayments(getSelectedPayments(), this);
		}
	}

	void onTableMousePressed(java.awt.event.MouseEvent evt) {
		handlePopupTrigger(evt);
	}

	void onTableMouseReleased(java.awt.event.MouseEvent evt) {
		handlePopupTrigger(evt);
	}

	void handleRefreshClick(java.awt.event.ActionEvent evt) {
		reloadPayments(null);
	}

	void saveDeposit(java.awt.event.ActionEvent evt) {
		// Build a bank deposit from the selected payments and refunds
		BankDeposit bd = new BankDeposit();
		List listOfSelectedPayments = getSelectedPayments();
		
		List clientPaymentList = new LinkedList();
		List insurerPaymentList = new LinkedList();
		List clientRefundList = new LinkedList();
		List insurerRefundList = new LinkedList();
		
		// Each selected transaction goes into the list for its type; a transaction of any other
		// type is left out of the deposit.
		for (Iterator it = listOfSelectedPayments.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof ClientPayment) {
				clientPaymentList.add((ClientPayment) o);
			} else if (o instanceof InsurerPayment) {
				insurerPaymentList.add((InsurerPayment) o);
			} else if (o instanceof ClientRefund) {
				clientRefundList.add((ClientRefund) o);
			} else if (o instanceof InsurerRefund) {
				insurerRefundList.add((InsurerRefund) o);
			}
		}
		bd.setClientPayments(clientPaymentList);
		bd.setInsurerPayments(insurerPaymentList);
		bd.setClientRefunds(clientRefundList);
		bd.setInsurerRefunds(insurerRefundList);
		// Branch and user come from the controller's current user.
		bd.setBranchId(accountingController.getCurrentUser().getBranchId());
		bd.setUserId(accountingController.getCurrentUser().getUserId());
		
		// Collects each distinct trip of the selected transactions. When a trip's item id differs
		// from its billing trip id, that billing trip is added too. For example, a transaction on
		// trip 7 billed under trip 3 adds 7 and 3, and a second one on trip 3 adds nothing new.
		// Duplicates are detected with contains, that is, with Trip.equals.
		List<Trip> accountingTrips = new ArrayList<Trip>();

		for (AccountingTransaction at : (List<AccountingTransaction>) listOfSelectedPayments ) {
			
			Trip accountingTrip = settings.getTrip(at.getTransactionTripId());
			if (!accountingTrips.contains(accountingTrip)) {
				accountingTrips.add(accountingTrip);
			}
			
			if (accountingTrip.getItemId() != accountingTrip.getBillingTripId()) {
				Trip aggTrip = settings.getTrip(accountingTrip.getBillingTripId());
				if (aggTrip != null && !accountingTrips.contains(aggTrip)) {
					accountingTrips.add(aggTrip);
				}
			}
		}
		
		// Sorted by Trip's natural order before being handed to the deposit dialog.
		Collections.sort(accountingTrips);
		
		// The dialog receives the deposit under construction, the controller, this panel and the
		// sorted trips.
		BankDepositDialog depositDialog = new BankDepositDialog(bd, accountingController, this, GUIUtil.getOMSParentFrame(), true, accountingTrips);
		depositDialog.addWindowListenerToBringDialogToFront();
		depositDialog.setVisible(true);
	}

	void handleTableClick(java.awt.event.MouseEvent evt) {
		
	}

	/**
	 * Asks the controller for the deposit payments of the selected location's item id. The list
	 * comes back through handleSuccess, which puts it into the table unless pendingAction is 1.
	 */
	void reloadPayments(java.awt.event.ComponentEvent evt) {
		accountingController.loadDepositPayments(((Trip) locationComboBox.getSelectedItem()).getItemId(), this);
	}

	/**
	 * Stops the controller's property notifications to this panel; handleComponentRemoved calls
	 * it.
	 */
	void unregisterLocationListener(java.awt.event.ContainerEvent evt) {
		accountingController.removePropertyListener(this);
	} 

	void handleLocationChange(java.awt.event.ActionEvent evt) {
		// Only react while the panel is showing; reload the table for the selected location
		if (isShowing()) {
			// An item id of 0 is not pushed to the controller as the logged-on location, but the
			// table is still reloaded for it.
			if (((Trip) locationComboBox.getSelectedItem()).getItemId() != 0) accountingController.setLoggedOnLocation((Trip) locationComboBox.getSelectedItem());
			reloadPayments(null);
		}
	} 

    /**
     * Filters the table rows by the selected payment type; the "all" entry removes the filter.
     *
     * @param evt the ActionEvent
     */
    final void applyPaymentTypeFilter(java.awt.event.ActionEvent evt) {
        
        // Without POS payments the box offers only index 0, so a cash/cheque filter is always in
        // place. The filter receives the raw index, which must match the entry order set in the
        // constructor.
        int selectedPaymentTypeIndex = paymentTypeBox.getSelectedIndex();
        
        if (selectedPaymentTypeIndex != allPaymentsIndex) {
            DepositPaymentMethodRowFilter paymentMethodFilter = new DepositPaymentMethodRowFilter(this, selectedPaymentTypeIndex);
            rowSorter.setRowFilter(paymentMethodFilter);
        } else {
            rowSorter.setRowFilter(null);
        }
    }

	@Override
	public void handleSuccess(Object result) {
		// Dispatches on the result type. A list is either a transaction history (pendingAction 1)
		// or the table's new contents. A BankDeposit means a save finished. Anything else leads to
		// a plain reload.
		if (result instanceof List) {
			
			if (pendingAction == 1) {
				// Any selected transaction that is not a ClientARTransaction is cast to
				// InsurerARTransaction, so it must be one of the two.
				if (selectedTransaction instanceof ClientARTransaction) {
					// Build a client from the transaction's client name
					Client client = new Client();
					client.setSurname(((ClientARTransaction) selectedTransaction).getClientName());
					
					// Show the transaction history dialog
					TransactionHistoryDialog2 j = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
								  														true,
								  														accountingController,
								  														client,
								  														(ClientARTransaction) selectedTransaction,
								  														(List) result);
					j.addWindowListenerToBringDialogToFront();
					j.setVisible(true);
					
				} else {
					InsurerID insurerID = ((InsurerARTransaction) selectedTransaction).getInsurerID();
					// The insurer gets only a name and a type, both taken from the transaction's
					// InsurerID.
					Insurer insurer = new Insurer();
					insurer.setName(insurerID.getDescription());
					insurer.setInsurerType(insurerID.getInsurerType());
					
					TransactionHistoryDialog2 j = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
																   true,
																   accountingController,
																   insurer,
																   (InsurerARTransaction) selectedTransaction,
																   (List) result);
					j.addWindowListenerToBringDialogToFront();
					j.setVisible(true);
				}
				
			} else {

				depositTableModel.setTransactions((List) result);
			}
			// Reset after every list result, so the next list fills the table again.
			pendingAction = 0;
			
		} else if (result instanceof BankDeposit) {
			// The table is reloaded before the report runs; the report receives the deposit under
			// the parameter key bankDeposit.
			reloadPayments(null);
			
			// generate report
			Map params = new HashMap();
			params.put("bankDeposit", (BankDeposit) result);
			
			ReportTemplate template = new ReportTemplate();
			template.setReportType(6);
			template.setDescription(labels.getString("BANK_DEPOSIT_LABEL"));
			template.setFilename("com/norvaza/oms/reporting/jasper/reports/bankDeposit.jasper");

			accountingController.runReport(template, params);
			
		} else {
			reloadPayments(null);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// If loggedOnLocation changed, reset the locationComboBox selection to the newly selected location
		if (evt.getPropertyName().equals("loggedOnLocation")) {
			locationComboBox.setSelectedItem(accountingController.getTrip());
		}
	}

	@Override
	public void handleComponentRemoved() {
		// Unregistering here stops the controller from notifying a panel that is no longer
		// displayed.
		unregisterLocationListener(null);
	}

	public void refresh() {
		// Reloads for whatever location the combo box currently shows.
		reloadPayments(null);
	}

	private javax.swing.JPanel buttonPanel;
	
	private javax.swing.JButton refreshButton;
	
	PrivilegeButton saveDepositButton;
	
	PrivilegeButton clearPaymentsButton;
	
	private javax.swing.JComboBox paymentTypeBox;
	
	private javax.swing.JLabel selectedCountLabel;
	
	private javax.swing.JLabel subtotalLabel;
	
	private javax.swing.JLabel totalLabel;
	
	private javax.swing.JLabel paymentTypeLabel;
	
	private javax.swing.JLabel locationLabel;
	
	private javax.swing.JPanel tablePanel;
	
	private javax.swing.JPanel totalsPanel;
	
	private javax.swing.JPanel paymentTypePanel;
	
	private javax.swing.JScrollPane tableScrollPane;
	
	private javax.swing.JSeparator separator;
	
	/**
	 * Declared as JTable, but holds the DataGridTable created in initComponents.
	 */
	private javax.swing.JTable paymentTable;
	
	private com.norvaza.oms.gui.common.TripComboBox locationComboBox;

}
