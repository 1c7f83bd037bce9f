/*
 * Validates and saves one payment method, then caches it. compute rejects a description already
 * used by another payment method. When an accounting system exists and the method is active, it
 * asks for confirmation and saves only after a yes. It returns the updated method, null when the
 * user declines, or the caught exception. prepare treats the null result as a failure for the
 * callback, but shows no error message for it.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

class PaymentMethodSaveTask extends BackgroundTask {

	final ResultCallback   callback;
	final PaymentMethod paymentMethod;
	final GUIController controller;

	PaymentMethodSaveTask(GUIController controller1, PaymentMethod paymentMethod, ResultCallback callback) {

		this.controller = controller1;

		this.paymentMethod = paymentMethod;
		this.callback = callback;
	}

	@Override
	public Object compute() {

		boolean success = true;

		try {

			PaymentMethod duplicatePaymentMethod = controller.globalSettings.getPaymentMethodByDescription(paymentMethod
					.getDescription());

			// A match with the same item id is the method being edited, so it is not a duplicate.
			if (duplicatePaymentMethod != null
					&& duplicatePaymentMethod.getItemId() != paymentMethod.getItemId()) {

				throw new DuplicateItemException();
			}

			if (controller.globalSettings.hasAccountingSystem() && paymentMethod.isActive()) {

				// An item id of zero or more gets the edit prompt; a negative id gets the create
				// prompt.
				String promptKey = paymentMethod.getItemId() >= 0 ? "EDIT_PAYMENT_METHOD_WITH_ACCOUNTING_SYSTEM_PROMPT"
						: "CREATE_PAYMENT_METHOD_WITH_ACCOUNTING_SYSTEM_PROMPT";

				int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), controller.labels
						.getString(promptKey), controller.labels
						.getString("SYNC_TO_ACCOUNTING_SYSTEM_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// Any answer other than yes, including closing the dialog, cancels the save.
				success = result == JOptionPane.YES_OPTION;
			}

			if (!success) {
				return null;
			}

			long replacedPaymentMethodId = controller.omsService.createOrUpdatePaymentMethod(paymentMethod);

			// The id from the service replaces the method's id, so a newly created method enters
			// the cache with its assigned id.
			paymentMethod.setItemId(replacedPaymentMethodId);

			return paymentMethod;

		}
		catch (Exception exception) {

			return exception;
		}
	}

	@Override
	public void prepare() {

		controller.setInterfaceEnabled(true);

		Object obj = getResult();

		if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
			callback.handleError();

		}
		else if (obj instanceof PaymentMethod) {

			controller.globalSettings.updateGenericListItem((PaymentMethod) obj);
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(obj);
		}
		else {
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleError();
		}
	}
}
