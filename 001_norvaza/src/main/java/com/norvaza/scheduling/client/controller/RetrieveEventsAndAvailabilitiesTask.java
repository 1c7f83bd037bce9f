/*
 * Fetches events and availabilities together for one location or for all visible ones, then splits
 * the result. construct resolves the location ids from the logged-on user, calls retrieveEvents
 * with the range, categories and flags, and keeps the controller state at 1 until finally resets
 * it to 0. finished separates the returned set by type. Events are converted to activities and
 * merged into the controller. Availabilities are handed to the main panel as decorators,
 * controlled by decorateAvailabilities.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class RetrieveEventsAndAvailabilitiesTask extends BackgroundTask
{
    final long locationId;
    final Calendar startDate;
    final Calendar endDate;
    final Collection eventCategories;
    final boolean includeInactive;
    final boolean showRecurring;
    final boolean decorateAvailabilities;
    final BlueprintSchedulingController controller;

    RetrieveEventsAndAvailabilitiesTask(final BlueprintSchedulingController controller, final long locationId, final Calendar startDate, final Calendar endDate, final Collection eventCategories, final boolean includeInactive, final boolean showRecurring, final boolean decorateAvailabilities) {
        this.controller = controller;
        this.locationId = locationId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.eventCategories = eventCategories;
        this.includeInactive = includeInactive;
        this.showRecurring = showRecurring;
        this.decorateAvailabilities = decorateAvailabilities;
    }

    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(1);
            // Filled according to locationId below, then passed to the service as the location
            // filter.
            final Set locationIds = new HashSet();
            final User loggedOnUser = SchedulingMainPanel.getInstance().getLoggedOnUser();
            // A location id of 0 means all locations visible to the logged-on user
            if (this.locationId == 0L) {
                // A non-super user gets only the locations they monitor. A super user gets every
                // scheduling location the main panel knows.
                if (!loggedOnUser.isSuperUser()) {
                    locationIds.addAll(loggedOnUser.getMonitoredSchedulingLocationIds());
                }
                else {
                    SchedulingMainPanel.getInstance().getSchedulingLocations().forEach(schedulingLocation -> locationIds.add(schedulingLocation.getLocationId()));
                }
            }
            else {
                // The long id is narrowed to int to match the set's element type used in the other
                // branches.
                locationIds.add((int)this.locationId);
            }
            // The returned set mixes EventInformation and SchedulingAvailability objects. finished
            // splits them.
            return this.controller.service.retrieveEvents(this.startDate, this.endDate, this.eventCategories, this.includeInactive, this.showRecurring, locationIds);
        }
        catch (Exception e) {
            return e;
        }
        finally {
            BlueprintSchedulingController.setControllerState(0);
        }
    }

    @Override
    public void finished() {
        final Object value = this.getValue();
        if (value instanceof Exception) {
            this.controller.handleException((Exception)value);
        }
        else {
            final Set<EventInformation> events = new HashSet<EventInformation>();
            final Set<SchedulingAvailability> availabilities = new HashSet<SchedulingAvailability>();
            // Any element that is not a SchedulingAvailability is cast to EventInformation, so the
            // service result must contain only those two types.
            for (final Object obj : (Set)value) {
                if (obj instanceof SchedulingAvailability) {
                    availabilities.add((SchedulingAvailability)obj);
                }
                else {
                    events.add((EventInformation)obj);
                }
            }
            try {
                // Only events become activities. eventCategories is the fourth argument here,
                // where the availability task passes location ids.
                this.controller.mergeActivities(this.startDate, this.endDate, ActivityFactory.createActivities(SchedulingMainPanel.getInstance().getTimezone(), events), this.eventCategories);
            }
            catch (Exception e) {
                // A conversion or merge failure is reported here and does not stop the decorators
                // from being set below.
                this.controller.handleException(e);
            }
            // Availabilities are always passed on, even when empty. The flag decides how the main
            // panel uses them.
            SchedulingMainPanel.getInstance().setAvailabilityDecorators(availabilities, this.decorateAvailabilities);
        }
    }
}
