/*
 * Sets one state value on a list of stock aids through omsService on behalf of the current user,
 * then notifies a callback. prepare re-enables the interface first. The ready status message is
 * shown only on success, after which handleSuccess receives the null that compute returns.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdateStockAidsStateTask extends BackgroundTask {

    final List stockAids;
    final int state;
    final ResultCallback callback;
    final GUIController_IT controller;

    UpdateStockAidsStateTask(GUIController_IT controller, List stockAids, int state,
                            ResultCallback callback) {
        this.controller = controller;
        this.stockAids = stockAids;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.updateStockAidsState(stockAids, state, controller.getCurrentUser(), null);
            return null;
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
            controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
            // result is always null here because compute returns null on success; on failure the
            // callback is not called at all, and it is used without a null check.
            callback.handleSuccess(result);
        }
    }
}
