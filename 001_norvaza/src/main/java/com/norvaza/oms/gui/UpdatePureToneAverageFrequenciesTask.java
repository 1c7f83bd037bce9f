/*
 * Saves the set of frequencies used for pure tone averages through the OMS service under the
 * current user's id and, on success, stores the same set in the global settings.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.Set;

import javax.swing.JOptionPane;

class UpdatePureToneAverageFrequenciesTask extends BackgroundTask {
	final Set frequencies;
	final boolean showDialog;
	final GUIController controller;
	
	UpdatePureToneAverageFrequenciesTask(GUIController controller, Set frequencies, boolean showDialog){
		this.controller = controller;
		this.frequencies = frequencies;
		this.showDialog = showDialog;
	}

	@Override
	public Object compute(){
		try{
			controller.omsService.updatePureToneAverageFrequencies(frequencies, controller.currentUser.getUserId());
			// Returning the set rather than null marks success for prepare.
			return frequencies;
		}catch(Exception e){
			return e;
		}
	}

	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			controller.handleException((Exception)o);
		}else{
			// Settings change only after the service accepted the set; on failure nothing is
			// stored, and this task has no callback to notify.
			controller.globalSettings.setPureToneFrequencies(frequencies);
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			if (showDialog)
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("PURE_TONE_AVERAGE_FREQUENCIES_UPDATED_MESSAGE"), controller.labels.getString("PURE_TONE_AVERAGE_FREQUENCIES_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
