/*
 * Saves a trip's SMS configuration, its sending number id (possibly null) and parent trip id,
 * through the service. It then copies both values onto the trip held in global settings and passes
 * that trip to the callback. Failures are reported and passed to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class TripSmsConfigUpdateTask extends BackgroundTask {
  final Trip trip;
  final Long smsSendingNumberId;
  final long parentTripId;
  final ResultCallback callback;

  final GUIController controller;

  TripSmsConfigUpdateTask(
      GUIController controller,
      Trip trip,
      Long smsSendingNumberId,
      long parentTripId,
      ResultCallback callback) {
    this.controller = controller;
    this.trip = trip;
    this.smsSendingNumberId = smsSendingNumberId;
    this.parentTripId = parentTripId;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      this.controller.omsService.updateTripSmsConfiguration(
          this.trip, this.smsSendingNumberId, this.parentTripId);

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

      // The trip is looked up again by item id, so the callback gets the global settings instance
      // rather than the one passed in.
      var trip = this.controller.globalSettings.getTrip(this.trip.getItemId());

      // A null id clears the trip's number instead of failing on unboxing; both ids are narrowed
      // to int.
      trip.setSmsSendingNumberId(
          this.smsSendingNumberId != null ? this.smsSendingNumberId.intValue() : null);
      trip.setSmsParentTripId((int) this.parentTripId);

      this.callback.handleSuccess(trip);
    }
  }
}
