/*
 * Updates a client's groups through the OMS service with the current user, a replace-existing flag
 * and a note, then passes the service result to a callback and shows a profile updated message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

import javax.swing.JOptionPane;

class UpdateClientGroupsTask extends BackgroundTask {
	final ClientID clientId;
	final Set groups;
	final boolean replaceExisting;
	final String note;
	final ResultCallback callback;
	final GUIController controller;
	
	UpdateClientGroupsTask(GUIController controller, ClientID clientId, Set groups, boolean replaceExisting, String note, ResultCallback callback){
		this.controller = controller;
		this.clientId = clientId;
		this.groups = groups;
		this.replaceExisting = replaceExisting;
		this.note = note;
		this.callback = callback;
	}

	@Override
	public Object compute(){
		try{
			// Any exception is returned, not thrown, so prepare can branch on the result type.
			return controller.omsService.updateClientGroups(clientId, groups, controller.getCurrentUser(), replaceExisting, note);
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
			// The callback must not be null here and runs before the message dialog.
			callback.handleSuccess(o);
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("PROFILE_UPDATED_MESSAGE"), 
					controller.labels.getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
