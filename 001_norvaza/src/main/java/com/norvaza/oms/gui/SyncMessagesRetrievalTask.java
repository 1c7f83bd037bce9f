/*
 * Retrieves synchronization messages from the OMS service, shaped by three client settings, and
 * hands them to an optional callback. compute returns the messages or the caught exception.
 * prepare restores the ready status and re-enables the interface before it branches, and on
 * failure it only calls the controller's exception handling.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SyncMessagesRetrievalTask extends BackgroundTask {

    final ResultCallback handler;
    final GUIController controller;

    SyncMessagesRetrievalTask(GUIController controller, ResultCallback handler) {

      this.controller = controller;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // The service receives the QB_MAPPING_FILENAME setting as is (null when unset), the
        // hearing-clinic flag, and whether the QBO mapping request file is a US mapping file.
        return controller.omsService.retrieveSynchronizationMessages(
            OMSClient.getGeneralSetting("QB_MAPPING_FILENAME", (String)null),
            OMSClient.isHearingClinic(),
            OMSUtil.isUSMappingFile(OMSClient.getGeneralSetting("QBO_MAPPING_REQUEST_FILENAME",
                (String)null)));
      } catch (Exception ex) {
        return ex;
      }

    }

    @Override
    public void prepare() {

      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      if (result instanceof Exception) {
        controller.handleException((Exception)result);
      } else if (handler != null) {
        handler.handleSuccess(result);
      }

    }

}
