/*
 * Creates or updates a video conference platform through the OMS service and copies the saved
 * platform into both settings holders. compute stores the returned id on the platform and returns
 * it, or returns the caught exception. prepare reports failure through the controller and
 * handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveVideoConferencePlatformTask extends BackgroundTask {

  final VideoConferencePlatform platform;
  final ResultCallback handler;
  final GUIController controller;

  SaveVideoConferencePlatformTask(GUIController controller, VideoConferencePlatform platform,
                                  ResultCallback handler) {

    this.controller = controller;
    this.platform = platform;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      long platformId = controller.omsService.createOrUpdateVideoConferencePlatform(platform);

      //Keep the id returned by the save:
      platform.setPlatformId(platformId);

    } catch (Exception ex) {

      return ex;

    }

    // On success the result is the same platform object, now carrying its id; on failure its id is
    // left unchanged.
    return platform;

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      handler.handleError();

    } else {

      controller.globalSettings.updateGenericListItem(platform);
      // Both the controller's settings and the ones from OMSUtil are updated, so each holds the
      // saved platform.
      OMSUtil.getGlobalSettings().updateGenericListItem(platform);
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
