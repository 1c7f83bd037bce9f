/*
 * Sends video conference instructions for a trip and client to the given email addresses and phone
 * numbers in one service call. The call returns nothing, so success reaches the callback as null.
 * Failures are reported to the controller only, and the callback is not told of them.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.util.List;

class VideoConferenceInstructionsSendTask extends BackgroundTask {
  final List emailAddresses;
  final List phoneNumbers;
  final Trip trip;
  final TargetedClientInformation clientInformation;
  final VideoConferenceSession videoSession;
  final ResultCallback callback;

  final GUIController controller;

  VideoConferenceInstructionsSendTask(
      GUIController controller,
      List emailAddresses,
      List phoneNumbers,
      Trip trip,
      TargetedClientInformation clientInformation,
      VideoConferenceSession videoSession,
      ResultCallback callback) {
    this.controller = controller;
    this.emailAddresses = emailAddresses;
    this.phoneNumbers = phoneNumbers;
    this.trip = trip;
    this.clientInformation = clientInformation;
    this.videoSession = videoSession;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // All recipients and session details go in one request, and whether either list may be empty
      // is up to the service.
      this.controller.omsService.sendVideoConferenceInstructions(
          this.emailAddresses,
          this.phoneNumbers,
          this.trip,
          this.clientInformation,
          this.videoSession);

      return null;
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    // With no handleError call here, the callback hears only of success.
    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
