/*
 * Generates a CareCredit URL from the same kinds of inputs as the launch task and opens it in the
 * browser. It does not store a financing session or show a processing dialog. compute returns
 * null, or the exception thrown while generating the URL. prepare ignores that value and only sets
 * the ready status message, so a failure here produces no error display.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.carecredit.FinancingCommon;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.Map;

class CareCreditUrlOpenTask extends BackgroundTask {

	final Long paymentId;
	final Long       orderId;
	final String   promoCode;
	final Refund                 refund;
	final Payment                payment;
	final String                 referenceCode;
	final TargetedClientInformation clientInformation;

	final GUIController controller;

	CareCreditUrlOpenTask(GUIController controller1, TargetedClientInformation clientInformation, String referenceCode,
			Payment payment, Refund refund, String promoCode, Long orderId, Long paymentId) {

		this.controller = controller1;

		this.clientInformation = clientInformation;
		this.referenceCode = referenceCode;
		this.payment = payment;
		this.refund = refund;
		this.promoCode = promoCode;
		this.orderId = orderId;
		this.paymentId = paymentId;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {

			Map map = FinancingCommon.generateURL(clientInformation, OMSClient
					.getCareCreditPartnerCode(), OMSClient.getCareCreditClientId(), OMSClient
					.getCareCreditClientSecret(), referenceCode,
					payment != null ? payment.getPaymentAmount().toString() : null,
					refund != null ? refund.getRefundAmount().toString() : null,
					payment != null ? payment.getMemo() : null, promoCode, orderId, paymentId, controller.labels);

			String url = (String) map.get("url");

			// A browser failure is only logged and does not become the task result.
			try {
				GUIUtil.openURLInBrowser(url);
			}
			catch (Exception exception) {

				controller.log.error("Unable to open URL", exception);
			}

		}
		catch (Exception exception) {

			obj = exception;
		}

		return obj;

	}

	@Override
    public void prepare() {

		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
	}
}
