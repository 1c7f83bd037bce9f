package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;

/**
 * Task to retrieve a client's photo.  If the specified client is the current
 * client, the photo is shown; otherwise it is stored in the locally held
 * information of that client.
 */
class RetrieveClientPhotoTask extends BackgroundTask {

    final long clientId;
    final GUIController controller;

    RetrieveClientPhotoTask(GUIController controller, long clientId) {
        this.controller = controller;
        this.clientId = clientId;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveClientPhoto(clientId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

        Object result = getResult();
        // Only a byte array result is used; an exception or a null result is dropped with no error
        // shown.
        if (result instanceof byte[]) {
            byte[] photo = (byte[]) result;
            // Checks that there is a current client before comparing ids.
            if (controller.getCurrentClient() != null && clientId == controller.getCurrentClient().getId()) {
                controller.setClientPhoto(photo, false);
            } else {
                TargetedClientInformation clientInfo = controller.findClientInformation(clientId);
                // If no information is held locally for the client, the photo is discarded.
                if (clientInfo != null) {
                    clientInfo.setPhoto(photo);
                }
            }
        }
    }
}
