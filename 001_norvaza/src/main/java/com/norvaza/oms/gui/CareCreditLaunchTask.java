/*
 * Builds a CareCredit financing URL from the client information, payment or refund and promo code,
 * and opens it in the browser. When the generator also returns a financing session, the task
 * stores that session and decides whether to record a quick screen request or show a processing
 * dialog. compute returns the session, null, or the caught exception. prepare shows a hyperlinked
 * warning for FinancingException and routes other exceptions to the controller's handler, calling
 * callback.handleError in both cases. It calls handleSuccess only when notifyOnSuccess is set, and
 * always finishes by setting the ready status.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.carecredit.FinancingCommon;
import com.norvaza.oms.common.carecredit.FinancingSession;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.exception.persistence.FinancingException;
import com.norvaza.oms.gui.client.CareCreditProcessingDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

import javax.swing.JOptionPane;

class CareCreditLaunchTask extends BackgroundTask {

	final Long                   paymentId;

	final Long                   orderId;

	final String                 promoCode;

	final Refund                 refund;

	final Payment                payment;

	final String                 referenceCode;
	final String                 dialogTitle;

	final TargetedClientInformation clientInformation;

	final ResultCallback   callback;

	/**
	 * When false, a successful launch produces no callback call at all.
	 */
	final boolean                notifyOnSuccess;
	final Long                   requestId;
	final Long                   returnOrderId;

	final GUIController controller;

	CareCreditLaunchTask(GUIController controller1, TargetedClientInformation clientInformation, String referenceCode,
			Payment payment, Refund refund, String promoCode, Long orderId, Long requestId, Long paymentId,
			Long returnOrderId, String dialogTitle, ResultCallback callback, boolean notifyOnSuccess) {

		this.controller = controller1;

		this.clientInformation = clientInformation;
		this.referenceCode = referenceCode;
		this.payment = payment;
		this.refund = refund;
		this.promoCode = promoCode;
		this.orderId = orderId;
		this.requestId = requestId;
		this.paymentId = paymentId;
		this.returnOrderId = returnOrderId;
		this.dialogTitle = dialogTitle;
		this.callback = callback;
		this.notifyOnSuccess = notifyOnSuccess;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {

			// Amounts are converted to strings only when the payment or refund is present, and the
			// memo comes from the payment. The returned map carries "url" and, optionally,
			// "financingSession".
			Map map = FinancingCommon.generateURL(clientInformation, OMSClient
					.getCareCreditPartnerCode(), OMSClient.getCareCreditClientId(), OMSClient
					.getCareCreditClientSecret(), referenceCode,
					payment != null ? payment.getPaymentAmount().toString() : null,
					refund != null ? refund.getRefundAmount().toString() : null,
					payment != null ? payment.getMemo() : null, promoCode, orderId, requestId, controller.labels);
			String url = (String) map.get("url");

			// A browser failure is only logged, so the session is still stored and the task does
			// not report an error.
			try {
				GUIUtil.openURLInBrowser(url);
			}
			catch (Exception exception) {

				controller.log.error("Unable to open URL", exception);
			}

			if (map.containsKey("financingSession")) {

				FinancingSession financingSession = (FinancingSession) map.get("financingSession");
				// Client id, payment id, financing flag and return order id come from the task,
				// not the generator, and must be set before the insert.
				financingSession.setClientId(clientInformation.getId());
				financingSession.setPaymentId(paymentId);
				financingSession.setIsFinancingPatient(clientInformation.isFinancingPatient());
				financingSession.setReturnOrderId(returnOrderId);

				controller.omsService.insertFinancingSession(financingSession, clientInformation
						.getBranchId());

				// A null referenceCode throws NullPointerException here, which the outer catch
				// turns into the task result. For "QS" with no screen result yet, a quick screen
				// request is recorded under the session's reference id and no dialog is shown.
				if (referenceCode.equals("QS")
						&& ((clientInformation.getQuickScreenResult() == null) || (clientInformation
								.getQuickScreenResult().getScreenResult() == null))) {

					controller.omsService
							.insertQuickScreenRequest(clientInformation.getId(), financingSession
									.getReferenceId());

				}
				else if ((clientInformation.getQuickScreenResult() == null)
						|| (clientInformation.getQuickScreenResult().getScreenResult() == null)
						|| (clientInformation.getQuickScreenResult().getScreenResult()
								.intValue() == 3)) {

					// The new dialog replaces whatever controller.careCreditDialog held before and
					// is owned by the first frame OMSClient reports.
					controller.careCreditDialog = new CareCreditProcessingDialog(
							OMSClient.getFrames()[0], true, dialogTitle);
					controller.careCreditDialog.setCaption(financingSession.getReferenceId());
					controller.careCreditDialog.setPayment(payment);
					controller.careCreditDialog.setRefund(refund);
					controller.careCreditDialog.addWindowListenerToBringDialogToFront();
					controller.careCreditDialog.setVisible(true);
				}

			}

			// A caller with notifyOnSuccess set receives null when the generator returned no
			// session.
			obj = map.containsKey("financingSession") ? map.get("financingSession") : null;

		}
		catch (Exception exception) {

			obj = exception;
		}

		return obj;
	}

	@Override
    public void prepare() {

		Object obj = getResult();

		// Checked before the general Exception branch so financing failures get their own message
		// and title.
		if ((obj instanceof FinancingException)) {

			FinancingException financingException = (FinancingException) obj;
			controller.log.error("Unable to launch CareCredit", financingException);
			// The footer's SUBMIT_SUPPORT_TICKET_URL placeholder is replaced by the support ticket
			// URL followed by a query string built from the current branch and user.
			GUIUtil
					.showMessageDialogWithHyperlink(
							GUIUtil.getOMSParentFrame(),
							controller.labels.getString("LAUNCH_CARECREDIT_ERROR_MESSAGE")
									+ controller.labels
											.getString("ERROR_MESSAGE_FOOTER")
											.replace(
													"SUBMIT_SUPPORT_TICKET_URL",
													OMSClient.getSupportTicketUrl()
															+ GUIUtil
																	.getSubmitSupportTicketQueryString(
																			controller.getCurrentBranch(),
																			controller.getCurrentUser())),
							controller.labels.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"),
							JOptionPane.WARNING_MESSAGE, GUIController.hyperlinkListener);

			callback.handleError();
		}
		else if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
			callback.handleError();
		}
		else if (notifyOnSuccess) {

			callback.handleSuccess(obj);
		}

		// Runs after every branch, errors included.
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
	}
}
