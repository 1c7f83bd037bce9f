package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * A dialog used for allowing a user to record both client payments and third-party payments,
 * and optionally process the payment through the currently enabled integrated payment gateway.
 */
public class ReceivePaymentDialog extends PaymentDialogBase implements ResultCallback, PropertyChangeListener
{
	private static final ImageIcon informationIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");
	private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private boolean showInvoice;
	private boolean showPaymentReceipt;

	protected String descriptionText;
	protected String receiverLabelText;
	protected String subtitleText;
	protected ClientOrder clientOrder;
	protected BigDecimal paymentAmount;
	protected PaymentMethod selectedPaymentMethod;
	protected Payment receivedPayment;
	protected CreditReceiver creditReceiver;
	protected BigDecimal amountDue;
	/**
	 * Fires "transactionChanged" with a null old value and the payment as the new value.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Constructs a dialog containing fields for recording a client or third-party payment
	 * 
	 * @param receiver The CreditReceiver being paid
	 * @param descriptionText Descriptive text for the dialog.
	 * @param receiverLabelText The nominative label for the receiver, if the receiver is null.
	 * @param memo A default memo for the payment.
	 * @param amount The payment amount, as calculated by the caller.
	 * @param subtitleText The subtitle text.
	 * @param context The Main Window, used for adding payments.
	 * @param clientOrder The order being paid.
	 * @param frame The frame used for the parent of this dialog.
	 * @param shared A boolean flag passed on to the base dialog.
	 * @param payment The payment, if it already exists in the database
	 */
	public ReceivePaymentDialog(CreditReceiver receiver, String descriptionText, String receiverLabelText,
			String memo, BigDecimal amount, String subtitleText, MainWindowActions context,
			ClientOrder clientOrder, Frame frame, boolean shared, Payment payment)
	{
		// The payment passed in is kept by the base class and read below as the payment field.
		super(receiver, context, frame, shared, payment);

		this.descriptionText = descriptionText;
		this.subtitleText = subtitleText;
		this.receiverLabelText = receiverLabelText;
		this.clientOrder = clientOrder;
		creditReceiver = receiver;

		// Receipts are off unless a caller enables them with setShowPaymentReceipt.
		showPaymentReceipt = false;
		// Must run after creditReceiver and clientOrder are assigned, because initLabels reads
		// both.
		initLabels();

		if(this.clientOrder != null)
		{
			if(receiver.getType() == 0)
			{
				// amountDue is set only when there is an order. validateEntries reads it only in
				// that case.
				amountDue = this.clientOrder.calculateAmountDue(OMSClient.getGlobalSettings());
            }
			else
			{
				amountDue = this.clientOrder.calculateInsurerAmountDue((Insurer) receiver);
				// For insurer payments on an order, the financing method is removed whether or not
				// financing is enabled.
				Long carecreditPMId = OMSClient.getGlobalSettings().getFinancingPaymentMethodId();
				if(carecreditPMId != null)
				{
					// CareCredit PM cannot be selected if the order is covered by insurer
					paymentMethodBox.removeItem(OMSClient.getGlobalSettings().getPaymentMethod(carecreditPMId));
				}
			}
		}

		if(receiver == null)
		{
			payerNameLabel.setText(receiverLabelText);
		}

		memoField.setText(memo);

		if(amount != null)
		{
			amountField.setText(OMSUtil.getStringDecimalFormat(amount));
			// With the amount prefilled, focus goes to the payment method, the next field needing
			// input.
			paymentMethodBox.requestFocusInWindow();
		}

		if(receiver instanceof Client)
		{
			Long tripId = this.clientOrder != null ? Long.valueOf(this.clientOrder.getTripId()) : null;
			// A client's location defaults from the order's trip, or from a null trip without an
			// order.
			locationBox.setSelectedItem(OMSClient.getTripForPayment(tripId));
		}

		// Runs after all prefilling so the save button's state matches the fields.
		validateEntries();
	}


