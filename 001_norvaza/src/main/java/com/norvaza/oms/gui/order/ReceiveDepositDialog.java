package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InvoicePaymentApplication;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * A dialog which allows a user to record a client deposit or an insurer deposit,
 * and optionally process the payment/deposit through the current integrated gateway.
 */
public class ReceiveDepositDialog extends ReceivePaymentDialog
{
	/**
	 * Informational icon, loaded once per class.
	 */
	private static final ImageIcon informationIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");
	protected Payment depositPayment;
	protected FinancingPayment financingPayment;
	/**
	 * Set to true only when the CareCredit flow is launched for a deposit on an unsaved order.
	 */
	protected boolean carecreditPending;

	/**
	 * Constructs a dialog containing fields for recording a client or insurer deposit
	 * 
	 * @param receiver The CreditReceiver being paid
	 * @param context The Main Window, used for adding payments.
	 * @param clientOrder The order being paid.
	 * @param frame The frame used for the parent of this dialog.
	 * @param shared A boolean flag passed on to the base dialog.
	 * @param payment The payment, if it already exists in the database
	 */
	public ReceiveDepositDialog(CreditReceiver receiver, MainWindowActions context,
			ClientOrder clientOrder, Frame frame, boolean shared, Payment payment)
	{
		// The base constructor calls validateEntries, so this class's overriding rules apply from
		// the start. That call runs before the fields are prefilled below.
		super(receiver, null, null, null, null, null, context, clientOrder, frame, shared, payment);
		
		// Set after super because the base initLabels sets the payment dialog title.
		setTitle(messages.getString("RECEIVE_DEPOSIT_MENU_ITEM"));

		if(payment != null)
		{
			paymentMethodBox.setSelectedItem(OMSClient.getGlobalSettings().getPaymentMethod(payment.getPaymentMethodId()));
			amountField.setText(OMSUtil.getStringDecimalFormat(payment.getPaymentAmount()));
			memoField.setText(payment.getMemo());

			// Type 0 receivers are handled as clients here, so the payment is cast to
			// ClientPayment. Other receivers use the location box, because initLabels removed the
			// cheque field for them.
			if(receiver.getType() == 0)
			{
				chequeField.setText(((ClientPayment) payment).getChequeNumber());
			}
		        else
		        {
	        		locationBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(payment.getTripId()));
		        }
		}
		else
		{
			if(clientOrder.getDeposits() != null)
			{
				//TODO: Make updating client deposits possible
			}

			// With no order, the trip passed on is null.
			Long tripId = clientOrder != null ? Long.valueOf(clientOrder.getTripId()) : null;
			locationBox.setSelectedItem(OMSClient.getTripForPayment(tripId));
		}

