/*
 * Moves a set of events to one provider and location in a single bulk service call, passing the
 * override flag along. The call returns nothing, so after success prepare refreshes the main
 * scheduling calendar itself before calling back with null. Failures go to the controller alone.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Set;

class EventProviderModifyTask extends BackgroundTask {
  final Set eventIds;
  final long providerId;
  final long locationId;
  final boolean overrideFlag;
  final ResultCallback callback;

  final GUIController controller;

  EventProviderModifyTask(
      GUIController controller,
      Set eventIds,
      long providerId,
      long locationId,
      boolean overrideFlag,
      ResultCallback callback) {
    this.controller = controller;
    this.eventIds = eventIds;
    this.providerId = providerId;
    this.locationId = locationId;
    this.overrideFlag = overrideFlag;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // The whole set goes in one request, so the shown code has no per-event outcome to report.
      this.controller.omsService.modifyEventProviderBulk(
          this.eventIds, this.providerId, this.locationId, this.overrideFlag);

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
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));

      // nothing is returned, so refresh the main calendar manually
      var mainPanel = SchedulingMainPanel.getInstance();

      // The refresh runs only on success and before the callback; a failed modify leaves the
      // calendar as it was.
      mainPanel.refreshMainCalendar();

      this.callback.handleSuccess(result);
    }
  }
}
