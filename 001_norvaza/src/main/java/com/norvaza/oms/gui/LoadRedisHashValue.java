/*
 * Reads one value from a Redis hash through the OMS service, identified by hash key, item key,
 * field name and item id, and passes it to callback.handleSuccess. Unlike most tasks here, prepare
 * sets the ready status before looking at the result, so it is shown even when the lookup failed.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LoadRedisHashValue extends BackgroundTask
{
    final GUIController controller;
    final String hashKey;
    final String itemKey;
    final String fieldName;
    /**
     * itemId is a boxed Long and so may be null; it is forwarded to the service without a check.
     */
    final Long itemId;
    final ResultCallback callback;

    LoadRedisHashValue(GUIController controller, String hashKey, String itemKey, String fieldName, Long itemId, ResultCallback callback)
    {
        this.controller = controller;
        this.hashKey = hashKey;
        this.itemKey = itemKey;
        this.fieldName = fieldName;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveRedisHashValue(hashKey, itemKey, fieldName, itemId);
        }
        catch (Exception ex)
        {
            return ex;
        }
    }

    @Override
    public void prepare()
    {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
            callback.handleSuccess(result);
        }
    }
}
