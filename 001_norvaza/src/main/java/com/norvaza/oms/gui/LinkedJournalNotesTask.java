/*
 * Fetches the journal notes linked between two ids, with or without inactive ones, and delivers
 * them to a required callback. compute returns the notes or the caught exception. prepare
 * re-enables the interface, then calls handleError after the controller's exception handling, or
 * restores the ready status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class LinkedJournalNotesTask extends BackgroundTask {

  final Long entityId;
  final Long linkedId;
  final boolean includeInactive;
  /**
   * Must not be null, because prepare calls it on both paths without a check.
   */
  final ResultCallback handler;
  final GUIController controller;

  LinkedJournalNotesTask(GUIController controller, Long entityId, Long linkedId, boolean includeInactive,
                         ResultCallback handler) {

    this.controller = controller;
    this.entityId = entityId;
    this.linkedId = linkedId;
    this.includeInactive = includeInactive;
    this.handler = handler;

  }

  @Override
  public Object compute() {

    try {

      return controller.omsService.retrieveLinkedJournalNotes(entityId, linkedId, includeInactive);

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

      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      handler.handleSuccess(result);

    }

  }

}
