/*
 * Fetches the video conference platforms from the OMS service and delivers them to a required
 * callback. compute returns the platforms or the caught exception. prepare re-enables the
 * interface, then reports failure through the controller and handleError, or restores the ready
 * status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class VideoConferencePlatformsTask extends BackgroundTask {

  final ResultCallback handler;
  final GUIController controller;

  VideoConferencePlatformsTask(GUIController controller, ResultCallback handler) {

    this.controller = controller;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      return controller.omsService.retrieveVideoConferencePlatforms();

    } catch (Exception ex) {

      return ex;

    }

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      handler.handleError();

    } else {

      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
