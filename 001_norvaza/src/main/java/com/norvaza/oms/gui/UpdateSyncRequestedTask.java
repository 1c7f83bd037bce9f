/*
 * Sets or clears a sync-requested marker identified by two ids and an optional third id, with a
 * description, and reports the outcome to a required callback. compute returns null on success or
 * the caught exception. prepare restores the ready status and re-enables the interface, then calls
 * handleError after the controller's handling, or handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateSyncRequestedTask extends BackgroundTask {

    final long primaryId;
    final long secondaryId;
    final Long optionalId;
    final String description;
    final boolean requested;
    final ResultCallback handler;
    final GUIController controller;

    UpdateSyncRequestedTask(GUIController controller, long primaryId, long secondaryId, Long optionalId,
                            String description, boolean requested, ResultCallback handler) {

      this.controller = controller;
      this.primaryId = primaryId;
      this.secondaryId = secondaryId;
      this.optionalId = optionalId;
      this.description = description;
      this.requested = requested;
      this.handler = handler;

    }

    @Override
    public Object compute() {

      try {
        // optionalId is a boxed Long and is passed as given, null included; the current user's id
        // is inserted before the description.
        controller.omsService.updateSyncRequested(primaryId, secondaryId, optionalId,
            controller.getCurrentUser().getUserId(), description, requested);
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
