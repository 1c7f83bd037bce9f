/*
 * Updates a client's type groups through the OMS service with the current user and a source
 * string, then passes the service result to a callback and, when asked, shows a profile updated
 * message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

import javax.swing.JOptionPane;

class UpdateClientTypeGroupsTask extends BackgroundTask {
	final ClientID clientId;
	final Set typeGroups;
	final String source;
	final ResultCallback callback;
	/**
	 * True makes prepare show the confirmation message after the callback; false leaves the
	 * message out.
	 */
	final boolean showDialog;
	final GUIController controller;
	
	UpdateClientTypeGroupsTask(GUIController controller, ClientID clientId, Set typeGroups, String source, ResultCallback callback, boolean showDialog){
		this.controller = controller;
		this.clientId = clientId;
		this.typeGroups = typeGroups;
		this.source = source;
		this.callback = callback;
		this.showDialog = showDialog;
	}

	@Override
	public Object compute(){
		try{
			return controller.omsService.updateClientTypeGroups(clientId, controller.getCurrentUser(), typeGroups, source);
		}catch(Exception e){
			return e;
		}
	}

	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			// On failure the callback is not called; only the controller's handler sees the
			// exception.
			controller.handleException((Exception)o);
		}else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			// The callback must not be null on success, as it is called without a check.
			callback.handleSuccess(o);
			if (showDialog)
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("PROFILE_UPDATED_MESSAGE"), 
					controller.labels.getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
