/*
 * On a button press, opens the online booking wizard over the main frame with the GUI controller
 * and the panel's handler, and registers the listener that brings the dialog to the front.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlineBookingDialogListener implements ActionListener
{
	final OnlineBookingConfigurationPanel panel;
	
	OnlineBookingDialogListener(OnlineBookingConfigurationPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// show the online booking wizard
		OnlineBookingWizardDialog dialog = new OnlineBookingWizardDialog(GUIUtil.getOMSParentFrame(), 
				true,
				OMSClient.getGuiController(),
				panel.handler);
		
		dialog.addWindowListenerToBringDialogToFront();
		
		// Unlike OnlineBookingToggleListener, nothing is read or saved here once setVisible
		// returns.
		dialog.setVisible(true);
	}
	
}
