/*
 * Reacts to the enable checkbox. Checking it opens the online booking wizard, then saves the
 * enabled setting or clears the box depending on what OnlineBookingWizardDialog.isOpen() reports
 * afterward. Unchecking only disables the panel's controls and saves nothing here.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlineBookingToggleListener implements ActionListener
{
	final OnlineBookingConfigurationPanel panel;
	
	OnlineBookingToggleListener(OnlineBookingConfigurationPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(panel.enabledCheckBox.isSelected())
		{
			// show the online booking wizard
			OnlineBookingWizardDialog dialog = new OnlineBookingWizardDialog(GUIUtil.getOMSParentFrame(), 
					true,
					OMSClient.getGuiController(),
					panel.handler);
			
			dialog.addWindowListenerToBringDialogToFront();
			
			dialog.setVisible(true);
			
			if(!OnlineBookingWizardDialog.isOpen())
			{
				panel.saveSetting("enabled", Boolean.toString(panel.enabledCheckBox.isSelected()));
			}
			else
			{
				// setSelected fires no action event, so clearing the box here does not run this
				// listener again.
				panel.enabledCheckBox.setSelected(false);
			}
		}
		else
			panel.setControlsEnabled(panel.enabledCheckBox.isSelected());
	}
	
}
