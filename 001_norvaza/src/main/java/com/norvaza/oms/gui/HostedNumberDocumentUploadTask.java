/*
 * Uploads a map of documents for a hosted number order tied to an SMS sending number, with no
 * local model update afterwards. Prepare re-enables the interface, then either reports the error
 * and calls handleError, or sets the ready status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.HashMap;

class HostedNumberDocumentUploadTask extends BackgroundTask {
  final String orderId;
  final HashMap documents;
  final SmsSendingNumber smsSendingNumber;
  final ResultCallback callback;

  final GUIController controller;

  HostedNumberDocumentUploadTask(
      GUIController controller,
      String orderId,
      HashMap documents,
      SmsSendingNumber smsSendingNumber,
      ResultCallback callback) {
    this.controller = controller;
    this.orderId = orderId;
    this.documents = documents;
    this.smsSendingNumber = smsSendingNumber;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      this.controller.omsService.uploadHostedNumberOrderDocuments(
          this.orderId, this.documents, this.smsSendingNumber);

      // The upload returns nothing, so null marks success here.
      return null;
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
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      // null is passed explicitly; since the result is null on success, this is the same as
      // passing the result.
      this.callback.handleSuccess(null);
    }
  }
}
