/*
 * Loads the client order for an aid together with its client, then opens the order through the
 * controller. compute() makes the two service calls in sequence, keeps both results in fields and
 * returns the order. prepare() reads the client from its field and looks up the aid's model in the
 * global settings to find the manufacturer. It then calls addManufacturerOrderListener with the
 * stored editable flag.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

class FetchClientOrderAndClientTask extends BackgroundTask {
    FetchClientOrderAndClientTask(GUIController controller, ClientAid aid, ClientID id, boolean editable) {
        this.controller = controller;
        this.aid = aid;
        this.clientId = id;
        this.editable = editable;
    }

    @Override
    public Object compute() {
        try {
        	clientOrder = controller.omsService.getClientOrder(aid, true, true);
        	client = controller.omsService.getClient(clientId);
        	return clientOrder;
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
        	ClientOrder order = (ClientOrder)getResult();
        	controller.log.info("Client order successfully retrieved");
        	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            GlobalSettings settings = OMSClient.getGlobalSettings();
        	controller.addManufacturerOrderListener(client, order, settings.getModel(aid.getModelID().getModelId()).getManufacturer(), editable, null);
        }
    }

    final GUIController controller;
    /**
     * Written by compute() and read by prepare(), so these fields are not final. If the order call
     * succeeds but the client call fails, clientOrder is set while client stays null, and
     * prepare() takes only the error branch.
     */
    ClientOrder clientOrder;
    Client client;
    final ClientAid aid;
    final ClientID clientId;
    final boolean editable;
}
