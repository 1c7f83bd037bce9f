/*
 * Re-reads a client order from the service by its order id and reopens it through the controller.
 * compute() wraps the held order's id in a ClientOrderID and returns the fresh order or the caught
 * exception. prepare() passes the fresh order, the held client and the property listener to
 * addManufacturerOrderListener. It passes a null manufacturer and sets editable to false.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.beans.PropertyChangeListener;

class ReloadClientOrderTask extends BackgroundTask {
    ReloadClientOrderTask(GUIController controller, ClientOrder order, Client client, PropertyChangeListener propertyListener) {
        this.controller = controller;
        this.clientOrder = order;
        this.client = client;
        this.propertyListener = propertyListener;
    }

    @Override
    public Object compute() {
        try {
        	// Only the order id of the held order is used; the rest of that object is replaced by
        	// what the service returns.
        	return controller.omsService.getClientOrder(new ClientOrderID(clientOrder.getOrderId()));
        }
        catch(Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
    	controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception) {
        	controller.handleException((Exception)result);
        }
        else {
        	controller.log.info("Client order successfully retrieved");
        	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            OMSClient.getGlobalSettings();
        	controller.addManufacturerOrderListener(client, (ClientOrder)result, null, false, propertyListener);
        }
    }

    final GUIController controller;
    final ClientOrder clientOrder;
    final Client client;
    final PropertyChangeListener propertyListener;
}
