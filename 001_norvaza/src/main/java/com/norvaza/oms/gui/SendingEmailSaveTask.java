/*
 * Creates or updates a sending email through the service, writes the returned id back onto the
 * same object and returns that object. On success prepare also updates the entry in global
 * settings before calling back; failures are reported and passed to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SendingEmailSaveTask extends BackgroundTask {
  final SendingEmail sendingEmail;
  final ResultCallback callback;

  final GUIController controller;

  SendingEmailSaveTask(GUIController controller, SendingEmail e, ResultCallback callback) {
    this.controller = controller;
    this.sendingEmail = e;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // save and return created or modified object
      var sendingEmailId = this.controller.omsService.createOrUpdateSendingEmail(this.sendingEmail);

      // The caller's own instance is changed here, so after success it carries the id even without
      // reading the callback value.
      this.sendingEmail.setSendingEmailId(sendingEmailId);

      return this.sendingEmail;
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
      this.callback.handleError();
    } else {
      // update the local model with the saved object
      this.controller.globalSettings.updateSendingEmail(this.sendingEmail);

      // The model was updated just above, only on success, so a failed save leaves global settings
      // unchanged.
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
