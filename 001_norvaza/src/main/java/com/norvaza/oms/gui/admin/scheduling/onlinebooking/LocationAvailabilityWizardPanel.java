/*
 * Wizard page showing scheduling locations in a table, under a banner whose text links to user
 * guide pages. It also reports whether any location of an online-bookable trip lacks availability.
 * The class-keyed entity map passed in supplies both the Trip list and the SchedulingLocation list
 * for that check.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

 public class LocationAvailabilityWizardPanel
     extends ResultPanel
 {
   LocationTableModel locationModel;

   Map entities;

   public LocationAvailabilityWizardPanel(Map map)
   {
     super(new MigLayout("flowy, insets 0, fill"));
     this.entities = map;
     buildLayout();
   }

   private void buildLayout()
   {
     // The banner text holds two placeholder keys, and each is replaced by the URL text stored
     // under the same key in the bundle.
     add(new HtmlBannerPanel(null,
         labels.getString("ONLINE_BOOKING_SETUP_WIZARD_LOCATION_AVAILABILITY_LABEL").replace(
             "USER_GUIDE_URL_SCHEDULING_AVAILABILITY",
             labels.getString("USER_GUIDE_URL_SCHEDULING_AVAILABILITY")).replace(
     "USER_GUIDE_URL_BLOCK_SCHEDULING",
     labels.getString("USER_GUIDE_URL_BLOCK_SCHEDULING")),
     OnlineBookingWizardDialog.INFO_ICON, 7, GuiConstants.titledPaddedBorder,
     GuiConstants.whiteG), "growx");

     JScrollPane trsp = new JScrollPane();
     JTable roomTable = new DataGridTable();
     locationModel = new LocationTableModel(labels);
     roomTable.setModel(locationModel);
     trsp.setViewportView(roomTable);
     add(trsp, "grow");

     this.addComponentListener(new LocationListShownAdapter(this));
   }


   public LocationTableModel getLocationModel()
   {
     return locationModel;
   }

   /**
    * Item ids of trips with online booking enabled, boxed as Long.
    */
   final List getOnlineTripIds()
   {
     List tripIds = new ArrayList();
     for (Trip trip : (List<Trip>)entities.get(Trip.class))
     {
       if (trip.isOnlineBookingEnabled())
       {
           tripIds.add(Long.valueOf(trip.getItemId()));
       }
     }

     return tripIds;
   }

   public boolean hasLocationWithoutAvailability()
   {
     boolean withoutAvail = false;
     List tripIds = getOnlineTripIds();
     // The loop ends at the first such location, because its condition also checks withoutAvail.
     for (Iterator itr = ((List)entities.get(SchedulingLocation.class)).iterator();itr.hasNext() && !withoutAvail;)
     {
       SchedulingLocation loc = (SchedulingLocation)itr.next();
       // Casting the trip id to long boxes it as a Long, matching the list's Long elements; an
       // Integer 5 would never equal a Long 5. For example, trip ids [5L] plus a location with
       // trip id 5 and no availability give true.
       if (tripIds.contains((long) loc.getTripId()) && !loc.hasAvailability())
       {
         withoutAvail = true;
       }
     }

    return withoutAvail;
   }
 }
