/*
 * Loads the full client record for one search-result entry as a background task and, if the load
 * succeeds, shows it. Control returns to the GUIController on both paths: it re-enables the
 * interface, then either handles the exception or updates the status and displays the client.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;

class ClientDetailsTask extends BackgroundTask {
    final TargetedClientInformation information;
    final GUIController controller;

    ClientDetailsTask(GUIController controller, TargetedClientInformation information) {
        this.controller = controller;
        this.information = information;
    }

    @Override
    public Object compute() {
        try {
            // The server key is rebuilt from the entry's branch id and id; both must be set on the
            // information object.
            return controller.omsService.getClient(
                    new ClientID(information.getBranchId(), information.getId()));
        } catch (Exception e) {
            // Returning the exception instead of throwing it makes the failure the task's result,
            // which prepare tells apart with instanceof.
            return e;
        }
    }

    @Override
    public void prepare() {
        // Re-enabling comes before the branch, so the interface is usable again whether the load
        // failed or succeeded.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            Client client = (Client) getResult();
            controller.log.info("Client details successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

            // Only the client is supplied; every other display argument is null or false.
            controller.displayClient(client, null, null, false, null, null, null);
        }
    }
}
