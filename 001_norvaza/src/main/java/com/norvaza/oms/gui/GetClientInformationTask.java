package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * This task retrieves {@link TargetedClientInformation} from the server. Calling this with a
 * <b>null</b> value for <code>callback</code> will result in the information being handed to the
 * controller itself.
 */
class GetClientInformationTask extends BackgroundTask {
    final GUIController controller;
    final long clientId;
    final boolean fullDetails;
    final ResultCallback callback;

    /**
     * Creates a new <code>GetClientInformationTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param clientId
     *          The identifier of the client to retrieve.
     * @param fullDetails
     *          Flag passed on to the client lookup.
     * @param callback
     *          A callback to be informed when the retrieval operation completes.
     */
    GetClientInformationTask(GUIController controller, long clientId, boolean fullDetails,
            ResultCallback callback) {
        this.controller = controller;
        this.clientId = clientId;
        this.fullDetails = fullDetails;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The status message is set before the lookup so it shows while the request runs.
            // prepare() resets it to ready.
            controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
            return controller.omsService.getClientById(clientId, fullDetails);
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        // On failure only the controller reports the exception. The callback is not called,
        // whether or not one was given.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            TargetedClientInformation targetedInfo = (TargetedClientInformation)getResult();
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // A null callback hands the result to the controller itself instead.
            if (callback != null) {
                callback.handleSuccess(targetedInfo);
            } else {
                controller.handleSuccess(targetedInfo);
            }
        }
    }
}
