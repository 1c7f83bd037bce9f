package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.admin.payment.TransactionProgressDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.payment.CardDetails;

/**
 * Processes the Payment details in a background thread
 */
class ProcessPaymentTask extends BackgroundTask {
	final CardDetails cardDetails;
	final Payment payment;
	final Client client;
	final ClientOrder order;
	final String gatewayReference;
	final ResultCallback callback;
	final GUIController controller;
	
	/**
	 * Default Constructor.
	 * 
	 * @param cardDetails the {@link CardDetails} being processed.  This will be null if it a cash transaction.
	 * @param payment the {@link Payment} being processed.
	 * @param client the {@link Client} associated with the payment.
	 * @param order the {@link ClientOrder} to apply the payment to.
	 * @param gatewayReference an existing gateway reference if required
	 * @param callback the {@link ResultCallback} to execute on error or success.
	 */
	ProcessPaymentTask(final GUIController controller, final CardDetails cardDetails, 
			final Payment payment, 
			final Client client, final ClientOrder order,
			final String gatewayReference,
			final ResultCallback callback) {
		this.controller = controller;
		this.cardDetails = cardDetails;
		this.payment = payment;
		this.client = client;
		this.order = order;
		this.gatewayReference = gatewayReference;
		this.callback = callback;
	}

	/**
	 * Send the payment to the service and store the gateway response on the payment.
	 * 
	 * @return the payment upon success or the Exception object.
	 */
	@Override
	public Object compute() {
		Payment retVal = null;
		try {
			//this is a card payment so process through the payment gateway
			if(cardDetails!=null){
				// Add the payment method (card type) from the gateway information
				cardDetails.setCardType(controller.globalSettings.getPaymentMethod(payment.getPaymentMethodId()).getGatewayPaymentMethodName());
			}
			// The gateway response is stored on the caller's Payment object itself, so it stays
			// changed even if a later step throws.
			payment.setGatewayResponse(controller.omsService.processPayment(client, order, payment,
					controller.currentUser.getUserId(), cardDetails, this.gatewayReference));
			//if the payment is still in progress
			if(payment.getGatewayResponse().checkPaymentInProgress()){
				TransactionProgressDialog progressDialog = new TransactionProgressDialog(GUIUtil.getOMSParentFrame(), false);
				//make the new dialog display in front of parent dialog
				progressDialog.addWindowListenerToBringDialogToFront();
				// If the returned object is not a Payment, the cast throws, and that exception is
				// returned as the result.
				Payment completedPayment = controller.waitForPaymentCompletion(progressDialog, payment, client, order, payment.getGatewayResponse().getResponseText());
				payment.setGatewayResponse(completedPayment.getGatewayResponse());
			}
			retVal = payment;
		} catch (Exception e) {
			retVal = null;
			return e;
		}
		// The returned value is the same Payment instance that was passed in.
		return retVal;
	}

	@Override
	public void prepare() {
		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
			// The exception is shown before the callback's handleError runs.
			callback.handleError();
			
		} else {
			// Every non-exception result reaches this branch. The gateway response is not
			// inspected here.
			controller.log.info("Payment approved");
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(result);
		}
	}
}
