/*
 * Saves a merge template through the controller and, on success, caches it, refreshes the client's
 * template list and passes it to the callback. compute returns the template object itself rather
 * than a service result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Arrays;

/**
 * Swing background task that stores a merge template
 */
class SaveMergeTemplateTask extends BackgroundTask {
    final GUIController controller;
    final MergeTemplate template;
    final String templateName;
    final byte[] content;
    final ResultCallback callback;

    SaveMergeTemplateTask(GUIController controller, MergeTemplate template, String templateName, byte[] content, ResultCallback callback) {
        this.controller = controller;
        this.template = template;
        this.templateName = templateName;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.saveMergeTemplate(template, templateName, content);
            return template;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        // The ready status and interface are restored before the result is checked.
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            // A failure only calls callback.handleError; the exception is not passed to the
            // controller here.
            callback.handleError();
        } else {
            // The single saved template is cached before the template list is refreshed.
            OMSClient.setTemplates(Arrays.asList(template), false);
            controller.omsClient.refreshMergeTemplates();
            callback.handleSuccess(result);
        }
    }
}
