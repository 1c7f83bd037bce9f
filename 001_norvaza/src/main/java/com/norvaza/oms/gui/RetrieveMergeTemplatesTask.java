/*
 * Loads merge templates for a category and name, caches them through OMSClient.setTemplates and
 * then passes the same list to the callback. The result is cast to List before caching, so the
 * service result must be a list. On failure the controller reports the exception and neither the
 * cache nor the callback is touched.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * Swing background task that retrieves merge templates for a category ID
 * and template name.
 */
class RetrieveMergeTemplatesTask extends BackgroundTask {
    final GUIController controller;
    final Long categoryId;
    final String templateName;
    final ResultCallback callback;

    RetrieveMergeTemplatesTask(GUIController controller, Long categoryId, String templateName, ResultCallback callback) {
        this.controller = controller;
        this.categoryId = categoryId;
        this.templateName = templateName;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.retrieveMergeTemplates(categoryId, templateName);
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The templates are cached before the callback is called.
            OMSClient.setTemplates((List) result, false);
            callback.handleSuccess(result);
        }
    }
}
