/*
 * Changes the approved and posted status of a list of manual entries through the OMS service and
 * reports the outcome to a required callback. compute returns null on success or the caught
 * exception. prepare restores the ready status and re-enables the interface, then calls
 * handleError after the controller's handling, or handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdateManualEntryStatusTask extends BackgroundTask {

    final List entries;
    final boolean approved;
    final boolean posted;
    final ResultCallback handler;
    final GUIController controller;

    UpdateManualEntryStatusTask(GUIController controller, List entries, boolean approved, boolean posted,
                                ResultCallback handler) {

      this.controller = controller;
      this.entries = entries;
      this.approved = approved;
      this.posted = posted;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // The current user's id is passed with the entries, ahead of the two status flags.
        controller.omsService.updateManualEntryStatus(entries, controller.getCurrentUser().getUserId(), approved, posted);
      } catch (Exception ex) {
        return ex;
      }

      return null;

    }

    @Override
    public void prepare() {

      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      if (result instanceof Exception) {

        controller.handleException((Exception)result);
        handler.handleError();

      } else {
        handler.handleSuccess(result);

      }

    }

}
