/*
 * Loads all sending emails and passes them unchanged to the callback without touching global
 * settings. On failure the exception is reported and handleError is called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SendingEmailsLoadTask extends BackgroundTask {
  final ResultCallback callback;

  final GUIController controller;

  SendingEmailsLoadTask(GUIController controller, ResultCallback callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // return all sending emails
      return this.controller.omsService.retrieveSendingEmails();
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
      // handleError follows handleException, so the caller learns of the failure after the
      // controller has reported it.
      this.callback.handleError();
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
