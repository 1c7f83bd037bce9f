package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Map;

import javax.swing.Icon;

@SuppressWarnings("serial")
public class CounselEarMenuAction extends SelectedClientAction
{
	private boolean allowed = true;
	/**
	 * Stays false until a "loggedOnUser" event finds the user in the map, so the action is
	 * disabled before logon.
	 */
	private boolean counselEarUserFound = false;
	
	/**
	 * Creates a SelectedClientAction with the given label and icon that will report to the
	 * given controller
	 * 
	 * @param controller the controller for handling UI elements and operations
	 * @param name the name of the action
	 * @param icon the icon to display on the menu and toolbar
	 */
	public CounselEarMenuAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
	}

	/**
	 * Launches CounselEar for the selected client.
	 */
	public void actionPerformed(ActionEvent e)
	{
		TargetedClientInformation clientInfo = controller.getTargetedClient();
		controller.launchCounselEar(clientInfo);	
	}
	
	public void setAllowed(boolean allowed)
	{
		this.allowed = allowed;
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		String propertyName = evt.getPropertyName();
		if (propertyName.equals("loggedOnUser") && controller.getCurrentUser() != null)
		{
			//See if the user is set up for CounselEar using the Map of usernames
			//If they are there, enable the button
			counselEarUserFound = OMSClient.getBeanOrNull("counselEarUserMap") != null && 
					((Map<String,String>)OMSClient.getBeanOrNull("counselEarUserMap")).get(controller.getCurrentUser().getUsername()) != null;
		}
		
		// The flag is updated first so any setEnabled call made by the parent handler uses the
		// current value.
		super.propertyChange(evt);
	}

	public void setEnabled(boolean newValue)
	{
		// All three must hold; passing true alone cannot enable the action.
		super.setEnabled(allowed && counselEarUserFound && newValue);
	}
}
