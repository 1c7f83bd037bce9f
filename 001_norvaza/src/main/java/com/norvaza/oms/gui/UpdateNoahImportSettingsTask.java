/*
 * Saves the default hearing loss type, audiogram shape and user for Noah imports through the OMS
 * service, then mirrors them into the global settings. compute returns null on success and the
 * caught exception on failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateNoahImportSettingsTask extends BackgroundTask {
	final HearingLossType hearingLossType;
	final AudiogramShape audiogramShape;
	/**
	 * Must not be null: compute and prepare both read its user id.
	 */
	final User user;
	final ResultCallback callback;
	final GUIController controller;
	
	UpdateNoahImportSettingsTask(GUIController controller, HearingLossType hearingLossType, AudiogramShape audiogramShape, User user, ResultCallback callback){
		this.controller = controller;
		this.hearingLossType = hearingLossType;
		this.audiogramShape = audiogramShape;
		this.user = user;
		this.callback = callback;
	}

	@Override
	public Object compute(){
		try{
			controller.omsService.updateNoahImportSettings(hearingLossType, audiogramShape, user.getUserId());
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
			callback.handleError();
		}else{
			// Global settings change only after the service call succeeded, so on failure they
			// keep their old values.
			controller.globalSettings.setNoahDefaultHearingLossType(hearingLossType);
			controller.globalSettings.setNoahDefaultAudiogramShape(audiogramShape);
			controller.globalSettings.setDefaultNoahUser(user.getUserId());
			
			// The callback gets null, the success value from compute.
			callback.handleSuccess(o);
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		}
	}
}
