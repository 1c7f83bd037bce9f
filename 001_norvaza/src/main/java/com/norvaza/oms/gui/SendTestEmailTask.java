/*
 * Sends a test email in the background, passing the sender, recipient, order id, trip id,
 * automated-campaign flag and both the test and regular email configurations from the controller.
 * compute returns null on success and the exception on failure, so prepare re-enables the
 * interface and then either reports the error and calls the error handler, or sets the ready
 * status and calls the success handler with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------************************
class SendTestEmailTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  SendTestEmailTask(GUIController controller, String from, String subject, long orderId,
                    long tripId, boolean forAutomatedCampaign,
                    ResultCallback cb) {
    this.controller = controller;
    fromAddress = from;
    // The constructor parameter named subject is stored as toAddress and sent to the service as
    // its second argument.
    toAddress = subject;
    this.orderId = orderId;
    this.tripId = tripId;
    this.forAutomatedCampaign = forAutomatedCampaign;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // The test configuration is passed before the regular email configuration; both are read
      // from the controller when compute runs.
      controller.omsService.sendTestEmail(fromAddress, toAddress, orderId,
              tripId, forAutomatedCampaign, controller.getTestEmailConfig(), controller.getEmailConfig());
      return null;
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(null);
    }
  }

  final String fromAddress;
  final String toAddress;
  final long orderId;
  final long tripId;
  final boolean forAutomatedCampaign;
  final ResultCallback callback;
  final GUIController controller;
}
