/*
 * Asks the OMS service for item synchronization messages and hands them to an optional callback.
 * compute returns the messages or the caught exception. prepare restores the ready status and
 * re-enables the interface before it branches.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ItemSyncMessagesTask extends BackgroundTask {

    final ResultCallback handler;
    final GUIController controller;

    ItemSyncMessagesTask(GUIController controller, ResultCallback handler) {

      this.controller = controller;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // Two flags go to the service: whether this client is a hearing clinic, and whether the
        // configured QBO mapping request file, null when unset, is a US mapping file.
        return controller.omsService.generateItemSynchronizationMessages(OMSClient.isHearingClinic(),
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
