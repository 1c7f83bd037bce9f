/*
 * Extends the event create/update dialog so that a new or changed event carries a satellite id
 * picked from a modal list. getNewEvent and getModifiedEvent wrap the base event in
 * EventInformation_IT and start from the activity's original id. They list the active satellites
 * plus the current one, put fixed "none", "shop" and "domicile" entries at the front, preselect
 * the current choice and store what the user picks. "None" is stored as a null id, and a cancelled
 * pick returns null instead of an event. createNewActivity replaces the dialog's activity with a
 * copy that keeps the original id and registers that copy with the shared ActivityDepository.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.Satellite;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.scheduling.client.activity.CalendarEntryWithReference;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.activity.SchedulingActivityCopy;
import com.norvaza.scheduling.client.ui.common.ObjectListTableModel;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.EventInformation_IT;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class SatelliteEventDialog extends CreateOrUpdateEventDialog {
	/**
	 * Read once when the dialog is created. It supplies the satellite list for both event methods.
	 */
	protected final GlobalSettings_IT settings = (GlobalSettings_IT) OMSUtil.getGlobalSettings();
	/**
	 * Assigned only by getNewEvent. getModifiedEvent uses a local dialog of the same name instead.
	 */
	protected SingleSelectDialog satelliteDialog;

	public SatelliteEventDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * Create a Dialog for the SchedulingActivity
	 */
	public SatelliteEventDialog(Frame parent, boolean modal, SchedulingActivity activity,
			TimeZone timeZone, MutableDateRange dates, ExternalSchedulingEntity entity, boolean refreshCalendarView,
			List<Interaction> interactions, boolean dirtyInteractionEnabled, Long branchId, boolean activitiesEnabled) {
		super(parent, modal, activity, timeZone, dates, entity, refreshCalendarView, interactions,
				dirtyInteractionEnabled, branchId, activitiesEnabled);
	}


	@Override
	protected EventInformation getNewEvent() {
		EventInformation_IT satelliteDeliveryEvent = new EventInformation_IT(super.getNewEvent());
		
		// The satellite id is taken from a copied activity or a referencing entry. For any other
		// activity type the wrapper's id is left as it is.
		if (activity instanceof SchedulingActivityCopy) {
			satelliteDeliveryEvent.setSatelliteId((((SchedulingActivityCopy) activity).getOriginalId()));
		}
		else if (activity instanceof CalendarEntryWithReference) {
			satelliteDeliveryEvent.setSatelliteId((((CalendarEntryWithReference) activity).getOriginalId()));
		}

		List<Satellite> activeSatellites = new ArrayList<Satellite>();
		List<Satellite> satellites = (List<Satellite>) (List) settings.getSatellites();
		// Null entries are skipped. An inactive satellite is kept only when its item id equals the
		// event's current satellite id, so an existing choice still appears in the list.
		for (Satellite subSatellite : satellites) {
			if (subSatellite != null) {
				if (subSatellite.isActive() || 
						(satelliteDeliveryEvent.getSatelliteId() != null && satelliteDeliveryEvent.getSatelliteId().longValue() == subSatellite.getItemId())) {
					activeSatellites.add(subSatellite);
				}
			}

		}

		// With no satellites, the event is returned without asking the user.
		if (!activeSatellites.isEmpty()) {
			// Sorting uses Satellite's natural order. The branch of the first sorted entry is also
			// given to the three fixed entries.
			Collections.sort(activeSatellites);
			final Satellite noSatellite = new Satellite(activeSatellites.get(0).getBranchId(), -1L,  
					labels.getString("NONE_LABEL"), true);
			final Satellite shopSatellite = new Satellite(activeSatellites.get(0).getBranchId(), 1000000L,  
					labels.getString("SHOP_LABEL"), true);
			final Satellite domicSatellite = new Satellite(activeSatellites.get(0).getBranchId(), 1000001L,  
					labels.getString("DOMICILE_LABEL"), true);
			// Entries equal to the shop and domicile entries, as Satellite.equals decides, are
			// removed first, so re-inserting them at positions 1 and 2 does not list them twice.
			activeSatellites.remove(shopSatellite);
			activeSatellites.remove(domicSatellite);
			// The final order is none, shop, domicile, then the sorted satellites. For example,
			// [A, B] becomes [none, shop, domicile, A, B].
			activeSatellites.add(0,noSatellite);
			activeSatellites.add(1,shopSatellite);
			activeSatellites.add(2,domicSatellite);


			//Logic for selected row
			Satellite subSat = new Satellite();
			Integer selectedElement = null;
			if (satelliteDeliveryEvent instanceof EventInformation_IT && satelliteDeliveryEvent.getSatelliteId() != null) {
				subSat.setItemId(satelliteDeliveryEvent.getSatelliteId());
				selectedElement = activeSatellites.indexOf(subSat);
			}
			else {
				subSat.setItemId(-1L);
				selectedElement = activeSatellites.indexOf(subSat);

			}
			// The dialog is modal, so setVisible blocks until the user closes it.
			satelliteDialog = new SingleSelectDialog((Frame)parent, labels.getString("SELECT_SATELLITE_DIALOG_TITLE"), true, false);
            ObjectListTableModel tableModel = new ObjectListTableModel();
            tableModel.setItems(activeSatellites);
            satelliteDialog.setTableModel(tableModel, selectedElement);
            satelliteDialog.addWindowListenerToBringDialogToFront();
            satelliteDialog.setVisible(true);
            // The result is read through static SingleSelectDialog methods, so it reflects
            // whichever dialog closed last.
            if(!SingleSelectDialog.isActionCancelled() && SingleSelectDialog.getSelectedItem() != null) {
            	long id = ((Satellite)SingleSelectDialog.getSelectedItem()).getItemId();
            	
            	// Null handling for none satellite
            	if(id == -1L) {
            		satelliteDeliveryEvent.setSatelliteId(null);
            	}
            	else {
            		satelliteDeliveryEvent.setSatelliteId(id);
            	}
            	return satelliteDeliveryEvent;
            } else {
            	// A cancel or an empty pick returns null, unlike the empty-list case above, which
            	// returns the event.
            	return null;
            }
		}

		return satelliteDeliveryEvent;
	}

	@Override
	protected EventInformation getModifiedEvent(int duration) {

		EventInformation_IT satelliteDeliveryEvent = new EventInformation_IT(super.getModifiedEvent(duration));
		// The cast is unconditional, so here the activity must be a CalendarEntryWithReference, or
		// a ClassCastException is thrown.
		satelliteDeliveryEvent.setSatelliteId((((CalendarEntryWithReference) activity).getOriginalId()));
		List<Satellite> activeSatellites = new ArrayList<Satellite>();
		List<Satellite> satellites = (List<Satellite>) (List) settings.getSatellites();
		for (Satellite subSatellite : satellites) {
			if (subSatellite != null) {
				if (subSatellite.isActive() || 
						(satelliteDeliveryEvent.getSatelliteId() != null && satelliteDeliveryEvent.getSatelliteId().longValue() == subSatellite.getItemId())) {
					activeSatellites.add(subSatellite);
				}
			}

		}

		if (!activeSatellites.isEmpty()) {
			Collections.sort(activeSatellites);
			final Satellite noSatellite = new Satellite(activeSatellites.get(0).getBranchId(), -1L,  
					labels.getString("NONE_LABEL"), true);
			final Satellite shopSatellite = new Satellite(activeSatellites.get(0).getBranchId(), 1000000L,  
					labels.getString("SHOP_LABEL"), true);
			final Satellite domicSatellite = new Satellite(activeSatellites.get(0).getBranchId(), 1000001L,  
					labels.getString("DOMICILE_LABEL"), true);
			activeSatellites.remove(shopSatellite);
			activeSatellites.remove(domicSatellite);
			activeSatellites.add(0,noSatellite);
			activeSatellites.add(1,shopSatellite);
			activeSatellites.add(2,domicSatellite);


			//Logic for selected row
			Satellite subSat = new Satellite();
			Integer selectedElement = null;
			if (satelliteDeliveryEvent instanceof EventInformation_IT && satelliteDeliveryEvent.getSatelliteId() != null) {
				subSat.setItemId(satelliteDeliveryEvent.getSatelliteId());
				selectedElement = activeSatellites.indexOf(subSat);
			}
			else {
				subSat.setItemId(-1L);
				selectedElement = activeSatellites.indexOf(subSat);

			}
			
			// A local dialog is used here; the satelliteDialog field is not touched.
			final SingleSelectDialog satelliteDialog = new SingleSelectDialog((Frame)parent, labels.getString("SELECT_SATELLITE_DIALOG_TITLE"), true, false);
            ObjectListTableModel tableModel = new ObjectListTableModel();
            tableModel.setItems(activeSatellites);
            satelliteDialog.setTableModel(tableModel, selectedElement);
            satelliteDialog.addWindowListenerToBringDialogToFront();
            satelliteDialog.setVisible(true);
            if(!SingleSelectDialog.isActionCancelled() && SingleSelectDialog.getSelectedItem() != null) {
            	long newId = ((Satellite)SingleSelectDialog.getSelectedItem()).getItemId();
            	
            	// Null handling for none satellite
            	if(newId == -1L) {
            		satelliteDeliveryEvent.setSatelliteId(null);
            	}
            	else {
            		satelliteDeliveryEvent.setSatelliteId(newId);
            	}
            	
            } else {
            	return null;
            }
		}

		// Reached after a confirmed pick, or directly when no satellites exist.
		return satelliteDeliveryEvent;


	}

	@Override
	protected void createNewActivity(SchedulingActivity calendarEntry) {
		// The base behaviour runs first. The copy is then made from the dialog's activity field,
		// but its original id comes from the argument, which must be a CalendarEntryWithReference.
		super.createNewActivity(calendarEntry);
		SchedulingActivityCopy newCalendarEntry = new SchedulingActivityCopy(activity);
		newCalendarEntry.setOriginalId(((CalendarEntryWithReference) calendarEntry).getOriginalId());
		this.setActivity(newCalendarEntry);
		// The copy becomes the dialog's activity and is registered with the shared depository,
		// with this dialog passed along.
		ActivityDepository.getInstance().addBrokedActivity(newCalendarEntry, this);
	}
	


}
