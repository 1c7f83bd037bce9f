package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Retrieves events in a date range for the given users and for one location or for every location
 * the user may see.
 */
class AppointmentsRetrieveTask extends BackgroundTask {
  final long locationId;
  final Calendar startDate;
  final Calendar endDate;
  final Collection userIds;
  final boolean includeAll;
  final boolean includeDetails;
  final ResultCallback callback;

  final GUIController controller;

  AppointmentsRetrieveTask(
      GUIController controller,
      long locationId,
      Calendar startDate,
      Calendar endDate,
      Collection userIds,
      boolean includeAll,
      boolean includeDetails,
      ResultCallback callback) {
    this.controller = controller;
    this.locationId = locationId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.userIds = userIds;
    this.includeAll = includeAll;
    this.includeDetails = includeDetails;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // if location is "All", we will need to build a collection of all location ids depending on whether
      // our current user is restricted to their monitored locations or has full access (top-level)
      Set locationIds = new HashSet<>();

      // A locationId of 0 means "All".
      if (this.locationId == 0) {
        // A non-super user with no monitored locations produces an empty set, and that empty set
        // is still sent to retrieveEvents.
        if (!this.controller.currentUser.isSuperUser()) {
          // if not super user, restrict to the monitored locations set up in the User
          locationIds.addAll(this.controller.currentUser.getMonitoredSchedulingLocationIds());
        } else {
          // For a super user, the location list comes from the scheduling main panel, not from the
          // user record.
          SchedulingMainPanel mainPanel = SchedulingMainPanel.getInstance();

          // Super user can access all locations
          mainPanel
              .getSchedulingLocations()
              .forEach(location -> locationIds.add(location.getLocationId()));
        }
      } else {
        // The cast boxes the id as an Integer, not a Long. A Long 5 would not equal an Integer 5
        // in this set.
        locationIds.add((int) this.locationId);
      }

      // The start and end dates and the user ids are passed through unchanged.
      return this.controller.omsService.retrieveEvents(
          this.startDate,
          this.endDate,
          this.userIds,
          this.includeAll,
          this.includeDetails,
          locationIds);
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

      this.controller.log.info("Appointments retrieved.");

      this.callback.handleSuccess(result);
    }
  }
}
