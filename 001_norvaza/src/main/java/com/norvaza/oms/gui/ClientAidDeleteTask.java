/*
 * Deletes one client aid through the service, passing the current user and the trip id, and on
 * success resets the status and calls handleSuccess with the null result. A failure goes only to
 * the controller's exception handling; the callback is not called in that case.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/*
 * Background task to delete an aid from patient.
 */
class ClientAidDeleteTask
extends BackgroundTask
{
	final ClientAid clientAid;
	final long tripId;
	final ResultCallback callback;
	final GUIController controller;
	
	ClientAidDeleteTask
	(
		final GUIController controller,
		final ClientAid clientAid,
		final long tripId, 
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.clientAid = clientAid;
		this.tripId = tripId;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.deleteClientAid(clientAid, controller.getCurrentUser(), tripId);
			// Null marks success; a caught exception is returned instead, and prepare tells the
			// two apart with instanceof.
			return null;
		}
		catch (Exception e) 
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
        }
        else 
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
