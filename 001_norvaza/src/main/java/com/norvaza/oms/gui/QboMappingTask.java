/*
 * Runs the service's QBO desktop accounting id mapping for the current user. It passes a response
 * file name from the general setting QBO_MAPPING_RESPONSE_FILENAME, with QBOMappingResponse.xml as
 * the default. Prepare sets the ready status before it checks the result, so the status is set
 * even on failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class QboMappingTask extends BackgroundTask {
  final ResultCallback callback;

  final GUIController controller;

  QboMappingTask(GUIController controller, ResultCallback callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      this.controller.omsService.mapQBODesktopAccountingIds(
          this.controller.currentUser.getUserId(),
          OMSClient.getGeneralSetting("QBO_MAPPING_RESPONSE_FILENAME", "QBOMappingResponse.xml"));
      return null;
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.omsClient.setStatusMessage(
        this.controller.labels.getString("READY_STATUS_MESSAGE"));
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else if (this.callback != null) {
      this.callback.handleSuccess(result);
    }
  }
}
