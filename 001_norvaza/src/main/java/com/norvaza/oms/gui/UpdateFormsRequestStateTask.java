package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * This task changes the state of a forms request in the database.
 */
class UpdateFormsRequestStateTask extends BackgroundTask {
    final GUIController controller;
    final FormsRequestState state;
    final TargetedClientInformation information;
    final FormsRequest request;
    final ResultCallback callback;

    /**
     * Creates a new <code>UpdateFormsRequestStateTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param state
     *          The state to change to.
     * @param information
     *          Retrieved client information on the client the request is regarding.
     * @param request
     *          The request to have its state changed.
     * @param callback
     *          The callback to be informed of the state change result.
     */
    UpdateFormsRequestStateTask(GUIController controller, FormsRequestState state,
            TargetedClientInformation information, FormsRequest request, ResultCallback callback) {
        this.controller = controller;
        this.state = state;
        this.information = information;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            TargetedClientInformation targetInfo = null;
            // Client information is sent only when archiving. Every other state passes null.
            if (state.equals(FormsRequestState.ARCHIVED)) {
                // With a known client ID, only the request's branch ID (narrowed to int) and that
                // client ID are sent. A null information or one with ID 0 is passed as is.
                if (information != null && information.getId() != 0) {
                    targetInfo = new TargetedClientInformation();
                    targetInfo.setBranchId((int)request.getBranchId());
                    targetInfo.setId(information.getId());
                } else {
                    targetInfo = information;
                }
            }
            controller.omsService.updateFormsRequestState(request.getBranchId(),
                request.getFormsRequestId(), state, controller.getCurrentUser().getUserId(),
                targetInfo);
            // The local state changes only after the server call succeeds. The updated request is
            // the success result.
            request.setState(state);
            return request;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            // On failure the controller reports the exception first, and then the callback gets
            // handleError.
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

}
