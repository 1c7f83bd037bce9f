/*
 * Saves changes to a physician type after checking that no other type already uses the same
 * description, then updates the locally held list item and notifies the callback. Both the
 * duplicate check and the service call run in compute, so either failure becomes the task result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Swing background task that updates a physician type
 */
class UpdatePhysicianTypeTask extends BackgroundTask {
    final GUIController controller;
    final PhysicianType physicianType;
    final ResultCallback callback;

    UpdatePhysicianTypeTask(GUIController controller, PhysicianType physicianType, ResultCallback callback) {
        this.controller = controller;
        this.physicianType = physicianType;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            PhysicianType existing = controller.globalSettings.getPhysicianTypeByDescription(physicianType.getDescription());

            // The update is refused with DuplicateItemException when the description lookup finds
            // a type whose item ID differs from this one's; compute returns that exception like
            // any other failure.
            if (existing != null && existing.getItemId() != physicianType.getItemId()) {
                throw new DuplicateItemException();
            }
            controller.omsService.updatePhysicianType(physicianType);
            return physicianType;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();

        if (result instanceof Exception) {
            // On failure both handleException and handleError run.
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            // The locally held settings change only after the service update succeeded, so a
            // refused or failed update leaves them as they were.
            controller.globalSettings.updateGenericListItem(physicianType);
            callback.handleSuccess(result);
        }
    }
}
