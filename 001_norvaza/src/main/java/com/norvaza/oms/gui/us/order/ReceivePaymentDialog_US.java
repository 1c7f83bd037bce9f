/*
 * Payment entry dialog that records a payment from either a client, receiver type 0, or an
 * insurer. The button handler builds a ClientPayment_US or an InsurerPayment applied in full to
 * this order, fills the shared trip, amount and memo fields and submits it through the main window
 * actions. Client payments made with the configured financing method go through a merchant-number
 * submission when the trip has one. handleSuccess passes financing sessions to the parent; other
 * results update the order or edited payment, fire transactionChanged, close the dialog and may
 * show a receipt.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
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
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;

import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ReceivePaymentDialog_US extends ReceivePaymentDialog
{
	public ReceivePaymentDialog_US(CreditReceiver receiver, String descriptionText, String receiverLabelText,
									  String memo, BigDecimal amount, String subtitleText,
									  MainWindowActions context, ClientOrder clientOrder, Frame frame,
									  boolean shared, Payment payment)
	{
		super(receiver, descriptionText, receiverLabelText, memo, amount, subtitleText, context, clientOrder, frame, shared, payment);

		// For clients the parent's received payment is replaced by a US client payment.
		int creditReceiverType = receiver.getType();
		// type 0: the receiver is a client
		if (creditReceiverType == 0)
		{
			receivedPayment = new ClientPayment_US();
		}
	}

	@Override
	protected void handleButton1Clicked()
	{
		paymentAmount = OMSUtil.getBigDecimal(amountField.getText());
		selectedPaymentMethod = (PaymentMethod) paymentMethodBox.getSelectedItem();

		int creditReceiverType = creditReceiver.getType();
		// type 0: the receiver is a client
		if (creditReceiverType == 0)
		{
			// Client payments reuse the existing object and are only created when missing.
			if (receivedPayment == null)
			{
				receivedPayment = new ClientPayment_US();
			}
			((ClientPayment_US) receivedPayment).setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
			((ClientPayment_US) receivedPayment).setPaymentTimestamp(paymentDate);
			receivedPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
			receivedPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
		}
		else
		{
			// the receiver is an insurer
			receivedPayment = new InsurerPayment();
			((InsurerPayment) receivedPayment).setInsurerID((Insurer) creditReceiver);
			((InsurerPayment) receivedPayment).setPaymentTime(paymentDate);
			((InsurerPayment) receivedPayment).setPaymentMethodId(selectedPaymentMethod.getItemId());
			((InsurerPayment) receivedPayment).setDepositAccountId(selectedPaymentMethod.getDepositAccountId());

			// One application covering the whole amount against this order's invoice and the
			// accounting id of the order's coverage for that insurer.
			List<InsurerPaymentApplication> insurerPaymentApplications = new ArrayList<InsurerPaymentApplication>();
			insurerPaymentApplications.add(new InsurerPaymentApplication(clientOrder.getOrderId(),
																		 clientOrder.getInvoiceNumber(),
																		 clientOrder.getInsurerCoverage((Insurer) creditReceiver).getAccountingId(),
																		 paymentAmount));

			((InsurerPayment) receivedPayment).setPaymentApplications(insurerPaymentApplications);
		}

		// The selected location must be a Trip; its id becomes the payment's trip.
		receivedPayment.setTripId(((Trip) locationBox.getSelectedItem()).getItemId());
		receivedPayment.setPaymentAmount(paymentAmount);

		String memo = OMSUtil.nullIfBlank(memoField.getText());
		// A blank memo, such as only spaces, falls back to the payment method's description.
		memo = (memo == null) ? selectedPaymentMethod.getDescription() : memo;
		receivedPayment.setMemo(memo);

		if (creditReceiverType == 0)
		{
			boolean financingEnabled = gs.isFinancingEnabled();
			Long carecreditPaymentMethod = gs.getFinancingPaymentMethodId();
			// The financing route needs financing enabled, a configured method id and that id
			// equal to the selected method's id.
			if (financingEnabled && carecreditPaymentMethod != null && selectedPaymentMethod.getItemId() == carecreditPaymentMethod.longValue())
			{
				String carecreditMerchantNumber = OMSUtil.getMerchantNumberByTripId(receivedPayment.getTripId());
				// The dialog is hidden before either financing branch submits.
				setVisible(false);
				if (carecreditMerchantNumber != null && !carecreditMerchantNumber.isEmpty())
				{
					// a merchant number is mapped to this trip
					context.submitPayment((Client) creditReceiver, guiLabels.getString("RECEIVE_PAYMENT_DIALOG_TITLE"),
										  "PR", receivedPayment, null, carecreditMerchantNumber,
										  true, clientOrder.getOrderId(), null, null, context.getCurrentUser().getUserId(), this);
				}
				else
				{
					// The warning's placeholder token is swapped for the guide link text from the
					// labels bundle.
					String warningMessage = guiLabels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE");
					warningMessage = warningMessage.replace("USER_GUIDE_URL_CARECREDIT_SETUP",
															guiLabels.getString("USER_GUIDE_URL_CARECREDIT_SETUP"));

					HtmlBannerPanel carecreditMessagePanel = new HtmlBannerPanel(null, warningMessage, null, 5,
																				 GuiConstants.zeroCompoundBorder,
																				 GuiConstants.panelBackground);

					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), carecreditMessagePanel,
												 guiLabels.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"),
												 JOptionPane.WARNING_MESSAGE);

					// After the warning the payment is still submitted as an ordinary client
					// payment.
					context.submitPayment((Client) creditReceiver, clientOrder, (ClientPayment_US) receivedPayment, null, this);
				}
			}
			else
			{
				context.submitPayment((Client) creditReceiver, clientOrder, (ClientPayment_US) receivedPayment, null, this);
			}
		}
		else
		{
			// the receiver is an insurer
			context.submitPayment(receivedPayment.getTripId(), (InsurerPayment) receivedPayment, null, this);
		}
	}

	@Override
	public void handleSuccess(Object transactionId)
	{
		// Financing sessions are left to the parent's handling.
		if (transactionId instanceof FinancingSession)
		{
			super.handleSuccess(transactionId);
		}
		else
		{
			// update gui if the order is not being observed
			if (clientOrder != null && payment == null && creditReceiver.getType() == 0)
			{
				// build a new ClientPayment, and add it to the model's list of payments
				ClientPayment_US newPayment = null;
				// The result is used when it is the saved payment; otherwise a payment is rebuilt
				// from the amount, date, cheque and method the dialog holds.
				if (transactionId instanceof ClientPayment_US)
				{
					newPayment = (ClientPayment_US) transactionId;
				}
				else
				{
					newPayment = new ClientPayment_US();
					newPayment.setPaymentAmount(paymentAmount);
					newPayment.setPaymentTimestamp(paymentDate);
					newPayment.setChequeNumber(OMSUtil.nullIfBlank(chequeField.getText()));
					newPayment.setPaymentMethodId(selectedPaymentMethod.getItemId());
					newPayment.setDepositAccountId(selectedPaymentMethod.getDepositAccountId());
				}

				// Adding the payment before notifying observers lets them see it; the property
				// change then carries the new payment.
				clientOrder.getClientPayments().add(newPayment);

				clientOrder.notifyObservers();

				propertyChangeSupport.firePropertyChange("transactionChanged", null, newPayment);
			}

			// update gui if the order is being observed
			if (payment != null)
			{
				// When an existing payment was being edited, its observers are notified instead.
				payment.notifyObservers();

				propertyChangeSupport.firePropertyChange("transactionChanged", null, payment);
			}

			// Closed before any receipt is shown.
			closeDialog();

			if (receivedPayment instanceof ClientPayment)
			{
				if (transactionId instanceof ClientPayment)
				{
					// The payment id comes from the returned payment when there is one, otherwise
					// transactionId is taken as the Long id.
					displayPaymentReceiptAndInvoiceIfAppropriate(((ClientPayment_US) transactionId).getPaymentId(),
																 (ClientPayment_US) receivedPayment);
				}
				else
				{
					displayPaymentReceiptAndInvoiceIfAppropriate((Long) transactionId, (ClientPayment_US) receivedPayment);
				}
			}
		}
	}
}
