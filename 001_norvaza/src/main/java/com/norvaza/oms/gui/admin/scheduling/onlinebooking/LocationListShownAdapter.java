/*
 * When the attached component is shown, rebuilds the panel's location table from the panel's
 * loaded SchedulingLocation entities. Only locations whose trip id appears in the panel's online
 * trip id list are kept.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

class LocationListShownAdapter extends ComponentAdapter
{
    final LocationAvailabilityWizardPanel panel;

    LocationListShownAdapter(LocationAvailabilityWizardPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent componentEvent)
    {
        List<Long> onlineTripIds = panel.getOnlineTripIds();
        List<SchedulingLocation> onlineLocations = new ArrayList<SchedulingLocation>();
        // The cast through a raw List gives the loop its element type; an entry of another class
        // would throw ClassCastException at this loop.
        for(SchedulingLocation location : (List<SchedulingLocation>)(List)panel.entities.get(SchedulingLocation.class))
        {
            // The trip id is boxed to Long so contains compares with Long.equals; trip id 7
            // matches only if 7L is in the list.
            if(onlineTripIds.contains(Long.valueOf(location.getTripId())))
            {
                onlineLocations.add(location);
            }
        }
        panel.locationModel.setLocations(onlineLocations);
    }
}
