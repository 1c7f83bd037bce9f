/*
 * Shows one payment's order applications in an editable, sorted table and turns the user's
 * reductions into a clawback. The constructor keeps only the client transactions of type 1 and
 * indexes the payment's saved applications by application transaction id. It hands both to
 * PaymentApplicationTableModel. Each "paymentApplications" change from the model, and each row
 * selection, calls refreshTotals, which sums saved amount minus edited amount into
 * totalAdjustment. When the transaction is a ClientPayment, Save writes the edited applications
 * back onto it, builds an AR journal entry carrying that total and the memo assembled in
 * populateFields, and passes both to applyPayment; a success reported back is forwarded to the
 * caller's callback.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

/**
 * Registered both as the table model's change listener and as the result callback given to
 * applyPayment, so model edits and save results both come back through this instance.
 */
public class ClawbackDialog extends com.norvaza.oms.gui.common.OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * Cast to UsClaimActions when saving and asked for the current user's branch and user ids, so
	 * the object passed in must implement that interface.
	 */
	private final MainWindowActions billingController;
	PaymentApplicationTableModel paymentTableModel;
	TableRowSorter<PaymentApplicationTableModel> rowSorter;
	/**
	 * Written by TableSelectionListener with the model row's transaction under the current
	 * selection; it keeps its last value when the selection is cleared.
	 */
	ARTransaction selectedTransaction;
	private CreditReceiver creditReceiver;
	private ResultCallback callback;
	private final ARTransaction transaction;
	private final SimpleDateFormat dateFormat;
	/**
	 * Saved applications of the payment keyed by application transaction id; a later entry with
	 * the same id replaces an earlier one. refreshTotals looks up every model key here, so the
	 * model must not hold ids missing from this map.
	 */
	private final Map<Long, PaymentApplication> applicationsById;
	/**
	 * Receives only the type 1 transactions passed to the constructor; these become the table's
	 * orders.
	 */
	private final List<ClientARTransaction> clientTransactions = new ArrayList<ClientARTransaction>();
	/**
	 * Latest rounded total from refreshTotals; saveClawback sends it both as the journal entry
	 * amount and as the adjustment argument to applyPayment.
	 */
	private BigDecimal totalAdjustment = BigDecimal.ZERO;
	/**
	 * Set once in populateFields and copied into the journal entry on save.
	 */
	private String memo;
	/**
	 * Preferred dialog size in pixels, applied in initComponents before pack; the dialog is not
	 * resizable.
	 */
	private int height = 450;
	private int width = 840;
	private JLabel originalAmountLabel;
	private JTextField originalAmountField;
	private JLabel originalBalanceLabel;
	protected JTextField originalBalanceField;
	private JLabel clawbackAmountLabel;
	private JTextField clawbackAmountField;
	private JButton cancelButton;
	private JButton saveButton;
	private JPanel formPanel;
	private JPanel buttonPanel;
	private JScrollPane tableScrollPane;
	JTable table;
	private JLabel payerLabel;
	private JTextField payerField;

	/** Creates new form ClawbackDialog */
	public ClawbackDialog(java.awt.Frame parent, boolean modal, MainWindowActions billingController,
			ARTransaction transaction, List<ClientARTransaction> transactions, CreditReceiver creditReceiver, ResultCallback callback) {
		super(parent, modal);
		this.billingController = billingController;
		this.transaction = transaction;
		this.creditReceiver = creditReceiver;
		this.callback = callback;
		// Only transactions of type 1 are shown in this dialog.
		for (ClientARTransaction clientTransaction : transactions) {
			if (clientTransaction.getTransactionType() == 1) {
				this.clientTransactions.add(clientTransaction);
			}
		}
		// Must run before anything below, since it creates the table, the text fields and the Save
		// button that the later steps and refreshTotals use.
		initComponents();
		// this ensures that only one row can be selected at a time.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Replaces the placeholder model set in initComponents; listening to it keeps the clawback
		// total current as rows are edited.
		paymentTableModel = new PaymentApplicationTableModel(guiLabels);
		table.setModel(paymentTableModel);
		paymentTableModel.addChangeListener(this);

		// The cast requires the transaction to be a Payment; its order applications are the saved
		// amounts each edit is compared against.
		List<PaymentApplication> applications = ((Payment) this.transaction).getOrderApplications();
		applicationsById = new HashMap<Long, PaymentApplication>();

		for (PaymentApplication pa : applications) {
			applicationsById.put(pa.getApplicationTxnId(), pa);
		}
		paymentTableModel.setSavedApplications(applicationsById);

		rowSorter = new TableRowSorter<PaymentApplicationTableModel>(paymentTableModel);
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		// Rows start sorted on column 1 in descending order; the user can re-sort, which is why
		// selected view rows are converted through the sorter.
		int sortColumnIndex = 1;
		sortKeys.add(new RowSorter.SortKey(sortColumnIndex, SortOrder.DESCENDING));
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();

		// now, "replace" the model of the table with the row sorted one
		// note that this doesn't destroy the original model.
		table.setRowSorter(rowSorter);

		// Non-lenient parsing rejects out-of-range dates instead of rolling them over, and the
		// clinic time zone, when configured, replaces the default zone.
		dateFormat = new SimpleDateFormat(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));
		dateFormat.setLenient(false);

		if (OMSClient.getGlobalSettings().getClinicTimeZone() != null) {
			dateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
		}
		// The four summary fields are display-only; populateFields and refreshTotals fill them.
		setFieldsEnabled(false);
		populateFields(creditReceiver, transaction);
		paymentTableModel.setOrders(clientTransactions);
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
		// Computes the initial total and Save state from the model before the dialog is first
		// shown.
		refreshTotals();
	}

	// ----------------------------------------------------------------------------------------------------
	/**
	 * Calculates totals.
	 */
	final void refreshTotals() {
		boolean saveEnabled = false;
		BigDecimal currentTotal = BigDecimal.ZERO;
		String currentAmount;

		Map<Long, PaymentApplication> newAmountMap = paymentTableModel.getPaymentApplications();

		if (newAmountMap.size() > 0) {
			// Each entry adds the saved applied amount minus the edited one; for example a saved
			// 100.00 edited to 60.00 adds 40.00, and an unchanged row adds 0. A key absent from
			// applicationsById yields null here and throws NullPointerException.
			for (Long sourceID : newAmountMap.keySet()) {
				currentTotal = currentTotal.add(applicationsById.get(sourceID).getAppliedAmount().subtract(newAmountMap.get(
						sourceID).getAppliedAmount()));
			}
			// Both branches enable Save only when the model reports unsaved changes, so an empty
			// map still leaves Save on if the model is dirty.
			saveEnabled = paymentTableModel.isDirty();
		} else {
			saveEnabled = paymentTableModel.isDirty();
		}

		// Rounded before it is both stored for saving and shown, so the amount saved matches the
		// amount displayed.
		currentTotal = OMSUtil.preciseCurrencyValue(currentTotal);

		totalAdjustment = currentTotal;

		currentAmount = OMSUtil.getStringDecimalFormat(currentTotal);
		clawbackAmountField.setText(currentAmount);

		saveButton.setEnabled(saveEnabled);
	}

	/**
	 * Toggles the four summary text fields together; the table and the buttons are not affected.
	 */
	private void setFieldsEnabled(boolean optionSet) {
		originalAmountField.setEnabled(optionSet);
		originalBalanceField.setEnabled(optionSet);
		clawbackAmountField.setEnabled(optionSet);
		payerField.setEnabled(optionSet);
	}

	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// Other property names from the model are ignored; only application changes alter the
		// total.
		if (propertyChangeEvent.getPropertyName().equals("paymentApplications")) {
			refreshTotals();
		}
	}

	// ----------------------------------------------------------------------------------------------------
	/** used to initialize the fields on this screen. */
	private void populateFields(CreditReceiver creditReceiver, ARTransaction transaction) {
		this.pack();
		payerLabel.setText(guiLabels.getString("CLIENT_MENU") + ":");
		// Original amount and open balance both come from the client side of the transaction,
		// evaluated with the global settings gs.
		BigDecimal originalAmount = transaction.getClientAmount(gs);
		originalAmountField.setText(OMSUtil.getStringDecimalFormat(originalAmount));
		payerField.setText(creditReceiver.getName());
		clawbackAmountField.setText("0");
		Long transactionId = transaction.getTransactionId();
		BigDecimal originalBalance = transaction.getOpenClientAmount(gs);
		originalBalanceField.setText(OMSUtil.getStringDecimalFormat(originalBalance));
		// The cast requires a ClientPayment_US; its public insurer id selects the insurer whose
		// name starts the memo.
		String insurerName = OMSUtil.getGlobalSettings().getInsurer(
				new InsurerID(((ClientPayment_US) transaction).getPublicInsurerId().longValue(), 1)).getName();
		// The memo joins insurer name, clawback text, transaction id, patient text and client id
		// with single spaces; for example insurer X, id 42 and client 7 give "X <clawback text> 42
		// <patient text> 7".
		memo = insurerName + " " + guiLabels.getString("CLAWBACK_MEMO_FIELD_TEXT") + " " + transactionId + " "
				+ guiLabels.getString("CLAWBACK_MEMO_FIELD_PATIENT_TEXT") + " " + creditReceiver.getId();
		TitledBorder tb;
		// The scroll pane's titled border is taken from guiLabels, not from the bundle loaded in
		// initComponents.
		tb = BorderFactory.createTitledBorder(guiLabels.getString("CLAWBACK_BORDER_TITLE"));
		tableScrollPane.setBorder(tb);
	}

	private void initComponents() {

		formPanel = new JPanel();
		payerLabel = new JLabel();
		clawbackAmountLabel = new JLabel();
		originalAmountLabel = new JLabel();
		originalBalanceLabel = new JLabel();
		payerField = new JTextField();
		clawbackAmountField = new JTextField();
		originalAmountField = new JTextField();
		originalBalanceField = new JTextField();
		buttonPanel = new JPanel();
		cancelButton = new JButton();
		saveButton = new JButton();
		tableScrollPane = new JScrollPane();
		table = new com.norvaza.oms.gui.common.DataGridTable();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle bundleLabels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		this.setTitle(bundleLabels.getString("CLAWBACK_DIALOG_TITLE"));
		this.setPreferredSize(new java.awt.Dimension(width, height));
		this.setResizable(false);
		// The form is a two-row grid with labels in columns 0 and 2 and fields in columns 1 and 3:
		// payer and original amount on row 0, clawback and balance on row 1.
		formPanel.setLayout(new java.awt.GridBagLayout());

		payerLabel.setText(bundleLabels.getString("PAYER_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.ipadx = 65;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 0);
		formPanel.add(payerLabel, gridBagConstraints1);

		// Placeholder text is replaced by populateFields and refreshTotals before the dialog is
		// shown.
		payerField.setText("jTextField1");
		payerField.setEnabled(false);
		payerField.setMaximumSize(new java.awt.Dimension(213, 22));
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridheight = 2;
		gridBagConstraints2.ipadx = 199;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 0);
		formPanel.add(payerField, gridBagConstraints2);

		originalAmountLabel.setText(bundleLabels.getString("ORIG_PAYMENT_AMOUNT_LABEL") + ":");
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.ipadx = 65;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints3.insets = new java.awt.Insets(4, 20, 0, 0);
		formPanel.add(originalAmountLabel, gridBagConstraints3);

		originalAmountField.setText("jTextField4");
		originalAmountField.setEnabled(false);
		originalAmountField.setMaximumSize(new java.awt.Dimension(213, 22));
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 3;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridheight = 2;
		gridBagConstraints4.ipadx = 199;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints4.insets = new java.awt.Insets(0, 6, 0, 0);
		formPanel.add(originalAmountField, gridBagConstraints4);

		clawbackAmountLabel.setText(bundleLabels.getString("AMOUNT_CLAWBACK_COLUMN_LABEL") + ":");
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.ipadx = 65;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new java.awt.Insets(16, 0, 0, 0);
		formPanel.add(clawbackAmountLabel, gridBagConstraints5);

		clawbackAmountField.setText("jTextField3");
		clawbackAmountField.setEnabled(false);
		clawbackAmountField.setMaximumSize(new java.awt.Dimension(213, 22));
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridheight = 2;
		gridBagConstraints6.ipadx = 199;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints6.insets = new java.awt.Insets(12, 6, 0, 0);
		formPanel.add(clawbackAmountField, gridBagConstraints6);

		originalBalanceLabel.setText(bundleLabels.getString("ORIG_PAYMENT_BALANCE_LABEL") + ":");
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.ipadx = 65;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.insets = new java.awt.Insets(16, 20, 0, 0);
		formPanel.add(originalBalanceLabel, gridBagConstraints7);

		originalBalanceField.setText("jTextField5");
		originalBalanceField.setEnabled(false);
		originalBalanceField.setMaximumSize(new java.awt.Dimension(213, 22));
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.gridheight = 2;
		gridBagConstraints8.ipadx = 199;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new java.awt.Insets(12, 6, 0, 0);
		formPanel.add(originalBalanceField, gridBagConstraints8);

		buttonPanel.setMaximumSize(new java.awt.Dimension(680, 40));
		buttonPanel.setMinimumSize(new java.awt.Dimension(680, 40));
		buttonPanel.setPreferredSize(new java.awt.Dimension(680, 40));
		buttonPanel.setRequestFocusEnabled(false);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

		saveButton.setText(bundleLabels.getString("SAVE_BUTTON"));
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(bundleLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.setMaximumSize(null);
		saveButton.setMinimumSize(new java.awt.Dimension(95, 40));
		saveButton.setPreferredSize(new java.awt.Dimension(95, 40));
		// Save and Close route through small listener classes that call saveClawback and
		// handleCancel on this dialog.
		saveButton.addActionListener(new SaveActionListener(this));
		buttonPanel.add(saveButton);

		cancelButton.setText(bundleLabels.getString("CLOSE_BUTTON"));
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(bundleLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setMaximumSize(null);
		cancelButton.setMinimumSize(new java.awt.Dimension(95, 40));
		cancelButton.setPreferredSize(new java.awt.Dimension(95, 40));
		cancelButton.addActionListener(new CancelActionListener(this));
		buttonPanel.add(cancelButton);
		// Placeholder model that the constructor swaps for PaymentApplicationTableModel right
		// after this method returns.
		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null,
				null }, { null, null, null, null }, { null, null, null, null } }, new String[] {

		"Title 1", "Title 2", "Title 3", "Title 4" }));
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setPreferredSize(null);
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		tableScrollPane.setViewportView(table);

		// Vertically the form takes its preferred height, the table a fixed 282 pixels, then a
		// 12-pixel gap before the button panel; horizontally all three share one column between
		// container gaps.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 768,
								GroupLayout.PREFERRED_SIZE).addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(
								tableScrollPane, GroupLayout.Alignment.TRAILING)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(formPanel, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
						tableScrollPane, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(
						buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

		pack();
	}

	// ----------------------------------------------------------------------------------------------------
	/**
	 * Used by Cancel button. Closes the dialog.
	 */
	void handleCancel(ActionEvent actionEvent) {
		// Discards any table edits; nothing is written to the payment.
		closeDialog(null);
	}

	final void saveClawback(ActionEvent evt) {
		// Disabled first so a second click cannot start another save while this one runs; the
		// dialog closes at the end either way.
		saveButton.setEnabled(false);

		List<PaymentApplication> applicationList = new ArrayList<PaymentApplication>(paymentTableModel.getPaymentApplications()
				.values());
		List<PaymentApplication> savedApplications = new ArrayList<PaymentApplication>();
		// For any other transaction type nothing is saved and the dialog simply closes.
		if (transaction instanceof ClientPayment) {
			for (PaymentApplication savedApplication : ((ClientPayment) this.transaction).getOrderApplications()) {
				// A saved application is kept as is when the grid has no entry with its id,
				// replaced by the grid entry when that amount is non-zero, and dropped when the
				// grid sets it to zero. For example saved A=100 and B=50 edited to A=60 and B=0
				// leave only A at 60. Grid entries whose ids match no saved application are not
				// added.
				boolean removed = true;
				for (PaymentApplication gridApplication : applicationList) {
					if (gridApplication.getApplicationTxnId() == savedApplication.getApplicationTxnId()) {
						removed = false;
						if (gridApplication.getAppliedAmount().compareTo(BigDecimal.ZERO) != 0) {
							savedApplications.add(gridApplication);
						}
					}
				}
				if (removed) {
					savedApplications.add(savedApplication);
				}
			}
			((ClientPayment) this.transaction).setOrderApplications(savedApplications);

			// The entry is built from the payment, the current user and the AR account, then
			// passed with totalAdjustment and this dialog as callback to applyPayment, which
			// requires a UsClaimActions controller and a ClientPayment_US payment.
			ClientARJournalEntry clawback = new ClientARJournalEntry();
			clawback.setEntryTime(new java.sql.Timestamp(System.currentTimeMillis()));
			clawback.setBranchId(billingController.getCurrentUser().getBranchId());
			clawback.setClientId(((ClientPayment) this.transaction).getClientId());
			// Debit and credit name the same AR account.
			clawback.setDebitAccountId(gs.getARAccount().getAccountId());
			clawback.setCreditAccountId(gs.getARAccount().getAccountId());
			clawback.setAmount(totalAdjustment);
			clawback.setMemo(memo);
			clawback.setModifierId(billingController.getCurrentUser().getUserId());
			clawback.setPaymentId(((ClientPayment) this.transaction).getPaymentId());
			clawback.setEntryTypeId(new Long(14L));
			clawback.setTripId(((ClientPayment) this.transaction).getTripId());
			((UsClaimActions) billingController).applyPayment((ClientPayment_US) this.transaction, clawback, totalAdjustment,
					creditReceiver.getId(), this);
		}
		// Runs immediately after applyPayment returns, and also when nothing was saved.
		closeDialog(null);
	}

	/**
	 * Closes the dialog.
	 * 
	 * @param evt
	 *            Window event.
	 */
	private void closeDialog(WindowEvent evt) {
		// Re-enables and refocuses the parent window before this dialog is hidden and disposed, so
		// the owner accepts input again.
		this.parent.setEnabled(true);
		this.parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	// Implement the result requested interface
	// Need this for when the clawback method returns
	public void handleSuccess(Object obj) {
		// The result object is not passed on: the caller's callback receives null, and nothing
		// happens when no callback was given.
		if (callback != null) {
			callback.handleSuccess(null);
		}
	}

	public void handleError() {
	}

}
