/*
 * Creates a discount reason: compute rejects a description already present among the cached
 * reasons with DuplicateItemException, otherwise creates it through omsService and stores the new
 * id on the passed object. Any Exception from the lookup or the create is returned as the result
 * instead of thrown. prepare turns the interface back on, then on failure hands the exception to
 * the controller and calls handleError; on success it appends the reason to the list from
 * getDiscountReasons and reports success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for creating a discount reason.
 */
class CreateDiscountReasonTask extends BackgroundTask
{
    final DiscountReason discountReason;
    final ResultCallback callback;
    final GUIController controller;
    
    /**
     * Construct a CreateDiscountReasonTask.
     */
    CreateDiscountReasonTask(GUIController controller, DiscountReason discountReason, ResultCallback callback)
    {
        this.controller = controller;
        this.discountReason = discountReason;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            //-- Make sure that the reason does not already exist
            DiscountReason reason = controller.globalSettings.getDiscountReasonByDescription(discountReason.getDescription());
            // A match makes compute return the exception without calling omsService, so nothing is
            // created.
            if (reason != null)
                throw new DuplicateItemException();
            long id = controller.omsService.createDiscountReason(discountReason);
            discountReason.setItemId(id); 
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
            controller.globalSettings.getDiscountReasons().add(discountReason);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
