/*
 * Loads targeted client information for one branch and delivers it to a required callback. compute
 * sets a busy status message and returns either the information set or the caught exception.
 * prepare re-enables the interface and calls handleError or handleSuccess to match.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientInformationTask extends BackgroundTask {

    final Branch branch;
    /**
     * Must not be null, because prepare calls it on both the error path and the success path
     * without a check.
     */
    final ResultCallback handler;
    final GUIController controller;

    ClientInformationTask(GUIController controller, Branch branch, ResultCallback handler) {

      this.controller = controller;
      this.branch = branch;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
        return controller.omsService.getClientInformation(branch);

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

        TargetedClientInformationSet tcis = (TargetedClientInformationSet)getResult();
        // The ready status is restored only on the success path.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        handler.handleSuccess(tcis);

      }

    }

}
