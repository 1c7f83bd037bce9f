/*
 * Queries the OMS service for Redis items under a hash key, filtered by a pattern, and forwards
 * the service's result to callback.handleSuccess. The ready status is set at the start of prepare,
 * before the error check, so it replaces the previous message whether or not the query succeeded;
 * failures then go to handleException and callback.handleError().
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Retrieves Redis items for the specified hash key
 */
class LoadRedisItemsByHash extends BackgroundTask
{
    final GUIController controller;
    final String hashKey;
    /**
     * Passed to the service as given; this class neither interprets nor checks it.
     */
    final String pattern;
    final ResultCallback callback;

    LoadRedisItemsByHash(GUIController controller, String hashKey, String pattern, ResultCallback callback)
    {
        this.controller = controller;
        this.hashKey = hashKey;
        this.pattern = pattern;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            return controller.omsService.retrieveRedisItemsByHash(hashKey, pattern);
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
