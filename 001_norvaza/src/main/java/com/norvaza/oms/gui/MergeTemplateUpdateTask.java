/*
 * Saves a merge template's properties under a parent id and keeps the client-side template list in
 * step. compute returns the service's reply or the caught exception. On success prepare removes
 * the template's entry from OMSClient, records any returned repository id on the template and
 * registers the template again. It then refreshes the templates menu and notifies resultHandler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Arrays;

class MergeTemplateUpdateTask extends BackgroundTask {

    final MergeTemplate template;
    final Long parentId;
    final ResultCallback resultHandler;

    final GUIController controller;

    MergeTemplateUpdateTask(GUIController controller, MergeTemplate template, Long parentId, ResultCallback resultHandler) {
        this.controller = controller;
        this.template = template;
        this.parentId = parentId;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.updateMergeTemplateProperties(template,
                    parentId, controller.currentUser.getUserId());
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Remove and update the merge template in OMSClient
            OMSClient.removeMergeTemplate(template);

            // The removal above happens before the id changes here. A non-null reply is taken as
            // the new repository id, and any reply that is not a String fails this cast. A null
            // reply keeps the template's current id.
            if (result != null) {
                template.setRepositoryID((String) result);
            }
            // Registers just this one template again, now carrying its updated id.
            OMSClient.setTemplates(Arrays
                    .asList(new MergeTemplate[] { template }), false);

            // Refresh the templates menu
            controller.omsClient.refreshMergeTemplates();

            controller.log.info("Template successfully updated");
            resultHandler.handleSuccess(result);
        }
    }
}
