/*
 * Fetches the transaction synchronization list and hands it to an optional callback. compute
 * returns the list or the caught exception. prepare restores the ready status, re-enables the
 * interface, then passes the exception to the controller or the list to the handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class TransactionSyncListTask extends BackgroundTask {

    final boolean forceRefresh;
    final ResultCallback handler;
    final GUIController controller;

    TransactionSyncListTask(GUIController controller, boolean forceRefresh, ResultCallback handler) {

      this.controller = controller;
      this.forceRefresh = forceRefresh;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // forceRefresh is passed through as given; the second argument is always true here.
        return controller.omsService.retrieveTransactionSynchronizationList(forceRefresh, true);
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
