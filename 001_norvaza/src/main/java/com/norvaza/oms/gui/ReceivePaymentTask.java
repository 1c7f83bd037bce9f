package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

/**
 * Background task to receive a client payment
 */
class ReceivePaymentTask extends BackgroundTask {

	final Client client;
	final ClientOrder order;
	final ClientPayment payment;
	final FinancingPayment financingPayment;
	final ResultCallback callback;
	final GUIController controller;
	/**
	 * Default Constructor.
	 * 
	 * @param callback
	 *            the callback that will run when this background task has
	 *            completed
	 */
	ReceivePaymentTask(final GUIController controller, final Client client, final ClientOrder order,
			final ClientPayment payment,
			final FinancingPayment financingPayment,
			final ResultCallback callback) {
		this.controller = controller;
		this.client = client;
		this.order = order;
		this.payment = payment;
		this.financingPayment = financingPayment;
		this.callback = callback;
	}

	/**
	 * Make the service call.
	 * 
	 * @return the service result upon success or the Exception object.
	 */
	@Override
	public Object compute() {
		try {
			// The current user's ID is attached here. financingPayment is forwarded as given, and
			// may be null.
			return controller.omsService.receiveClientPayment(client, order, payment, controller.currentUser.getUserId(), financingPayment);
		} catch (Exception e) {
			return e;
		}
	}

	/**
	 * Restore the cursor to its normal state.
	 */
	@Override
	public void prepare() {

		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			// On failure neither the client panel nor the callback is updated.
			controller.handleException((Exception) result);

		} else {
			
			
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			// update the status panel
			controller.omsClient.refreshClient(client, true);
			// The callback runs after the client refresh and before the deposit dialog.
			callback.handleSuccess(result);
			// The amount is rounded with the clinic's currency scale and rounding mode before
			// formatting. For example, scale 2 with HALF_UP shows 12.345 as 12.35.
			if(payment.isDeposit()){
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("DEPOSIT_SAVED_LABEL")
						+" "+GUIController.currencyFormat.format(payment.getPaymentAmount().setScale(controller.globalSettings.getCurrencyScale(), controller.globalSettings.getCurrencyRoundingMode())),controller.labels.getString("DEPOSIT_SAVED_TITLE"), JOptionPane.INFORMATION_MESSAGE );
			}
		}
	}

}
