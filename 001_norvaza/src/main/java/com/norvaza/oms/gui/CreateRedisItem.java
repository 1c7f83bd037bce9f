/*
 * Sends a RedisItem to the OMS service for creation and reports the outcome. On failure the error
 * goes to the controller's handler and then to callback.handleError(); on success the status bar
 * returns to ready and callback.handleSuccess gets whatever the service returned. The interface is
 * re-enabled first in both cases.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Used to initialize a new entry in redis
 */
class CreateRedisItem extends BackgroundTask
{
    final GUIController controller;
    final RedisItem item;
    final ResultCallback callback;

    CreateRedisItem(GUIController controller, RedisItem item, ResultCallback callback)
    {
        this.controller = controller;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.createRedisItem(item);
        }
        catch (Exception ex)
        {
            return ex;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            // The callback is told of the failure only after handleException, and it receives no
            // exception details of its own.
            callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
	}
}
