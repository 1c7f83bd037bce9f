/*
 * Updates a discount reason unless another cached reason already has its description, then
 * replaces the cached copy through updateGenericListItem. compute returns the reason or the caught
 * Exception; prepare enables the interface and either reports the error or sets the ready status,
 * then calls the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for updating a discount reason.
 */
class UpdateDiscountReasonTask extends BackgroundTask
{
    final DiscountReason discountReason;
    final ResultCallback callback;
    final GUIController controller;
    
    /**
     * Construct an UpdateDiscountReasonTask.
     */
    UpdateDiscountReasonTask(GUIController controller, DiscountReason discountReason, ResultCallback callback)
    {
        this.controller = controller;
        this.discountReason = discountReason;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            DiscountReason r = controller.globalSettings.getDiscountReasonByDescription(discountReason.getDescription());
            // Differing item ids mean another reason holds the description. Example: reason 3
            // renamed to the description of cached reason 7 throws DuplicateItemException; reason
            // 3 keeping its own description matches itself and passes.
            if (r != null && r.getItemId() != discountReason.getItemId())
                throw new DuplicateItemException();
            controller.omsService.updateDiscountReason(discountReason);
            return discountReason;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            // The cache changes only after the service has accepted the update.
            controller.globalSettings.updateGenericListItem(discountReason);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
