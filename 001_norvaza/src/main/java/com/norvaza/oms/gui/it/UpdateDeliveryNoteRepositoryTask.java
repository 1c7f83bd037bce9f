package com.norvaza.oms.gui.it;

import com.norvaza.oms.gui.common.BackgroundTask;

/**
 * The note is found by its category and number together; only the repository id is passed for it.
 */
class UpdateDeliveryNoteRepositoryTask extends BackgroundTask {

    final int categoryId;
    final long deliveryNoteNumber;
    final String repositoryId;
    final GUIController_IT controller;

    /**
     * Used to merge a newly generated repository id with a delivery note.
     *
     * @param categoryId     Delivery note category id.
     * @param deliveryNoteNumber Delivery note number.
     * @param repositoryId   New repository id.
     */
    UpdateDeliveryNoteRepositoryTask(GUIController_IT controller, int categoryId, long deliveryNoteNumber,
                                     String repositoryId) {
        this.controller = controller;
        this.categoryId = categoryId;
        this.deliveryNoteNumber = deliveryNoteNumber;
        this.repositoryId = repositoryId;
    }

    @Override
    public Object compute() {
        try {
            controller.service.updateDeliveryNoteRepositoryId(categoryId, deliveryNoteNumber, repositoryId);
            return null;
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        // Failures are only reported. Success does nothing beyond the status message and the busy
        // flag.
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
    }
}
