/*
 * Looks up the order a client payment is applied to, then applies the payment with that order's
 * trip. compute loads the order named by the transaction id of the payment's first order
 * application. prepare copies the order's trip id onto the payment before calling
 * applyPaymentDefault for the client.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;

class PaymentOrderLoadTask extends BackgroundTask {

    final ClientPayment payment;
    final Client client;
    final GUIController_IT controller;

    PaymentOrderLoadTask(GUIController_IT controller, ClientPayment payment, Client client) {
        this.controller = controller;
        this.payment = payment;
        this.client = client;
    }

    @Override
    public Object compute() {
        try {
            // Only the first application is read; a payment with no applications fails at get(0),
            // and that exception becomes the result.
            return controller.omsService.getClientOrder(
                    new ClientOrderID(payment.getOrderApplications().get(0).getApplicationTxnId()));
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            ClientOrder order = (ClientOrder) getResult();
            controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The trip is set before applyPaymentDefault, so that call receives a payment already
            // carrying it.
            payment.setTripId(order.getTripId());
            controller.applyPaymentDefault(payment, client);
        }
    }
}
