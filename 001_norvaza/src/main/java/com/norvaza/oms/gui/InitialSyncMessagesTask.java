/*
 * Asks the OMS service for initial synchronization messages and hands them to an optional
 * callback. compute returns the messages or the caught exception. prepare restores the ready
 * status and re-enables the interface before it branches.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class InitialSyncMessagesTask extends BackgroundTask {

    final ResultCallback handler;
    final GUIController controller;

    InitialSyncMessagesTask(GUIController controller, ResultCallback handler) {

      this.controller = controller;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // The flag passed is whether the QBO_MAPPING_REQUEST_FILENAME general setting, which
        // defaults to null when unset, names a US mapping file according to OMSUtil.
        return controller.omsService.generateInitialSynchronizationMessages(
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
