/*
 * Writes a map of values to a Redis item under the given hash and item keys through the OMS
 * service. prepare always restores the ready status, shows errors only when showErrors is set, and
 * treats the callback as optional. After a successful write to the scheduling config hash that
 * includes a time format, the scheduling panel is updated too.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/**
 * Updates Redis items for the specified hash key
 */
class UpdateRedisItemsByHash extends BackgroundTask
{
    final GUIController controller;
    final String hashKey;
    final String itemKey;
    final Map values;
    /**
     * When false, a failed update is silent apart from callback.handleError(), if a callback was
     * given.
     */
    final boolean showErrors;
    final ResultCallback callback;

    UpdateRedisItemsByHash(GUIController controller, String hashKey, String itemKey, Map values, boolean showErrors, ResultCallback callback)
    {
        this.controller = controller;
        this.hashKey = hashKey;
        this.itemKey = itemKey;
        this.values = values;
        this.showErrors = showErrors;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            controller.omsService.updateRedisItemsByHash(hashKey, itemKey, values);
        }
        catch (Exception ex)
        {
            return ex;
        }
        return null;
    }

    @Override
    public void prepare()
    {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception)
        {
            if (showErrors)
            {
                controller.handleException((Exception)result);
            }
            // The callback may be null, so both branches check before calling it.
            if (callback != null)
            {
                callback.handleError();
            }
        }
        else
        {
            //also set the time format in the scheduler
            if (controller.schedulingPanel != null && hashKey.equals("schedulingConfig:") && values.get("timeFormat") != null)
            {
                // Example: hashKey "schedulingConfig:" with a timeFormat entry of HH:mm passes
                // "HH:mm" to the panel; the hash key must match exactly, trailing colon included,
                // and any value type is turned into text with toString().
                controller.schedulingPanel.setSchedulerTimeFormat(values.get("timeFormat").toString(), true);
            }
            if (callback != null)
            {
                callback.handleSuccess(result);
            }
        }
    }
}
