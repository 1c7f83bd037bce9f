/*
 * Asks the OMS service for customer synchronization messages as a background task and hands them
 * to an optional callback. compute returns the messages or the caught exception. prepare restores
 * the ready status, re-enables the interface, then passes an exception to the controller or the
 * messages to the handler if one was given.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CustomerSyncMessagesTask extends BackgroundTask {

    final ResultCallback handler;
    final GUIController controller;

    CustomerSyncMessagesTask(GUIController controller, ResultCallback handler) {

      this.controller = controller;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        return controller.omsService.generateCustomerSynchronizationMessages();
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
