/*
 * Creates an SMS sending number through the service with four option maps and an optional trip id,
 * then updates local state from the returned number. On success the number is appended to the
 * global settings list. When a trip id was given, that trip's SMS sending number id is set to the
 * number's item id, and the callback then gets the number. Exceptions of either kind are reported
 * and signalled with handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.SmsNumberProvisioningException;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.HashMap;

class SmsSendingNumberCreationTask extends BackgroundTask {
  final SmsSendingNumber smsSendingNumber;
  /**
   * Boxed so that null can mean no trip is to be linked.
   */
  final Long tripId;
  final HashMap configMap;
  final HashMap extraMap;
  final HashMap metadataMap;
  final HashMap optionsMap;
  final ResultCallback callback;

  final GUIController controller;

  SmsSendingNumberCreationTask(
      GUIController controller,
      SmsSendingNumber smsSendingNumber,
      Long tripId,
      HashMap configMap,
      HashMap extraMap,
      HashMap metadataMap,
      HashMap optionsMap,
      ResultCallback callback) {
    this.controller = controller;
    this.smsSendingNumber = smsSendingNumber;
    this.tripId = tripId;
    this.configMap = configMap;
    this.extraMap = extraMap;
    this.metadataMap = metadataMap;
    this.optionsMap = optionsMap;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      return this.controller.omsService.createSmsSendingNumber(
          this.smsSendingNumber,
          this.tripId,
          this.configMap,
          this.extraMap,
          this.metadataMap,
          this.optionsMap);
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof SmsNumberProvisioningException) {
      var e = (SmsNumberProvisioningException) result;

      this.controller.handleException(e);
      this.callback.handleError();
    } else if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
      this.callback.handleError();
    } else {
      // Any non-exception result is taken as an SmsSendingNumber; its item id is read here for the
      // trip link below.
      var number = (SmsSendingNumber) result;
      long itemId = number.getItemId();

      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));

      // make sure we add the number to our model
      this.controller.globalSettings.getSmsSendingNumbers().add(number);

      // if we have a tripId passed in, set the smsSendingNumberId on the Trip as well
      if (this.tripId != null) {
        // The long item id is narrowed to int, so an id of 2147483648 would become -2147483648.
        // getTrip must find this trip in global settings.
        this.controller.globalSettings.getTrip(this.tripId).setSmsSendingNumberId((int) itemId);
      }

      this.callback.handleSuccess(number);
    }
  }
}
