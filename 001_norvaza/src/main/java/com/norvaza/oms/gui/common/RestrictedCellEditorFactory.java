package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Cell editor factory restricting attribute templates and trips for users who are not super users
 */
public class RestrictedCellEditorFactory extends CellEditorFactory
{

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.CellEditorFactory#getAttributeTemplates()
     */
    @Override
    protected List getAttributeTemplates()
    {
        // Declare and initialize a list of query enumerations
        List attributeTemplates = null;

        // If this is not a super user
        if (!OMSClient.getCurrentUser().isSuperUser())
        {
            // Create a list of query attribute templates
            attributeTemplates = new ArrayList<QueryAttributeTemplate>();

            // Iterate over the system wide list of query attribute templates
            for (QueryAttributeTemplate currentTemplate : marketingConfig
                    .getAttributeTemplates())
            {
                // If this is not a trip attribute
                if (currentTemplate.getType() != CellDataTypes.typeTrip)
                {
                    // Add it to the list
                    attributeTemplates.add(currentTemplate);
                }
            }
        }
        else
        {
            // Use all query attribute templates
            attributeTemplates = marketingConfig.getAttributeTemplates();
        }

        // Return the list of query attribute templates
        return attributeTemplates;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.CellEditorFactory#getTrips()
     */
    @Override
    protected Set getTrips()
    {
        // Declare and initialize the trip set
        Set trips = null;

        // If this is not a super user
        if (!OMSClient.getCurrentUser().isSuperUser())
        {
            // Get the set of monitored scheduling locations
            Set monitoredSchedulingLocationIds = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();

            // Create the set of trips
            trips = new HashSet<Trip>();

            // Iterate over the set of monitored locations
            for (SchedulingLocation currentLocation : settings
                    .getMonitoredLocations(monitoredSchedulingLocationIds))
            {
                // Get the trip associated to the currently iterated location
                Trip currentTrip = settings.getTrip(currentLocation.getTripId());

                // Skip the trip with id 2
                if (currentLocation.getTripId() != 2)
                {
                    // Add the trip
                    trips.add(currentTrip);
                }
            }
        }
        else
        {
            // Use all trips
            trips = settings.getTrips();
        }

        // Return the list of trips
        return trips;
    }

} // End of RestrictedCellEditorFactory class
