/*
 * Calls the controller's showClientStockAidsSimple with the client id, aid list and type code. In
 * prepare it resets the status, re-enables the interface and reports any returned exception to the
 * controller; no callback is involved.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.List;

/*
 * Background task to create a collection of client aids for a client.
 */
class ClientAidAssignTask
extends BackgroundTask
{
	final ClientID clientId;
	final List aids;
	final Integer typeCode;
	final GUIController controller;
	
	ClientAidAssignTask
	(
		final GUIController controller,
		final ClientID clientId, 
		final List aids, 
		final Integer typeCode
	)
	{
		this.controller = controller;
		this.clientId = clientId;
		this.aids = aids;
		this.typeCode = typeCode;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.showClientStockAidsSimple(clientId, aids, typeCode);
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
		// The ready status is started before the result is checked, so it also appears after a
		// failure.
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception)
		{
			controller.handleException((Exception)result);
		}
	}
}
