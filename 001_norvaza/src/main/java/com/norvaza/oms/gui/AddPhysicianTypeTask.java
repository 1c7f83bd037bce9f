/*
 * Creates a physician type through the service unless the locally held settings already have one
 * with the same description, and on success adds it to those settings before notifying the
 * callback. The status message is reset to ready before the result is checked, so it shows even
 * when the task failed.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to add a new physician type.
 */
class AddPhysicianTypeTask extends BackgroundTask {

    final PhysicianType physicianType;
    final ResultCallback callback;
    final GUIController controller;

    AddPhysicianTypeTask(GUIController controller, PhysicianType physicianType, ResultCallback callback) {
        this.controller = controller;
        this.physicianType = physicianType;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            if (controller.globalSettings.getPhysicianTypeByDescription(physicianType.getDescription()) != null) {
                throw new DuplicateItemException();
            }
            // The returned id is a primitive long here; it is written onto the same object that
            // prepare later adds.
            long physicianTypeId = controller.omsService.createPhysicianType(physicianType);
            physicianType.setItemId(physicianTypeId);
            return physicianType;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            // Adds the field, not the result; both refer to the same object when compute
            // succeeded.
            controller.globalSettings.addGenericListItem(physicianType);
            callback.handleSuccess(result);
        }
    }
}
