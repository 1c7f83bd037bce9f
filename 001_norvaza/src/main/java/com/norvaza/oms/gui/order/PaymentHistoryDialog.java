/*
 * Shows one order's client payments, insurer payments and deposits in a sortable table, and lets
 * the user edit or delete the selected entry. The constructor builds the widgets, installs the
 * table model and sorter, then asks the order service for the order with itself as ResultCallback;
 * handleSuccess stores that order and fills the table. PaymentRowSelectionListener writes
 * selectedRow and selectedPayment and decides whether Edit and Delete are enabled. The buttons and
 * table double-clicks route to editPayment and deletePayment. A null success result, or a property
 * change on a selected payment, makes the dialog fetch the order again.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Dialog for viewing the Payment history for an Invoice.
 */
public class PaymentHistoryDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * Loads the order, deletes payments and opens the payment and deposit dialogs; it also
	 * supplies the selected client and the current user.
	 */
	MainWindowActions orderService;

	/**
	 * Holds the displayed rows; the selection listener reads them through getPaymentAt using model
	 * indexes.
	 */
	PaymentTableModel paymentTableModel;

	/**
	 * Wraps paymentTableModel; the selection listener converts view rows to model rows through it.
	 */
	TableRowSorter<PaymentTableModel> rowSorter;

	/**
	 * Null until the first handleSuccess; editPayment, propertyChange, the null-result reload and
	 * the selection listener all read it.
	 */
	ClientOrder order;

	/**
	 * Raw object of the selected model row, which may be something other than a ClientPayment.
	 */
	Object selectedRow;

	/**
	 * Payment that Edit and Delete act on; null when no row, or a row that is not a ClientPayment,
	 * is selected.
	 */
	ClientPayment selectedPayment;

	public PaymentHistoryDialog(java.awt.Frame parent, boolean modal,
			MainWindowActions orderService, ClientOrder clientOrder, long invoiceNumber) {
		super(parent, modal);
		this.orderService = orderService;
		// Must run first so that paymentTable and titleLabel exist before they are configured
		// below.
		initComponents();
		// Replaces the placeholder DefaultTableModel that initComponents installs.
		paymentTableModel = new PaymentTableModel(guiLabels);
		paymentTable.setModel(paymentTableModel);
		// The sorter must wrap the same model the table shows, or view-to-model index conversion
		// would point at the wrong rows.
		rowSorter = new TableRowSorter<PaymentTableModel>(paymentTableModel);
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Initial order is descending on the first model column.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();
		paymentTable.setRowSorter(rowSorter);

		// The invoice number is appended straight after the localized label text, for example the
		// label followed by 1042.
		this.titleLabel.setText(guiLabels.getString("PAYMENT_HISTORY_FOR_INVOICE_LABEL") + invoiceNumber);
		// Requests the order by id; the result arrives through handleSuccess, which fills the
		// table, so the table starts empty.
		this.orderService.showClientOrderIdCallback(new ClientOrderID(clientOrder.getOrderId()), this);
		
		// Added after the sorter and model are set, because the listener reads both through the
		// dialog.
		paymentTable.getSelectionModel().addListSelectionListener(
				new PaymentRowSelectionListener(this));
	}

	/**
	 * Refers to this dialog; the selection listener registers it on each selected payment so the
	 * payment's property changes reach propertyChange.
	 */
	final PropertyChangeListener orderListener = this;

	/**
	 * Edit and Delete always share one enabled state.
	 */
	void setButtonsEnabled(boolean enabled) {
		this.editButton.setEnabled(enabled);	
		this.deleteButton.setEnabled(enabled);
	}

	/**
	 * Merges client payments, then insurer payments, then deposits when the order has any, into
	 * one list for the table model; a null order leaves the table as it is.
	 */
	private void showPayments(ClientOrder order) {
		if (order != null) {
			List payments = new LinkedList();
			payments.addAll(order.getClientPayments());
			payments.addAll(order.getInsurerPayments());
			if (order.getDeposits() != null) 
				payments.addAll(order.getDeposits());
			paymentTableModel.setPayments(payments);
		}
	}

	/**
	 * Builds the title panel at the top, the scrolling table in the centre and the Edit, Delete
	 * and Close buttons at the bottom, then packs the dialog.
	 */
	private void initComponents() {
		tablePanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		paymentTable = new DataGridTable();
		buttonPanel = new javax.swing.JPanel();
		editButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		closeButton = new javax.swing.JButton();
		northPanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		setTitle(bundle.getString("PAYMENT_HISTORY_DIALOG_TITLE"));
		tablePanel.setPreferredSize(new java.awt.Dimension(780, 303));
		// Placeholder four-by-four model, replaced in the constructor.
		paymentTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } }, new String[] { "Title 1",
						"Title 2", "Title 3", "Title 4" }));
		paymentTable
				.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
		paymentTable.setPreferredSize(null);
		// With single selection, the selection listener can treat the minimum selected index as
		// the one chosen row.
		paymentTable
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// Mouse clicks go to handleTableClick, where only double-clicks start an edit.
		paymentTable.addMouseListener(new PaymentTableMouseAdapter(this));
		scrollPane.setViewportView(paymentTable);

		javax.swing.GroupLayout tablePanelLayout = new javax.swing.GroupLayout(
				tablePanel);
		tablePanel.setLayout(tablePanelLayout);
		tablePanelLayout
				.setHorizontalGroup(tablePanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 782, Short.MAX_VALUE)
						.addGroup(
								tablePanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												tablePanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																scrollPane,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																758,
																Short.MAX_VALUE)
														.addContainerGap())));
		tablePanelLayout
				.setVerticalGroup(tablePanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 365, Short.MAX_VALUE)
						.addGroup(
								tablePanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												tablePanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																scrollPane,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																341,
																Short.MAX_VALUE)
														.addContainerGap())));

		getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);

		buttonPanel.setPreferredSize(new java.awt.Dimension(780, 43));
		buttonPanel.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.CENTER, 5, 0));

		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_EDIT_DETAILS_ICON"))));
		editButton.setText(bundle.getString("EDIT_DETAILS_BUTTON"));
		// Stays disabled until the selection listener enables it for a selected payment.
		editButton.setEnabled(false);
		editButton.addActionListener(new EditButtonListener(this));
		buttonPanel.add(editButton);
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_DELETE_ICON"))));
		deleteButton.setText(bundle.getString("DELETE_BUTTON"));
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new DeleteButtonListener(this));
		buttonPanel.add(deleteButton);

		closeButton.setText(bundle.getString("CLOSE_BUTTON"));

		closeButton.setMaximumSize(new java.awt.Dimension(80, 32));
		closeButton.setMinimumSize(new java.awt.Dimension(70, 32));
		closeButton.setPreferredSize(new java.awt.Dimension(70, 34));
		closeButton.addActionListener(new CloseButtonListener(this));
		buttonPanel.add(closeButton);
		getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

		northPanel.setPreferredSize(new java.awt.Dimension(780, 25));

		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// Temporary text; the constructor sets it again with the invoice number appended.
		titleLabel.setText(bundle.getString("PAYMENT_HISTORY_FOR_INVOICE_LABEL"));
		titleLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		titleLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

		javax.swing.GroupLayout northPanelLayout = new javax.swing.GroupLayout(
				northPanel);
		northPanel.setLayout(northPanelLayout);
		northPanelLayout
				.setHorizontalGroup(northPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 782, Short.MAX_VALUE)
						.addGroup(
								northPanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												northPanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																titleLabel,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																758,
																Short.MAX_VALUE)
														.addContainerGap())));
		northPanelLayout
				.setVerticalGroup(northPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 25, Short.MAX_VALUE)
						.addGroup(
								northPanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												northPanelLayout
														.createSequentialGroup()
														.addGap(8, 8, 8)
														.addComponent(
																titleLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																17,
																Short.MAX_VALUE))));

		getContentPane().add(northPanel, java.awt.BorderLayout.NORTH);

		pack();
	}

	/**
	 * Does nothing when no payment is selected. Copies the id, surname and given name of the main
	 * window's selected client into a new Client, then opens the deposit dialog for deposits, or
	 * otherwise the payment dialog prefilled with the payment's memo and amount. The event is not
	 * read, so handleTableClick passes null.
	 */
	void editPayment(java.awt.event.ActionEvent evt) {
		if (selectedPayment != null) {
			Client client = new Client();
			client.setId(this.orderService.getSelectedClient().getId());
			client
					.setSurname(this.orderService.getSelectedClient().getSurname());
			client.setGivenName(this.orderService.getSelectedClient()
					.getGivenName());

			if (selectedPayment.isDeposit()) {
				orderService.showDepositDialog(client, this.orderService, order,
						GUIUtil.getOMSParentFrame(), true, selectedPayment);
			} else {
				orderService.showPaymentDialog(
						client, 
						selectedPayment.getMemo(),
						selectedPayment.getPaymentAmount(), 
						order, 
						selectedPayment, 
						false, 
						false, 
						null);
			}
		}
	}

	/**
	 * Confirms with one prompt for payments already deposited and another for the rest; on Yes,
	 * Delete is disabled and the service is called with this as callback, so handleError can
	 * enable it again. Choosing No changes nothing.
	 */
	final void deletePayment(java.awt.event.ActionEvent evt) {
		if (selectedPayment.isDeposited()) {

			/*
			 * Prompt the user to confirm the deletion of the selected payment
			 * here for deposited payments
			 */
			String message = guiLabels.getString("PAYMENT_REFUND_DEPOSITED_PROMPT");
			int result = GUIUtil.showOMSConfirmDialog(
					GUIUtil.getOMSParentFrame(), 
					message, 
					guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			if (result == JOptionPane.YES_OPTION) {
				this.deleteButton.setEnabled(false);
				orderService.deleteClientPayment(selectedPayment, this);
			}
		} else {

			/*
			 * Prompt the user to confirm the deletion of the selected payment
			 * here for NONdeposited payments
			 */
			String message = guiLabels.getString("CONFIRM_ACTION_PROMPT");
			int result = GUIUtil.showOMSConfirmDialog(
					GUIUtil.getOMSParentFrame(), 
					message, guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (result == JOptionPane.YES_OPTION) {
				this.deleteButton.setEnabled(false);
				orderService.deleteClientPayment(selectedPayment, this);
			}
		}
	}

	/**
	 * Uses the same teardown as disposeDialog, which does not read its event, so null is passed.
	 */
	final void closeDialog(java.awt.event.ActionEvent evt) {
		disposeDialog((WindowEvent) null);
	}

	/**
	 * A click count of 2 counts as a double-click; single clicks only change the selection.
	 */
	void handleTableClick(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			editPayment((java.awt.event.ActionEvent) null);
		}
	}

	/**
	 * Re-enables and refocuses the parent frame before hiding and disposing this dialog.
	 */
	private void disposeDialog(WindowEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	private javax.swing.JButton editButton;

	private javax.swing.JButton deleteButton;

	private javax.swing.JButton closeButton;

	private javax.swing.JLabel titleLabel;

	private javax.swing.JPanel tablePanel;

	private javax.swing.JPanel buttonPanel;

	private javax.swing.JPanel northPanel;

	private javax.swing.JScrollPane scrollPane;

	/**
	 * Created as a DataGridTable in initComponents.
	 */
	private javax.swing.JTable paymentTable;

	/**
	 * Implements ResultCallback
	 * 
	 * @param result
	 *            - indicates the ClientOrder to be retrieved
	 */

	public void handleSuccess(Object result) {
		// Refresh the table model in the GUI
		if (result != null && result instanceof ClientOrder) {
			// Keeps the loaded order for later reloads, edits and the selection listener's
			// template check.
			this.order = (ClientOrder) result;
			showPayments(this.order);
		} else if (result == null) {
			// reload the order
			orderService.showClientOrderIdCallback(new ClientOrderID(order.getOrderId()), this);
		}
	}

	/**
	 * If an error occurs, reset enabled state of button
	 */

	public void handleError() {
		// Only Delete is re-enabled; Edit keeps whatever state it had.
		this.deleteButton.setEnabled(true);
	}

	/**
	 * Implements PropertyChangeListener. Reloads the order when a property of
	 * the selected payment has changed.
	 * 
	 * @param evt -
	 *            PropertyChange event fired by the selected payment.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Fetches the order again through the same callback, so the refreshed order replaces the
		// table rows in handleSuccess.
		orderService.showClientOrderIdCallback(new ClientOrderID(this.order.getOrderId()), this);
	}	


}
