package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.trip.LogoDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user edit the logo of the selected trip
 * 
 *
 */
class EditItemListener implements ActionListener {
	
	final PhotoMouseListener listener;

	EditItemListener(PhotoMouseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

	       	// Opens the logo dialog (action 2: logo editing)
			listener.panel.action = 2;
			// action must be 2 before the dialog opens, because handleSuccess accepts a Set result
			// only when action is 2.
			LogoDialog logoDialog = new LogoDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), listener.callback, listener.panel.logo);
			
			logoDialog.addWindowListenerToBringDialogToFront();
			logoDialog.setVisible(true);
	}
	
}
