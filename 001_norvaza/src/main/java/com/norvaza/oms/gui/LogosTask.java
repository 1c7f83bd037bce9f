package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Retrieves all logos for the handler.
 */
class LogosTask extends BackgroundTask {

  final ResultCallback handler;
  final GUIController controller;

  LogosTask(GUIController controller, ResultCallback handler) {

    this.controller = controller;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      return controller.adminService.retrieveLogos();

    } catch (Exception ex) {

      return ex;

    }

  }

  @Override
  public void prepare() {

    controller.setUIEnabled(true);

    // handler is required; the ready message is shown only on success.
    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      handler.handleError();

    } else {

      controller.omsClient.setStatusMessage(controller.resources.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