	/**
	 * Initializes the labels, and removes the cheque number function if the credit receiver
	 * is not a client
	 */
	@Override
	protected void initLabels()
	{
		setTitle(messages.getString("RECEIVE_PAYMENT_DIALOG_TITLE"));
		
		saveButton.setText(messages.getString("SAVE_BUTTON"));
		cancelButton.setText(messages.getString("CANCEL_BUTTON"));

		if(creditReceiver != null && creditReceiver.getType() != 0)
		{
			// Non-clients have no cheque number, so that label is reused for the location box.
			chequeNumberLabel.setText(messages.getString("LOCATION_LABEL"));

			// The placeholder at index 0 is what validation checks for with getSelectedIndex() >
			// 0.
			locationBox.insertItemAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
			locationBox.setSelectedIndex(0);
			
			if (clientOrder != null)
			{
				locationBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(clientOrder.getTripId()));
			}
			
			// Removed from the layout only. Code that reads chequeField still works but gets its
			// unchanged text.
			remove(chequeField);
		}
	}
	
	/**
	 * Handles creating a new client payment in the appropriate class.
	 */
	protected void handleCreateClientPayment()
	{
		// The configured class must have a public no-argument constructor and be a ClientPayment.
		// Any failure is logged, and the dialog is shown again.
		try
		{
			// General settings definition overrides the default below.
			receivedPayment = (ClientPayment) ConstructorUtils
					.invokeExactConstructor(Class.forName
							(OMSClient.getGeneralSetting("CLIENT_PAYMENT_OBJECT_CLASS", 
							        "com.norvaza.oms.common.accounting.ClientPayment")), (Object[])null);

		}
		catch (Exception exception)
		{
			OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", exception);
			receivedPayment = null;
			handleError();
		}
	}
	
	@Override
	protected void handleButton1Clicked()
	{
		paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
		selectedPaymentMethod = (PaymentMethod) paymentMethodBox.getSelectedItem();

		if(creditReceiver.getType() == 0)
		{
			handleCreateClientPayment();
			if(receivedPayment == null)
			{
				return;
			}

			((ClientPayment) receivedPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
			((ClientPayment) receivedPayment).setPaymentTimestamp(paymentDate);
			receivedPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
			receivedPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
		}
		else
		{
			// The insurer branch reads the order id, invoice number and coverage, so insurer
			// payments here need a non-null clientOrder.
			receivedPayment = new InsurerPayment();
			((InsurerPayment) receivedPayment).setInsurerID((Insurer) creditReceiver);
			((InsurerPayment) receivedPayment).setPaymentTime(paymentDate);
			((InsurerPayment) receivedPayment).setPaymentMethodId(selectedPaymentMethod.getItemId());
			((InsurerPayment) receivedPayment).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
			List<InsurerPaymentApplication> paymentApplications = new ArrayList<InsurerPaymentApplication>();
			paymentApplications.add(new InsurerPaymentApplication(clientOrder.getOrderId(),
							clientOrder.getInvoiceNumber(), clientOrder.getInsurerCoverage(
					(Insurer) creditReceiver).getAccountingId(), paymentAmount));
			((InsurerPayment) receivedPayment).setPaymentApplications(paymentApplications);
		}

		// The location box must hold a Trip at this point. The placeholder string would fail the
		// cast.
		receivedPayment.setTripId(((Trip) locationBox.getSelectedItem()).getItemId());
		receivedPayment.setPaymentAmount(paymentAmount);

		String memo = OMSUtil.nullIfBlank(memoField.getText());
		if(memo == null)
		{
			memo = selectedPaymentMethod.getDescription();
		}
		receivedPayment.setMemo(memo);

		if(creditReceiver.getType() == 0)
		{
			boolean isFinancingEnabled = OMSClient.getGlobalSettings().isFinancingEnabled();
			Long carecreditPMId = OMSClient.getGlobalSettings().getFinancingPaymentMethodId();
			if(isFinancingEnabled && carecreditPMId != null && 
					selectedPaymentMethod.getItemId() == carecreditPMId) {
				String merchantNumber = OMSUtil.getMerchantNumberByTripId(receivedPayment.getTripId());
				setVisible(false);
				//if merchant number exists in trip
				if(merchantNumber != null && !merchantNumber.isEmpty()) {
					// The order id is passed on when there is a clientOrder, otherwise null.
					context.showTargetedPaymentRefund((Client) creditReceiver, 
	                        messages.getString("RECEIVE_PAYMENT_DIALOG_TITLE"), "PR", 
							receivedPayment, null, merchantNumber,
							true, clientOrder != null ? Long.valueOf(clientOrder.getOrderId()) : null, null, null, Long.valueOf(context.getCurrentUser().getUserId()), this);
				} else {
					HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, 
							messages.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", messages.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
							null, 5, GuiConstants.zeroCompoundBorder,
							GuiConstants.panelBackground);
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel,
							messages.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
					// Without a merchant number, the amount is recorded as an ordinary client
					// payment after the warning.
					context.showFinancingPayment((Client) creditReceiver, clientOrder,
							(ClientPayment) receivedPayment, null, this);
				}
			} else {
	            context.showFinancingPayment((Client) creditReceiver, clientOrder,
	                    (ClientPayment) receivedPayment, null, this);
			}
		}
		else
		{
			context.showInsurerPaymentCoverages(receivedPayment.getTripId(),
					(InsurerPayment) receivedPayment, null, this);
		}
	}

	/**
	 * Validates all of the entries in the dialog; the save button is disabled
	 * if any of them are not valid
	 */
	@Override
	protected void validateEntries()
	{
		boolean enabled = areEntriesValid();

		// Only new payments on an order are capped by the amount due. A null or unparsable amount
		// keeps save disabled.
		if (enabled && clientOrder != null && payment == null)
		{
			BigDecimal updatedAmount = OMSUtil.getBigDecimal(amountField.getText());

			enabled = enabled && updatedAmount != null && updatedAmount.compareTo(OMSUtil.preciseCurrencyValue(amountDue)) <= 0;
		}

		saveButton.setEnabled(enabled);
	}

	@Override
	protected void handleComboBoxSelection()
	{
		validateEntries();
	}

	/**
	 * Adds a payment to the open order relevant for this dialog
	 * 
	 * @param result The received ClientPayment, or another result, in which case the payment is built from the dialog fields
	 */
	protected void handleAddPaymentToOrder(Object result)
	{
		ClientPayment paymentAdded = null;

		// A ClientPayment result is used as is. Any other result is rebuilt from the dialog
		// fields, with no payment id set.
		if(result != null && result instanceof ClientPayment)
		{
			paymentAdded = (ClientPayment) result;
		}
		else
		{
			paymentAdded = new ClientPayment();
			paymentAdded.setPaymentAmount(paymentAmount);
			paymentAdded.setPaymentTimestamp(paymentDate);
			paymentAdded.setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
	
			paymentAdded.setPaymentMethodId(selectedPaymentMethod.getItemId());
			paymentAdded.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
		}

		// Update client order object, which is now connected to UI fields.
		clientOrder.getClientPayments().add(paymentAdded);
		clientOrder.notifyObservers(); // Updates UI
		// Fired after the order is updated, so listeners see the new payment in the order.
		propertyChangeSupport.firePropertyChange("transactionChanged", null, paymentAdded);
	}

	@Override
	public void handleSuccess(Object result)
	{
		Long paymentIdReceived = null;
		
		// A FinancingSession result is ignored here, and the dialog is not closed.
		if(!(result instanceof FinancingSession)) { 
			if(clientOrder != null && payment == null && creditReceiver.getType() == 0) {
				handleAddPaymentToOrder(result);
			}
	
			if(payment != null) {
				payment.notifyObservers();
				propertyChangeSupport.firePropertyChange("transactionChanged", null, payment);
			}
			
			// Closed before any receipt or invoice is shown.
			closeDialog();
	
			if (receivedPayment instanceof ClientPayment)
			{
				if (result instanceof ClientPayment) {
					paymentIdReceived = ((ClientPayment) result).getPaymentId();
					displayPaymentReceiptAndInvoiceIfAppropriate(paymentIdReceived, (ClientPayment) receivedPayment);
				} else {
					// Any result that is not a ClientPayment is taken as the payment id, either a
					// Long or null.
					displayPaymentReceiptAndInvoiceIfAppropriate((Long) result, (ClientPayment) receivedPayment);
				}
			}
		}
	}

	/**
	 * Displays the payment receipt and invoice, if they are enabled
	 * @param paymentId The payment ID.
	 * @param newPayment The created payment object.
	 */
	protected void displayPaymentReceiptAndInvoiceIfAppropriate(Long paymentId, ClientPayment newPayment)
	{
		if(showPaymentReceipt && creditReceiver.getType() == 0)
		{
			// Only a new payment takes the id from the result. An existing one keeps its own.
			if (payment == null)
			{
				receivedPayment.setPaymentId(paymentId);
			}

			// The applications are attached only to the object passed in, for display on the
			// receipt.
			if(clientOrder != null && payment == null) {
				List<ClientPaymentOrderApplication> applications = new LinkedList<ClientPaymentOrderApplication>();
				applications.add(new ClientPaymentOrderApplication(clientOrder.getOrderId(), clientOrder.getInvoiceNumber(), 
						paymentAmount, clientOrder.getAccountingID()));
				// Added temporarily for viewing, but not added to the backend
				newPayment.setOrderApplications(applications);
			}
			context.showClientPaymentInfo((ClientPayment) receivedPayment, (Client) creditReceiver);
		}

		// The invoice depends only on showInvoice, not on the receiver type or the receipt flag.
		if(showInvoice) {
			context.showInvoiceForOrder(clientOrder, (Client) creditReceiver, false, null, false, new ArrayList<>(), false, false);
		}
	}

	@Override
	public void handleError()
	{
		// Shows the dialog again if it was hidden for CareCredit, and re-enables save so the user
		// can retry.
		setVisible(true);
		saveButton.setEnabled(true);
	}

	public void setShowInvoice(boolean showInvoice)
	{
		this.showInvoice = showInvoice;
	}

	public boolean isShowInvoice()
	{
		return showInvoice;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any observed change, such as an updated amount due, re-runs validation.
		validateEntries();
	}

	public void setShowPaymentReceipt(boolean showPaymentReceipt)
	{
		this.showPaymentReceipt = showPaymentReceipt;
	}

	public boolean isShowPaymentReceipt()
	{
		return showPaymentReceipt;
	}
}
