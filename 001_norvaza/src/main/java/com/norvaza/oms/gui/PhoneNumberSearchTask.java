/*
 * Searches for available phone numbers by calling TelnyxNumberProvisioningEngine directly with the
 * API key from global settings, not through omsService. The search criteria and exactMatch are
 * passed on as given. Whatever the search returns goes to the callback, and any exception is
 * reported and then signalled with handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.SmsNumberProvisioningException;
import com.norvaza.oms.common.sms.telnyx.TelnyxNumberProvisioningEngine;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class PhoneNumberSearchTask extends BackgroundTask {
  final String areaCode;
  final String locality;
  final String region;
  final String rateCenter;
  final String numberType;
  final String features;
  final boolean exactMatch;
  final ResultCallback callback;

  final GUIController controller;

  PhoneNumberSearchTask(
      GUIController controller,
      String areaCode,
      String locality,
      String region,
      String rateCenter,
      String numberType,
      String features,
      boolean exactMatch,
      ResultCallback callback) {
    this.controller = controller;
    this.areaCode = areaCode;
    this.locality = locality;
    this.region = region;
    this.rateCenter = rateCenter;
    this.numberType = numberType;
    this.features = features;
    this.exactMatch = exactMatch;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // The key is read when compute runs, not when the task is built, so a key changed in between
      // is the one used.
      return TelnyxNumberProvisioningEngine.searchNumbers(
          this.controller.globalSettings.getTelnyxApiKey(),
          this.areaCode,
          this.locality,
          this.region,
          this.rateCenter,
          this.numberType,
          this.features,
          this.exactMatch);
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    // Both failure branches do the same work; a provisioning exception is only cast to its own
    // type before it is handled.
    if (result instanceof SmsNumberProvisioningException) {
      var e = (SmsNumberProvisioningException) result;

      this.controller.handleException(e);
      this.callback.handleError();
    } else if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
      this.callback.handleError();
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
