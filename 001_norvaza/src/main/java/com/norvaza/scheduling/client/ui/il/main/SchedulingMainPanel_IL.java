/*
 * Adds a right-aligned label under the scheduling main panel that shows the address and telephone
 * number of the trip tied to the selected location. The label is created in initFromSpring after
 * the superclass setup and is refreshed on every setSelectedLocation call. Location-to-trip
 * lookups go through the global settings fetched in the constructor.
 */
package com.norvaza.scheduling.client.ui.il.main;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import org.springframework.jms.listener.DefaultMessageListenerContainer;

public class SchedulingMainPanel_IL  extends SchedulingMainPanel
{

	private GlobalSettings gs;
	/**
	 * Stays null until initFromSpring runs, so location changes before that skip the label update.
	 */
	private JLabel locationDetailsLabel = null;
	
	public SchedulingMainPanel_IL()
	{
		super();
		gs = OMSUtil.getGlobalSettings();
	}
	
	@Override
	public void initFromSpring(OMSService omsService, DefaultMessageListenerContainer jmsContainer)
	{
		super.initFromSpring(omsService, jmsContainer);
		locationDetailsLabel = new JLabel();
		locationDetailsLabel.setFont(GuiConstants.plainFont);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 6;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 1;
		gbc.insets = new Insets(0, 10, 10, 10);
		// Placed in row 1 of the inherited jPanel3, spanning six columns and anchored east.
		jPanel3.add(locationDetailsLabel, gbc);
		
		updateLocationDetailsLabel();
	}
	
	@Override
	public void setSelectedLocation(SchedulingLocation selectedLocation,
			boolean propagate)
	{
		super.setSelectedLocation(selectedLocation, propagate);
		updateLocationDetailsLabel();
	}
	
	/**
	 * The text stays null, which clears the label, when no location is selected, when its id is 0,
	 * or when no trip maps to it. Otherwise it is the formatted address, two spaces, and the
	 * formatted telephone number.
	 */
	private void updateLocationDetailsLabel()
	{
		String locationDetails = null;
		if (selectedLocation != null && selectedLocation.getLocationId() != 0)
		{
			Integer tripId = gs.getTripIdByLocationId(selectedLocation.getLocationId()); 
			if (tripId != null)
			{
				Trip trip = gs.getTrip(tripId);
			locationDetails =   addressFormatter.prettyFormatAddress(trip.getUnit(),
					trip.getStreetNo(), 
					trip.getStreetName(),
					trip.getCity(),
					trip.getProvince(),
					trip.getPostalCode(),
					true)
					+ "  " + OMSUtil.formatTelephoneNumberByCountryId(
												trip.getTelephoneNo(),
												null);
			}
		}
		
		// Needed because setSelectedLocation can run before initFromSpring has created the label.
		if (locationDetailsLabel != null)
		{
			locationDetailsLabel.setText(locationDetails);
		}
	}
}
