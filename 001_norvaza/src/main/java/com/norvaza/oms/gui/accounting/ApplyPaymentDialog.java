/*
 * Lets the user apply one unapplied payment to a client order's invoice, for either a client
 * receiver (type 0) or an insurer. The payment table is sorted newest first. Selecting a row sets
 * selectedPayment and prefills the amount with getMaxApplicableAmount, and every edit of the
 * amount field re-runs updateApplyButton. Apply hands the payment to the accounting actions with
 * this dialog as the result callback. For an unsaved or draft order it calls handleSuccess at
 * once, which records the payment on the order, notifies observers and closes. Small listener
 * classes forward each button, selection and document event into this class.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class ApplyPaymentDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
	{	
		// ========================================================================
		// Attributes/Composition
		// ========================================================================
		private static final String SCROLL_HEIGHT_CONSTRAINT = " 300!";
		private static final String SCROLL_WIDTH_CONSTRAINT = " 900!";

		protected MainWindowActions accountingActions;
		
		protected SimpleDateFormat dateFormat;
		
		/**
		 * Set from the chosen table row by PaymentSelectionListener and cleared to null when the
		 * selection empties; getMaxApplicableAmount returns zero while it is null.
		 */
		protected Payment selectedPayment;
		
		protected List<Payment> payments;
		
		protected ClientOrder order;
				
		protected CreditReceiver receiver;
		
		/**
		 * Reparsed from the amount field on every edit and may be null, which updateApplyButton
		 * treats as invalid; this is the value sent on apply and stored in handleSuccess.
		 */
		protected BigDecimal appliedAmount;
		
		/**
		 * Given by the caller apart from receiver.getType(); it only switches the new-payment
		 * button's label and which screen newPayment opens.
		 */
		protected boolean isClient;
		
		/**
		 * When true, handleSuccess refreshes the order for a Client receiver after closing, and
		 * newPayment passes the flag on to receivePayment.
		 */
		protected boolean refreshAfterApply;
		
		protected boolean creditExchanged = false;
		
		/**
		 * Holds the listeners added through addPropertyChangeListener; handleSuccess fires
		 * "transactionChanged" for insurer applications, and newPayment hands on only the first
		 * listener.
		 */
		protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		
		// GUI Components
		protected JButton applyButton;
		protected JButton newPaymentButton;
		protected JButton closeButton;
		protected JButton exchangeCreditButton;		
		protected JLabel applyingAmountLabel;
		protected JLabel invoiceNumberLabel;
		protected JLabel invoiceDateLabel;
		protected JLabel balanceLabel;
		protected JTextField applyingAmountField;
		protected JTextField balanceField;
		protected JTextField invoiceDateField;
		protected JTextField invoiceNumberField;
		protected JPanel invoicePanel;
		protected JScrollPane paymentsScrollPane;
		protected DataGridTable paymentTable;
		protected TableRowSorter <PaymentTableModel> rowSorter;
		protected PaymentTableModel tableModel;

	    public ApplyPaymentDialog(Frame parent, boolean modal,
	    		MainWindowActions accountingActions,
	    		CreditReceiver receiver, List <Payment> payments, ClientOrder order, 
	    		boolean isClient, boolean refreshAfterApply, boolean showCreditExchangeButton)
		{
			super(parent, modal);
			this.accountingActions = accountingActions;
			this.payments = payments;
			this.order = order;
			this.receiver = receiver;
			this.isClient = isClient;
			this.refreshAfterApply = refreshAfterApply;		
			// Formats the invoice (delivery) date; it is non-lenient and shifted to the clinic
			// time zone when one is configured.
			dateFormat = new SimpleDateFormat(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));
			dateFormat.setLenient(false);
			
			if(OMSClient.getGlobalSettings().getClinicTimeZone() != null)
				dateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
						
			// Order matters: buildLayout sets tableModel on the new table, and initRowSorter needs
			// both the model and paymentTable.
			createTableModel();
			buildLayout();
			initRowSorter();

			if(isClient)
				newPaymentButton.setText(OMSClient.loadLabels().getString("NEW_DEPOSIT_BUTTON"));
			
			// Shown only for a client receiver (type 0) when asked for, since exchangeCredit casts
			// the receiver to Client.
			exchangeCreditButton.setVisible(receiver.getType() == 0 
					&& showCreditExchangeButton);
			
			// For a completed sale the balance shown is the client balance or the insurer amount
			// due; otherwise the whole invoice panel, amount field included, is hidden and the
			// amount comes only from the selection prefill.
			if(order.isSaleCompleted()) 
			{
				invoiceNumberField.setText(order.getInvoiceNumber().toString());
				invoiceDateField.setText(dateFormat.format(order.getDeliveryDate()));
				applyingAmountField.setText("");		
				balanceField.setText(OMSUtil.getStringDecimalFormat
						(receiver.getType() == 0 ?
								order.calculateClientBalance(OMSClient.getGlobalSettings())
								: order.calculateInsurerAmountDue((Insurer) receiver)));
			}
			else
				invoicePanel.setVisible(false);
			
			// Listeners are attached only after the fields are filled, so the setText calls above
			// do not run updateApplyButton.
			paymentTable.getSelectionModel().addListSelectionListener(new PaymentSelectionListener(this));
			AmountFieldListener amountListener = new AmountFieldListener(this);
			applyingAmountField.getDocument().addDocumentListener(amountListener);
	    }
	    
	    private void buildLayout()
	    {
	    	setTitle(guiLabels.getString("APPLY_TO_INVOICE_DIALOG_TITLE"));
			setLayout(new MigLayout("insets dialog", "[grow, fill]", "[grow, fill]unrel[grow, fill]unrel[]"));
			
			invoicePanel = new JPanel(new MigLayout("insets 0, fillx", 
					"[]rel*2[grow, fill]", "[]unrel[]unrel[]unrel[]unrel[]"));
			
			invoiceNumberLabel = new JLabel();
			invoiceNumberLabel.setText(guiLabels.getString("INVOICE_NUMBER_LABEL") + ":");
			invoicePanel.add(invoiceNumberLabel);
			
			invoiceNumberField = new JTextField();
			invoiceNumberField.setEnabled(false);
			invoicePanel.add(invoiceNumberField, "wrap, gapright push, h 24!, w 200");
			
			invoiceDateLabel = new JLabel();
			invoiceDateLabel.setText(guiLabels.getString("INVOICE_DATE_LABEL"));
			invoicePanel.add(invoiceDateLabel);
			
			invoiceDateField = new JTextField();
			invoiceDateField.setEnabled(false);
			invoicePanel.add(invoiceDateField, "wrap, gapright push, h 24!, w 200");
			
			balanceLabel = new JLabel();
			balanceLabel.setText(guiLabels.getString("BALANCE_LABEL"));
			invoicePanel.add(balanceLabel);
			
			balanceField = new JTextField();
			balanceField.setEnabled(false);
			invoicePanel.add(balanceField, "wrap, gapright push, h 24!, w 200");
			
			applyingAmountLabel = new JLabel();
			applyingAmountLabel.setText(guiLabels.getString("APPLYING_AMOUNT_LABEL"));
			invoicePanel.add(applyingAmountLabel);
			
			applyingAmountField = new JTextField();
			invoicePanel.add(applyingAmountField, "wrap, gapright push, h 24!, w 200");
			
			add(invoicePanel, "wrap");
			
			paymentTable = new DataGridTable();
			paymentTable.setModel(tableModel);	
			paymentTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			paymentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			paymentsScrollPane = new JScrollPane();
			paymentsScrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString(
					"UNAPPLIED_PAYMENTS_DIALOG_TITLE") + ":"));
			paymentsScrollPane.setViewportView(paymentTable);
			add(paymentsScrollPane, "wrap, w" + SCROLL_WIDTH_CONSTRAINT + ", h" + SCROLL_HEIGHT_CONSTRAINT);
			
			applyButton = new JButton();
			applyButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
			applyButton.setText(guiLabels.getString("APPLY_BUTTON"));
			// Stays disabled until a row is selected and updateApplyButton accepts the amount.
			applyButton.setEnabled(false);
			applyButton.addActionListener(new ApplyPaymentApplyListener(this));
			// split 4 places all four buttons in one cell; the push gaps before the first and
			// after the last centre the group.
			add(applyButton, "gapleft push, split 4, gapright unrel");
			
			newPaymentButton = new JButton();
			newPaymentButton.setIcon(OMSUtil.loadIcon("BUTTON_RECEIVE_PAYMENT_ICON"));
			newPaymentButton.setText(guiLabels.getString("NEW_PAYMENT_BUTTON"));
			newPaymentButton.addActionListener(new NewPaymentListener(this));
			add(newPaymentButton, "gapleft unrel, gapright unrel");

			exchangeCreditButton = new JButton();	
			exchangeCreditButton.setText(guiLabels.getString("EXCHANGE_CREDIT_BUTTON"));
			exchangeCreditButton.addActionListener(new ExchangeCreditListener(this));
			add(exchangeCreditButton, "gapleft unrel, gapright unrel, hidemode 3");
			
			closeButton = new JButton();
			closeButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
			closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
			closeButton.addActionListener(new CloseActionListener(this));
			add(closeButton, "gapleft unrel, gapright push");
			
			pack();
	    }
	    
	    protected void createTableModel()
		{
			tableModel = new PaymentTableModel(guiLabels, receiver);
			tableModel.setPaymentList(payments);
		}

	    private void initRowSorter()
	    {
	    	rowSorter = new TableRowSorter<PaymentTableModel>(tableModel);	
			List <RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();	
			sortKeys.add(new RowSorter.SortKey(PaymentTableModel.COLUMN_DATE, SortOrder.DESCENDING));	
			rowSorter.setSortKeys(sortKeys);
			rowSorter.sort();
			paymentTable.setRowSorter(rowSorter);
	    }
	    
	    protected void applyPayment(ActionEvent evt)
		{
			//An order that has not been saved yet (no orderID) or is still a draft only records
			//the application locally; no server call is made.
			if(order.getOrderId() != 0L && !order.isDraft()) 
			{
				// Disabled before the call so a second click cannot send it again; handleError
				// turns it back on.
				applyButton.setEnabled(false);
	
				// Client receivers apply the ClientPayment directly; insurer receivers go through
				// the coverage screen with the order's coverage for that insurer. Both report back
				// to this dialog.
				if(receiver.getType() == 0)
					accountingActions.applyClientPayment((ClientPayment) selectedPayment, order, appliedAmount, this);
				else		
					accountingActions.showInsurerPaymentCoverage((InsurerPayment) selectedPayment, order.getInsurerCoverage(
							(Insurer) receiver), appliedAmount, this);
			}
			else		
				handleSuccess(null);
		}
		
		protected void newPayment(ActionEvent evt)
		{
			this.setVisible(false);

			// Client mode calls showCreditReceiverOrder; otherwise receivePayment gets the client
			// balance or insurer amount due as its amount, plus the first registered property
			// listener or null when none is registered.
			if(isClient)
				accountingActions.showCreditReceiverOrder((Client) receiver, OMSClient.getGuiController(),
						order, GUIUtil.getOMSParentFrame(), true, null);
			else
				accountingActions.receivePayment(receiver, null, receiver.getType() == 0 ? 
						order.calculateClientBalance(OMSClient.getGlobalSettings()) : 
							order.calculateInsurerAmountDue((Insurer) receiver), 				
						order, null, refreshAfterApply, creditExchanged, 
						propertyChangeSupport.getPropertyChangeListeners()
						.length > 0 ? 
								propertyChangeSupport.getPropertyChangeListeners()[0] : null);
			
			closeDialog(null);
		}
		
		final void cancel(ActionEvent evt)
		{
			closeDialog((WindowEvent) null);
		}
		
		final void exchangeCredit(ActionEvent evt)
		{
			// The credit dialog is modal, so setVisible blocks until it closes; this dialog then
			// closes too unless the user cancelled.
			UnappliedCreditDialog creditDialog = new UnappliedCreditDialog
			(GUIUtil.getOMSParentFrame(), true, accountingActions, (Client) receiver, order);
			creditDialog.setVisible(true);

			if(!creditDialog.isCancelled())
				closeDialog((WindowEvent) null);
		}

		public void closeDialog(WindowEvent evt)
		{
			parent.setEnabled(true);
			parent.requestFocus();
			this.setVisible(false);
		    this.dispose();			    
		}
		
		/**
		 * Returns the smaller of the order's outstanding amount for this receiver and the
		 * payment's unused amount: balance 120.00 with 80.00 unused gives 80.00, balance 50.00
		 * with 80.00 unused gives 50.00; zero when no payment is selected.
		 */
		final BigDecimal getMaxApplicableAmount()
		{
			if(selectedPayment != null) 
			{
				BigDecimal balance = receiver.getType() == 0 ? 
						order.calculateClientBalance(OMSClient.getGlobalSettings()) : 
							order.calculateInsurerAmountDue((Insurer) receiver);
							
				return balance.compareTo(selectedPayment.getUnusedAmount()) > 0 ?
						selectedPayment.getUnusedAmount() : balance;
			}
			
			return BigDecimal.ZERO;
		}
		
		public void setCreditExchanged(boolean creditExchanged)
		{
			this.creditExchanged = creditExchanged;
		}
		
		public boolean isCreditExchanged()
		{
			return creditExchanged;
		}
		
		protected void updateApplyButton()
		{
			// The amount must be positive and at most the maximum, and a row must be selected:
			// with a maximum of 80.00, "25" enables Apply while "0", "-5", "90" or unparseable
			// text disable it.
			appliedAmount = OMSUtil.getBigDecimal(applyingAmountField.getText());
			boolean amountOK = appliedAmount != null ?
					appliedAmount.signum() > 0 && appliedAmount.compareTo(getMaxApplicableAmount()) <= 0 : false;
			applyButton.setEnabled(amountOK && paymentTable.getSelectedRowCount() > 0);
		}
		
		/** Updates views after successfully changing payment application. */
		@Override
		public void handleSuccess(Object retVal)
		{
			// With no selected payment only the observers are notified and the dialog closes.
			if(selectedPayment != null)
			{
				// The ClientPayment's amount is replaced by the applied amount before it is stored
				// on the order.
				if(selectedPayment instanceof ClientPayment)
					((ClientPayment) selectedPayment).setPaymentAmount(appliedAmount);
				
				// Deposits go through addDeposit, other client payments into the order's client
				// payment list, and insurer payments become a new InsurerPaymentApplication
				// carrying order id, invoice number, coverage accounting id and applied amount.
				if(selectedPayment.isDeposit()) 			
					order.addDeposit((ClientPayment) selectedPayment);								
				else if(receiver.getType() == 0)
					order.getClientPayments().add((ClientPayment) selectedPayment);						
				else
				{
					InsurerPaymentApplication paymentApplication = new InsurerPaymentApplication
							(order.getOrderId(), order.getInvoiceNumber(), order.getInsurerCoverage(
									(Insurer) receiver).getAccountingId(), appliedAmount);					
					order.getInsurerPayments().add(paymentApplication);
					// Only the insurer branch fires transactionChanged, with the payment as the
					// new value.
					propertyChangeSupport.firePropertyChange("transactionChanged",
							null, selectedPayment);
				}
			}
			
			order.notifyObservers();
			closeDialog((WindowEvent) null);
			
			// Refresh runs after the dialog is gone, and only for a Client receiver.
			if(refreshAfterApply && receiver instanceof Client)
				accountingActions.refreshOrder(order, (Client) receiver, false, null, false, 
						new ArrayList (), false, false);
		}

		@Override
		public void handleError()
		{
			// Re-enables Apply, which applyPayment disabled, so the user can retry.
			applyButton.setEnabled(true);
		}

		@Override
		public void propertyChange(PropertyChangeEvent event) 
		{
			// A change to payment applications can move the balance, so the amount is checked
			// again against the new maximum.
			if(event.getPropertyName().equals("paymentApplications"))						
				updateApplyButton();
		}
		
		@Override
		public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener)
		{		    
		    // Overrides the component's own method, so listeners added here are kept in
		    // propertyChangeSupport rather than the component's own listener list.
		    propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
		}
		
		@Override
		public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener)
		{
		    propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
		}
}
