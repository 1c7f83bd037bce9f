package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.gui.OMSClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Extension of QueryAttributeTableModel for displaying trip attributes. For users other than the Super User,
 * trips not monitored by the current user are filtered out.
 */
public class MonitoredTripsTableModel extends QueryAttributeTableModel {

   public MonitoredTripsTableModel(ResourceBundle bundle, CompositeQuery query) {
      super(bundle, query);
   }

   /**
    * Gets the trips. Since Super User has access to all trips, returns a complete set of trips if current user is Super User
    *
    * @return the trips
    */
   public Set getTrips() {
      Set trips = null;
      if (!OMSClient.getCurrentUser().isSuperUser()) {
         final Set monitoredLocationIds = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();
         trips = settings.getMonitoredTrips(monitoredLocationIds);
      }
      // For Super User, return all trips defined
      else {
         trips = settings.getTrips();
      }
      return trips;
   }

   /**
    * Sub-Class Function. Made certain parameters non-editable, based off of access restrictions.
    *
    * @param rowIndex    Row Index
    * @param columnIndex Column Index
    * @return TRUE if cell should be editable.
    */
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Same base rule as QueryAttributeTableModel. Rows whose template type is 117 are treated as
      // trips.
      boolean editable = columnIndex == 0;
      if (!editable && parameters != null && rowIndex < parameters.length) {
         int op = getParameter(rowIndex).getSelectedOperatorId();
         editable = columnIndex == 1 || (columnIndex == 2
                 && op != 6 && op != 7 && op != 8 && op != 9);
      }
      final AttributeOrParameter parameter = this.getParameter(rowIndex);
      boolean isTrip = parameter != null && parameter.getTemplate() != null && parameter.getTemplate().getType() == 117;

      // For non-super users, a trip row keeps only its operator and value columns editable.
      if (isTrip && !OMSClient.getCurrentUser().isSuperUser() && (columnIndex != 1) && (columnIndex != 2)) {
         editable = false;
      }

      return editable;
   }

   public boolean isRowRemovable(int row) {
      boolean removable = false;
      if (parameters != null && row < parameters.length) {
         AttributeOrParameter parameter = this.getParameter(row);
         boolean isTrip = parameter != null && parameter.getTemplate() != null && parameter.getTemplate().getType() == 117;
         // Non-super users cannot remove trip rows; all other rows stay removable.
         removable = OMSClient.getCurrentUser().isSuperUser() || !isTrip;
      }
      return removable;
   }

   public AttributeOrParameter getParameter(int row) {
      AttributeOrParameter p = null;
      if (parameters != null && row < parameters.length) {
         p = super.getParameter(row);
      }

      // For non-super users, reading a trip parameter changes it in place, so every call alters
      // the query's data. With operator 6, unmonitored trips are dropped from the collection
      // value; otherwise a single unmonitored trip value is cleared.
      if (p != null && p.getTemplate().getType() == 117 && !OMSClient.getCurrentUser().isSuperUser()) {
         Set monitoredShedulingLocationIds = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();
         Set monitoredTripIds = settings.getTripIdsByLocationIds(monitoredShedulingLocationIds);

         if (p.getCollectionValue() != null && p.getSelectedOperatorId().intValue() == 6) {
            List trips = new ArrayList();
            for (Object o : p.getCollectionValue()) {
               Trip trip = (Trip) o;
               boolean tripIsMonitored = monitoredTripIds.contains(trip.getItemId());
               if (tripIsMonitored) {
                  trips.add(trip);
               }
            }
            Collections.sort(trips);
            p.setCollectionValue(new HashSet(trips));
         } else if (p.getValue() != null && !monitoredTripIds.contains(((Trip) p.getValue()).getItemId())) {
            p.setValue(null); // null the value of an attribute or parameter if it is not monitored by the current user

         }


      }

      return p;
   }
}
