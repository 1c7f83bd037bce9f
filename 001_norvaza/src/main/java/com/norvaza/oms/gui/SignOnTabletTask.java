/*
 * Sends a signature with tablet, client, appointment and expiry details to the OMS service, along
 * with the current user's id, and reports the outcome. On success the ready status and a message
 * that the form was assigned to the tablet are shown, then the optional callback gets the service
 * result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

class SignOnTabletTask extends BackgroundTask {
	final byte[] signature;
	final long tabletId;
	final String tabletName;
	final long clientId;
	final long appointmentId;
	/**
	 * Boxed, so it may be null; it is passed to the service as given.
	 */
	final Long expiry;
	final ResultCallback callback;
	final GUIController controller;
	
	SignOnTabletTask(GUIController controller, byte[] signature, long tabletId, String tabletName, long clientId, long appointmentId, Long expiry, ResultCallback callback){
		this.controller = controller;
		this.signature = signature;
		this.tabletId = tabletId;
		this.tabletName = tabletName;
		this.clientId = clientId;
		this.appointmentId = appointmentId;
		this.expiry = expiry;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try {
			return controller.omsService.signOnTablet( signature,  tabletId,  tabletName,  clientId,  appointmentId,  expiry, controller.getCurrentUser().getUserId());
			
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
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("FORM_SUCCESSFULLY_ASSIGNED_TO_THE_TABLET_MESSAGE"), controller.labels.getString("SIGN_ON_TABLET_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		  if (callback != null)
			callback.handleSuccess(o);
		}
	}
}
