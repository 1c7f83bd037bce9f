/*
 * Sets a merge template active or inactive on the server, records the current user's id with the
 * request, and then updates the local copy to match. compute returns null on success or the caught
 * exception. On success prepare changes the local template, clears the status and calls the
 * handler with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class MergeTemplateStatusTask extends BackgroundTask {

  final String templateName;
  final boolean active;
  final boolean force;
  final ResultCallback handler;
  final GUIController controller;

  MergeTemplateStatusTask(GUIController controller, String templateName, boolean active, boolean force,
                          ResultCallback handler) {

    this.controller = controller;
    this.templateName = templateName;
    this.active = active;
    this.force = force;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      controller.omsService.updateMergeTemplateActiveStatus(templateName, active, force, controller.currentUser.getUserId());

    } catch (Exception ex) {

      return ex;

    }

    return null;

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);

    } else {

      // The locally held template found by templateName gets the same flag that was saved, so the
      // client-side copy matches the server.
      OMSClient.getMergeTemplateByRepositoryId(templateName).setActive(active);
      controller.omsClient.clearStatusMessage();
      handler.handleSuccess(null);

    }

  }

}
