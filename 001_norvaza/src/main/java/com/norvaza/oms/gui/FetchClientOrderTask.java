/*
 * Retrieves a client order and then builds a region-specific credit for it, opening the credit
 * screen with that credit. compute only fetches the order. prepare handles failure, or casts the
 * result to ClientOrder and creates the credit reflectively from class names held in the labels
 * bundle. Which class is used depends on whether the receiver is a Client or an Insurer. The
 * caller's callback is not called here; it is handed on to showCreditScreen.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 *
 * Asynchronous task associated with the provision of
 * the {@link ClientOrder} details.
 * Once the order has been retrieved a region-specific {@link Credit} is created
 * for it and the credit screen is shown.
 *
 */

class FetchClientOrderTask extends BackgroundTask {

    
    private final GUIController controller;

    /**
     * The id of the order to fetch. The constructor's clientId parameter supplies it.
     */
    private final ClientOrderID clientOrderId;
    
    private final CreditReceiver creditReceiver;
    
    private final ResultCallback callback;
    
    
    FetchClientOrderTask(final GUIController parentController, final ClientOrderID clientId, final CreditReceiver creditReceiver, final ResultCallback cb) {
        this.controller = parentController;
        this.clientOrderId = clientId;
        this.creditReceiver = creditReceiver;
        this.callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            return controller.omsService.getClientOrder(clientOrderId);
            
        }catch (final Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            
            controller.log.info("Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            // A successful result is cast straight to ClientOrder.
            final ClientOrder order = (ClientOrder) obj;
            
            try {
                Credit credit = null;
                // The CREATE_CREDIT_PANEL_TITLE label is passed to showCreditScreen as its message
                // argument.
                final String message = controller.labels.getString("CREATE_CREDIT_PANEL_TITLE");
                if (this.creditReceiver instanceof Client) {
                    final Object[] params = new Object[] { order, controller.globalSettings };
                    // The class name comes from the CLIENT_CREDIT_OBJECT_CLASS label and is loaded
                    // with Class.forName. ConstructorUtils then invokes a constructor matching the
                    // order and global settings.
                    credit = (Credit) ConstructorUtils.invokeConstructor(Class.forName(controller.labels.getString("CLIENT_CREDIT_OBJECT_CLASS")), params);
                }else if (this.creditReceiver instanceof Insurer) {
                    final Object[] params = new Object[] { order, (InsurerID) this.creditReceiver, controller.globalSettings };
                    // For an insurer the receiver itself is cast to InsurerID and passed between
                    // the order and the settings, and the class is named by
                    // INSURER_CREDIT_OBJECT_CLASS.
                    credit = (Credit) ConstructorUtils.invokeConstructor(Class.forName(controller.labels.getString("INSURER_CREDIT_OBJECT_CLASS")), params);
                }
                // If the receiver is neither a Client nor an Insurer, credit is still null at this
                // point and goes to showCreditScreen as null.
                controller.showCreditScreen(credit, creditReceiver, order, message, false, callback);
            }catch (Exception e) {
                // An unknown class name, a missing matching constructor, a constructor failure or
                // an exception from showCreditScreen all land here. In every case the error is
                // reported through OMSClient.reportError.
                OMSClient.reportError("Unable to instantiate region-specific variant of ClientOrder object", e);
            }
            
        }
    }
}
