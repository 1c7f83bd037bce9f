/*
 * Saves a client note through the OMS service, sending the client's id, the note text and the note
 * id, and updates the note dialog from the outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.client.ClientNoteDialog;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateClientNoteTask extends BackgroundTask {
	final ClientID clientId;
	final String note;
	final Long noteId;
	final ClientNoteDialog listener;
	final GUIController controller;
	
	UpdateClientNoteTask(GUIController controller, ClientID clientId, String note, Long noteId, ClientNoteDialog listener){
		this.controller = controller;
		this.clientId = clientId;
		this.note = note;
		this.noteId = noteId;
		this.listener = listener;
	}

	@Override
	public Object compute(){
		try{
			controller.omsService.updateClientNote(clientId.getId(), note, noteId);
			return null;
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
			if (listener != null)
				listener.enableSave();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			// The client is refreshed before the dialog is cancelled; listener may be null, in
			// which case only the refresh happens.
			controller.omsClient.refreshClient(clientId, true);
			if (listener != null)
				listener.cancel();
		}		
	}
}
