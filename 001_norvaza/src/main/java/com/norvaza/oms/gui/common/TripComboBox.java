/*
 * Combo box listing the Trip objects a user may pick, sorted by Trip's natural order and
 * optionally headed by an "all" entry with item id 0 and the localised ALL_LOCATION_LABEL. Trips
 * come from an explicit id list or from the scheduling locations the user monitors, plus trip 2
 * when the settings are not the full version. In the constructors that take a user, currentUser
 * must be non-null even when globalSettings is null, because the privilege check runs regardless.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class TripComboBox extends JComboBox {

    public TripComboBox() {
    }

    public TripComboBox(User currentUser, GlobalSettings globalSettings, boolean canSelectAll) {
        this(currentUser, globalSettings, canSelectAll, null);
    }

    public TripComboBox(User currentUser, GlobalSettings globalSettings, boolean canSelectAll, List<Long> items) {
        this();

        List<Trip> selectableTrips = new ArrayList<Trip>();
        if (globalSettings != null) {
            // A null or empty id list falls back to the trips of the monitored locations.
            // Duplicates are not removed, so two locations on one trip list it twice.
            if (items != null && !items.isEmpty()) {
                for (Long id : items) {
                    selectableTrips.add(globalSettings.getTrip(id.longValue()));
                }
            } else {
                for (Integer i : (Set<Integer>) (Set) currentUser.getMonitoredSchedulingLocationIds()) {
                    selectableTrips.add(globalSettings.getTrip(globalSettings.getSchedulingLocation(i.intValue()).getTripId()));
                }
            }
            if (!globalSettings.isFullVersion()) {
                selectableTrips.add(globalSettings.getTrip(2L));
            }
        }
        Collections.sort(selectableTrips);

        // Added after sorting so the entry stays first. It needs privilege 18, a non-empty list
        // and canSelectAll.
        if (currentUser.hasPrivilege(18L) && !selectableTrips.isEmpty() && canSelectAll) {
            Trip all = new Trip();
            all.setItemId(0L);
            all.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
            selectableTrips.add(0, all);
        }
        setModel(new DefaultComboBoxModel(selectableTrips.toArray()));
    }

    public TripComboBox(User currentUser, GlobalSettings globalSettings, boolean canSelectAll, boolean onlyBillingTrips) {
        this();
        List<Trip> tripList = new ArrayList<Trip>();
        if (globalSettings != null) {
            for (Integer i : (Set<Integer>) (Set) currentUser.getMonitoredSchedulingLocationIds()) {
                Trip t = globalSettings.getTrip(globalSettings.getSchedulingLocation(i).getTripId());
                // With onlyBillingTrips, a trip is kept only when its id matches its billing trip
                // id: trip 5 billed to 5 stays, while trip 7 billed to 5 is dropped. Otherwise
                // every monitored trip is kept.
                if (t.getItemId() == t.getBillingTripId() || !onlyBillingTrips) {
                    tripList.add(t);
                }
            }

            if (!globalSettings.isFullVersion()) {
                tripList.add(globalSettings.getTrip(2L));
            }
        }

        Collections.sort(tripList);
        if (currentUser.hasPrivilege(18L) && !tripList.isEmpty() && canSelectAll) {
            Trip all = new Trip();
            all.setItemId(0L);
            all.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
            tripList.add(0, all);
        }
        setModel(new DefaultComboBoxModel(tripList.toArray()));
    }
}
