/*
 * Creates or updates a third party email through the service, stores the returned id on the same
 * object as its item id, and returns that object. On success prepare updates global settings
 * before setting the ready status and calling back; failures are reported and passed to
 * handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ThirdPartyEmailSaveTask extends BackgroundTask {
  final ThirdPartyEmail thirdPartyEmail;
  final ResultCallback callback;

  final GUIController controller;

  ThirdPartyEmailSaveTask(GUIController controller, ThirdPartyEmail e, ResultCallback callback) {
    this.controller = controller;
    this.thirdPartyEmail = e;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // save and return created or modified object
      var thirdPartyEmailId =
          this.controller.omsService.createOrUpdateThirdPartyEmail(this.thirdPartyEmail);

      // The passed-in object is changed in place, so the caller's reference carries the id after
      // success.
      this.thirdPartyEmail.setItemId(thirdPartyEmailId);

      return this.thirdPartyEmail;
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
      this.controller.globalSettings.updateThirdPartyEmail(this.thirdPartyEmail);

      // Global settings were updated just above, only on success, so a failed save leaves them
      // unchanged.
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
