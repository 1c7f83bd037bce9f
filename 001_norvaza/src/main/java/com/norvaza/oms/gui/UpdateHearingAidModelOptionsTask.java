/*
 * Updates a hearing aid model's options through the service and passes the returned value to the
 * callback. On failure it reports the exception through the controller and calls handleError
 * instead.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateHearingAidModelOptionsTask extends BackgroundTask {

    final HearingAidModel model;

    final ResultCallback callback;

    final GUIController controller;

    UpdateHearingAidModelOptionsTask(GUIController controller, HearingAidModel model, ResultCallback callback) {
        super();
        this.controller = controller;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.updateHearingAidModelOptions(model);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        // The interface is re-enabled on both paths; the ready status message is set only after
        // success.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            // Neither callback call has a null check, so the callback must be non-null.
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
