/*
 * Sends a list of claim payments to the payment gateway in one request and attaches the gateway's
 * response to each payment. compute sets the card type from the first payment's payment method,
 * submits the whole list with the current user id and note, and returns the same list or the
 * caught exception. prepare re-enables the interface and then passes the list to the callback, or
 * signals an error to the callback and shows the exception.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.accounting.RequestPaymentResponse;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.service.payment.CardDetails;

import java.util.List;

/**
 * Task that processes bulk claim payments through the payment gateway.
 */
class ProcessBulkPaymentsTask extends BackgroundTask {
    final CardDetails cardDetails;
    final List payments;
    final String note;
    final ResultCallback callback;
    final GUIController_US controller;

    ProcessBulkPaymentsTask(GUIController_US controller, CardDetails cardDetails, List payments, String note,
                            ResultCallback callback) {
        this.controller = controller;
        this.cardDetails = cardDetails;
        this.payments = payments;
        this.note = note;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The card type comes from the first payment alone; an empty list makes get(0) throw,
            // and that exception becomes the result.
            cardDetails.setCardType(controller.globalSettings.getPaymentMethod(((ClientPayment_US) payments.get(0)).getPaymentMethodId()).getGatewayPaymentMethodName());
            final RequestPaymentResponse response =
                    controller.omsService.processBulkClaimPayments(payments, controller.currentUser.getUserId(), cardDetails, note);
            // The single response object is set on every payment, and the list is changed in place
            // and returned as the result.
            for (int i = 0; i < payments.size(); i++) {
                ((ClientPayment_US) payments.get(i)).setGatewayResponse(response);
            }
            return payments;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object queryResult = getResult();

        if (queryResult instanceof Exception) {
            // This callback is required, not optional, and its error handler runs before the
            // exception is shown.
            callback.handleError();
            controller.handleException((Exception) queryResult);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(queryResult);
        }
    }
}