		// Validate again now that the fields hold the prefilled values, so the save button matches
		// them.
		validateEntries();
		// Insurer deposits get their payment object here. Client deposits get a new one on each
		// save, in handleCreateClientDeposit.
		if(receiver.getType() != 0)
		{
			depositPayment = payment != null ? (InsurerPayment) payment : new InsurerPayment();
			boolean isFinancingEnabled = OMSClient.getGlobalSettings().isFinancingEnabled();
			Long carecreditPMId = OMSClient.getGlobalSettings().getFinancingPaymentMethodId();
			if(isFinancingEnabled && carecreditPMId != null)
			{
				// CareCredit PM cannot be selected if the order is covered by insurer
				paymentMethodBox.removeItem(OMSClient.getGlobalSettings().getPaymentMethod(carecreditPMId));
			}
		}
	}

	/**
	 * Constructs a dialog containing fields for recording a client or insurer deposit. This is for general deposits not tied
	 * to an order.
	 * 
	 * @param receiver The CreditReceiver being paid
	 * @param context The Main Window, used for adding payments.
	 * @param tripId The id of the trip
	 * @param frame The frame used for the parent of this dialog.
	 * @param shared A boolean flag passed on to the base dialog.
	 */
	public ReceiveDepositDialog(CreditReceiver receiver, MainWindowActions context, Long tripId, Frame frame, boolean shared)
	{
		super(receiver, null, null, null, null, null, context, null, frame, shared, null);

		// A null tripId keeps whatever location the base constructor selected.
		if(tripId != null)
		{
			locationBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(tripId));
		}
		setTitle(messages.getString("RECEIVE_DEPOSIT_MENU_ITEM"));

		// Validate again after the location change so the save button reflects it.
		validateEntries();
		if(receiver.getType() != 0)
		{
			depositPayment = payment != null ? (InsurerPayment) payment : new InsurerPayment();
			boolean isFinancingEnabled = OMSClient.getGlobalSettings().isFinancingEnabled();
			Long carecreditPMId = OMSClient.getGlobalSettings().getFinancingPaymentMethodId();
			if(isFinancingEnabled && carecreditPMId != null)
			{
				// CareCredit PM cannot be selected if the order is covered by insurer
				paymentMethodBox.removeItem(OMSClient.getGlobalSettings().getPaymentMethod(carecreditPMId));
			}
		}
	}
	
	/**
	 * Handles creating a new client deposit in the appropriate class.
	 */
	protected void handleCreateClientDeposit()
	{
		// The class named by CLIENT_PAYMENT_OBJECT_CLASS must have a public no-argument
		// constructor and be a ClientPayment. A failed lookup, construction or cast is logged, and
		// handleError shows the dialog again.
		try
		{
			// General settings overrides this default
			depositPayment = (ClientPayment) ConstructorUtils
					.invokeExactConstructor(Class.forName
							(OMSClient.getGeneralSetting("CLIENT_PAYMENT_OBJECT_CLASS", 
									"com.norvaza.oms.common.accounting.ClientPayment")), (Object[])null);
		}
		catch (Exception exception)
		{
			OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", exception);
			depositPayment = null;
			handleError();
		}
	}

	@Override
	protected void handleButton1Clicked()
	{
		// The placeholder at index 0 cannot reach here, because areEntriesValid keeps save
		// disabled until a real method is chosen.
		selectedPaymentMethod = (PaymentMethod) paymentMethodBox.getSelectedItem();

		if(creditReceiver.getType() == 0)
		{
			// A fresh client payment object is built on every save, so a retry after an error does
			// not reuse the earlier one.
			handleCreateClientDeposit();
			if(depositPayment == null)
			{
				return;
			}

			((ClientPayment) depositPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
			((ClientPayment) depositPayment).setPaymentTimestamp(paymentDate);
			depositPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
			depositPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
		}
		else
		{
			((InsurerPayment) depositPayment).setInsurerID((Insurer) creditReceiver);
			((InsurerPayment) depositPayment).setPaymentTime(paymentDate);
			((InsurerPayment) depositPayment).setPaymentMethodId(selectedPaymentMethod.getItemId());
			((InsurerPayment) depositPayment).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
		}

		depositPayment.setTripId(((Trip) locationBox.getSelectedItem()).getItemId());
		paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
		depositPayment.setPaymentAmount(paymentAmount);

		// This flag is what separates a deposit from an ordinary payment built by the base dialog.
		depositPayment.setDeposit(true);
		String memo = OMSUtil.nullIfBlank(memoField.getText());
		// A blank memo defaults to the payment method's description.
		if(memo == null)
		{
			memo = selectedPaymentMethod.getDescription();
		}
		depositPayment.setMemo(memo);

		boolean isFinancingEnabled = OMSClient.getGlobalSettings().isFinancingEnabled();
		Long carecreditPMId = OMSClient.getGlobalSettings().getFinancingPaymentMethodId();
		
		if(clientOrder != null)
		{
			// An order id of 0 marks an unsaved order. The deposit is held on the order object
			// instead of being posted now.
			if(clientOrder.getOrderId() == 0) //this is an unsaved order
			{
				// A zero amount adds nothing, but observers are still notified and the dialog
				// still closes.
				if(depositPayment.getPaymentAmount().compareTo(BigDecimal.ZERO) != 0) //payment not 0
				{
					// The gateway is used only when a service type is configured, the method has a
					// gateway name, and the trip has not disabled integrated payments.
					// handleSuccess adds the deposit once the gateway reports back.
					if(OMSClient.getGlobalSettings().getPaymentServiceType() > 0 && //gateway enabled
							OMSClient.getGlobalSettings().getPaymentMethod(depositPayment.getPaymentMethodId()).getGatewayPaymentMethodName() != null && //payment method has name associated
							!OMSClient.getGlobalSettings().getTrip(depositPayment.getTripId()).isIntegratedPaymentsDisabled())
					{
						context.processIntegratedPayment((Client) creditReceiver, clientOrder, (ClientPayment) depositPayment, this);
					} else if(isFinancingEnabled && carecreditPMId != null && 
							selectedPaymentMethod.getItemId() == carecreditPMId) {
						String merchantNumber = OMSUtil.getMerchantNumberByTripId(depositPayment.getTripId());
						// Hidden while the external flow runs. handleError makes it visible again.
						setVisible(false);
						//if merchant number exists in trip
						if(merchantNumber != null && !merchantNumber.isEmpty()) {
							carecreditPending = true;
							context.showTargetedPaymentRefund((Client) creditReceiver, 
									messages.getString("RECEIVE_DEPOSIT_MENU_ITEM"), "PR", 
									depositPayment, null, merchantNumber, true, null, null, null, Long.valueOf(context.getCurrentUser().getUserId()), this);
						} else {
							HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, 
									messages.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", messages.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
									null, 5, GuiConstants.zeroCompoundBorder,
									GuiConstants.panelBackground);
							GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel,
									messages.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
							// Without a merchant number, the deposit is kept on the unsaved order
							// as a plain deposit after the warning.
							clientOrder.addDeposit((ClientPayment) depositPayment);
						}
					}
					else
					{
						clientOrder.addDeposit((ClientPayment) depositPayment);
					}
				}
						
				clientOrder.notifyObservers();
				closeDialog();
			}
			else //this is a saved order
			{
				// Saving over an existing payment on a saved order goes through the deposit refund
				// path.
				if(payment != null) //and is being updated
				{
					// JOptionPane.OK_OPTION and YES_OPTION are both 0, so a "Yes" answer passes
					// the check below. "No" or closing the prompt cancels.
					int effectuateTransaction = JOptionPane.OK_OPTION;

					if(payment.isDeposited())
					{
						String question = messages.getString("PAYMENT_REFUND_DEPOSITED_PROMPT");

						effectuateTransaction = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
								question,
								messages.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
					}
				
					if (effectuateTransaction == JOptionPane.OK_OPTION) {
						// An insurer's deposit is updated as an insurer payment. A client's refund is
						// tied to the order's invoice only when the order has an accounting id. It uses
						// the amount entered in the dialog.
						if(creditReceiver.getType() != 0) {
							context.updateInsurerPayment((InsurerPayment) depositPayment, null, this);
						} else if(clientOrder.getAccountingID() != null) {
							List<InvoicePaymentApplication> invoiceApplications = new ArrayList<InvoicePaymentApplication>();
							invoiceApplications.add(new InvoicePaymentApplication(clientOrder.getAccountingID(), paymentAmount, clientOrder.getOrderId()));	

							context.processDepositRefund((ClientPayment) depositPayment, memo, invoiceApplications, clientOrder.getTripId(), this);
						} else {
							context.processDepositRefund((ClientPayment) depositPayment, memo, null, clientOrder.getTripId(), this);
						}
					}
				} else if(isFinancingEnabled && carecreditPMId != null && 
						selectedPaymentMethod.getItemId() == carecreditPMId) {
					String merchantNumber = OMSUtil.getMerchantNumberByTripId(depositPayment.getTripId());
					setVisible(false);
					if(merchantNumber != null && !merchantNumber.isEmpty()) {
						context.showTargetedPaymentRefund((Client) creditReceiver, 
								messages.getString("RECEIVE_DEPOSIT_MENU_ITEM"), "PR", 
								depositPayment, null, merchantNumber, true, null, null, null, Long.valueOf(context.getCurrentUser().getUserId()), this);
					} else {
						HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, 
								messages.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", messages.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
								null, 5, GuiConstants.zeroCompoundBorder,
								GuiConstants.panelBackground);
						GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel,
								messages.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
            			// Without a merchant number, the amount is still recorded as an ordinary
            			// client payment on the saved order.
            			context.showFinancingPayment((Client) creditReceiver, clientOrder, (ClientPayment) depositPayment, null, this);
					}
                } else if(creditReceiver.getType() != 0) {
                	context.showInsurerPaymentCoverages(depositPayment.getTripId(), (InsurerPayment) depositPayment, null, this);
                } else {
                	context.showFinancingPayment((Client) creditReceiver, clientOrder, (ClientPayment) depositPayment, null, this);

                }
			}
		}
		else if(payment != null) //and is being updated
		{
			int effectuateTransaction = JOptionPane.OK_OPTION;

			if(payment.isDeposited())
			{
				String question = messages.getString("PAYMENT_REFUND_DEPOSITED_PROMPT");

				effectuateTransaction = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
						question,
						messages.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
			}
		
			if (effectuateTransaction == JOptionPane.OK_OPTION) {
				if(creditReceiver.getType() == 0) {
					context.processDepositRefund((ClientPayment) depositPayment, memo, null, payment.getTripId(), this);		
				} else {
					context.updateInsurerPayment((InsurerPayment) depositPayment, null, this);
				}
			}
		}
		else
		{
			// A new deposit not tied to any order.
			if(creditReceiver.getType() == 0)
			{
				if(isFinancingEnabled && carecreditPMId != null && 
						selectedPaymentMethod.getItemId() == carecreditPMId) {
					String merchantNumber = OMSUtil.getMerchantNumberByTripId(depositPayment.getTripId());
					setVisible(false);
					//if merchant number exists in trip
					if(merchantNumber != null && !merchantNumber.isEmpty()) {
						context.showTargetedPaymentRefund((Client) creditReceiver,
								messages.getString("RECEIVE_DEPOSIT_MENU_ITEM"), "PR", 
								depositPayment, null, merchantNumber, true, null, null, null, Long.valueOf(context.getCurrentUser().getUserId()), this);
					} else {
						HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, 
								messages.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", messages.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
								null, 5, GuiConstants.zeroCompoundBorder,
								GuiConstants.panelBackground);
						GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel,
								messages.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
						context.showFinancingPayment((Client) creditReceiver, null, (ClientPayment) depositPayment, null, this);
					}
				} else {
					context.showFinancingPayment((Client) creditReceiver, null, (ClientPayment) depositPayment, null, this);
				}
			}
			else
			{
				// Insurer deposits without an order have no payment applications.
				context.showInsurerPaymentCoverages(depositPayment.getTripId(),
						(InsurerPayment) depositPayment, null, this);
			}
		}
	}

	@Override
	protected boolean areEntriesValid()
	{
		boolean enabled = false;

		// Index 0 is the "Please select" entry, so nothing is valid until a real method is chosen.
		if (paymentMethodBox.getSelectedIndex() > 0) //not the "Please select" entry
		{
			// The amount must match the currency pattern taken from the message bundle.
			enabled = amountField.getText().matches(messages.getString("CURRENCY_VALID_ENTRY"));

			if(enabled && creditReceiver.getType() != 0)
			{
				// Non-client receivers must pick a real location, because initLabels inserted a
				// placeholder at index 0.
				enabled = enabled && locationBox.getSelectedIndex() > 0 ;
			}

			if(enabled && creditReceiver.getType() == 0)
			{
				// The ternary binds looser than &&, and enabled is already true here. The effect:
				// a method with item id 1 requires a non-blank cheque number, and any other method
				// passes.
				enabled = enabled && ((PaymentMethod) paymentMethodBox.getSelectedItem()).getItemId() == 1 ? 
						OMSUtil.nullIfBlank(chequeField.getText()) != null : true;
			}
		}
		
		if (enabled)
		{
			// The payment date is checked last, only once everything else is valid.
			enabled = paymentDateValid();
		}

		return enabled;
	}

	@Override
	protected void validateEntries()
	{
		boolean enabled = areEntriesValid();

		// Only a new deposit on an order is capped. Edits to existing payments and deposits
		// without an order skip the cap.
		if (enabled && clientOrder != null && payment == null)
		{
			BigDecimal updatedAmount = OMSUtil.getBigDecimal(amountField.getText());
			
			if (updatedAmount != null)
			{
				// Clients are capped by the order's open client amount, insurers by that insurer's
				// open third-party amount. With an open amount of 100.00, entering 100.01 disables
				// save and entering 100.00 enables it.
				BigDecimal enforcedRemainingAmount =
						creditReceiver.getType() == 0 ? //determine the relevant open amount
							clientOrder.getOpenClientAmount(OMSClient.getGlobalSettings())	: clientOrder.getOpenThirdPartyAmount((InsurerID) creditReceiver);

				enabled = enabled && updatedAmount.compareTo(OMSUtil.preciseCurrencyValue(enforcedRemainingAmount)) <= 0; 
			}
			else
			{
				// An amount that cannot be parsed keeps save disabled.
				enabled = false;
			}
		}
		
		saveButton.setEnabled(enabled);
	}

	@Override
	protected void handleComboBoxSelection()
	{
		// Any combo change can alter the validity rules, for example by selecting the cheque
		// method.
		validateEntries();
	}

	/**
	 * Overrides the base method in ReceivePaymentDialog to add the deposit to the
	 * clientOrder instead of creating a payment application.
	 * 
	 * @param result The deposit payment ID as a Long, or another result of the transaction
	 */
	@Override
	public void handleSuccess(Object result)
	{
		// A FinancingSession result is ignored here, and the dialog is left as it is.
		if(!(result instanceof FinancingSession)) { 
			// A Long result is the new deposit id. It is stored, then the null path below runs
			// once to finish.
			if(result instanceof Long) // deposit transaction ID
			{
				Long depositPaymentId = (Long) result;
				depositPayment.setPaymentId(depositPaymentId);
				handleSuccess(null);
			}
			else
			{
				if(payment == null)
				{
					// Listeners receive the deposit with a null old value.
					propertyChangeSupport.firePropertyChange("transactionChanged", null, depositPayment);
					// Only a client's deposit is held on the order.
					if(clientOrder != null && creditReceiver.getType() == 0)
					{
						clientOrder.addDeposit((ClientPayment) depositPayment);	
						clientOrder.notifyObservers(); // Update UI fields
					}
					else
					{
						// An orderless client deposit with no gateway response yet is handed on to
						// the deposit gateway step.
						if(creditReceiver.getType() == 0 && ((ClientPayment) depositPayment).getGatewayResponse() == null)
						{
							context.processDepositGateway((ClientPayment) depositPayment, (Client) creditReceiver, null);
						}
					}
				}
				else
				{
					// An existing payment only needs its observers refreshed.
					payment.notifyObservers();
				}
				closeDialog();
			}
		}
	}
}
