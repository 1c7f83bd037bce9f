/*
 * Saves edited online booking settings through one service call: a map of changed entities, the
 * sending email and the booking URL. compute also decides whether to send a locale, then updates
 * the cached locale and sending email. It returns null on success or the caught exception. On
 * success prepare copies each changed Trip, SchedulingLocation, SchedulingEventType and User into
 * the global settings cache and refreshes the scheduling panel, then calls handleSuccess with
 * null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.List;
import java.util.Map;

class SaveOnlineBookingSettingsTask extends BackgroundTask
{
    /**
     * Keyed by entity class. prepare iterates the lists under Trip, SchedulingLocation,
     * SchedulingEventType and User, so each of those keys must map to a list, even an empty one,
     * because a for-each over null throws.
     */
    final Map changedEntities;
    final SendingEmail sendingEmail;
    final String bookingUrl;
    final ResultCallback callback;
    final GUIController controller;
    
    SaveOnlineBookingSettingsTask(GUIController gc, Map ce, SendingEmail se, String bookingUrl, ResultCallback ct)
    {
        controller = gc;
        changedEntities = ce;
        sendingEmail = se;
        this.bookingUrl = bookingUrl;
        callback = ct;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // dbLocale stays null unless the cache has no online booking locale and the default
            // country's locale is not en_US. For example, a default country with locale fr_CA
            // gives dbLocale fr_CA, while en_US or no default country leaves it null.
            String dbLocale = null;
            //Only pass in a locale value if no online booking locale has been set yet
            if(controller.globalSettings.getOnlineBookingLocale() == null)
            {
                Country c = controller.globalSettings.getDefaultCountry();
                if(c != null && !c.getLocale().equals("en_US"))
                    dbLocale = c.getLocale();
            }
            controller.omsService.updateOnlineBookingSettings(changedEntities, sendingEmail, bookingUrl, dbLocale);
            // The cached locale is filled in only after the service call succeeds, and only when
            // it was empty and a locale was sent.
            if(controller.globalSettings.getOnlineBookingLocale() == null && dbLocale != null)
                controller.globalSettings.setOnlineBookingLocale(dbLocale);
            controller.globalSettings.updateSendingEmail(sendingEmail);
            // Null means success here; prepare still takes the success branch because null is not
            // an Exception.
            return null;
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if(result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            
            //Trips
            for(Trip t : (List<Trip>)changedEntities.get(Trip.class))
                controller.globalSettings.updateGenericListItem(t);
            
            //Scheduling locations
            for(SchedulingLocation l : (List<SchedulingLocation>)changedEntities.get(SchedulingLocation.class))
            {
                // Removing before adding replaces the cached entry equal to l with the edited
                // instance.
                controller.globalSettings.getSchedulingLocations().remove(l);
                controller.globalSettings.getSchedulingLocations().add(l);
            }
            // Refreshed once, after all locations, using only the current user's monitored
            // location ids.
            controller.schedulingPanel.setSchedulingLocations(controller.globalSettings.getMonitoredLocations(
                controller.currentUser.getMonitoredSchedulingLocationIds()), true);
            
            
            //Event types
            for(SchedulingEventType et : (List<SchedulingEventType>)changedEntities.get(SchedulingEventType.class))
            {
                controller.globalSettings.getSchedulingEventTypes().remove(et);
                controller.globalSettings.getSchedulingEventTypes().add(et);
                // Unlike locations, the panel's event types are refreshed inside the loop, once
                // per changed event type.
                controller.schedulingPanel.setEventTypes(controller.globalSettings.getSchedulingEventTypes(), true);
            }
            
            //Users
            for(User c : (List<User>)changedEntities.get(User.class))
            {
                controller.globalSettings.getBranchUsers().remove(c);
                controller.globalSettings.getBranchUsers().add(c);
                // The user's scheduling calendar is swapped the same way, so the cached calendars
                // match the edited user.
                controller.globalSettings.getSchedulingCalendars().remove(c.getSchedulingCalendar());
                controller.globalSettings.getSchedulingCalendars().add(c.getSchedulingCalendar());
            }
            
            callback.handleSuccess(result);
        }
    }
}
