/*
 * Fetches event history between two ids from the service and, on success, shows it in an
 * EventHistoryDialog over the GUI parent frame. A failure is passed to the controller's exception
 * handling, and no dialog opens.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.event.EventHistoryDialog;

import java.util.Collection;

/*
 * Background task to retrieve event history.
 */
class EventHistoryLoadTask
extends BackgroundTask
{
	final long fromId;
	final long toId;
	final GUIController controller;
	
	EventHistoryLoadTask
	(
		final GUIController controller,
		final long fromId,
		final long toId
	)
	{
		this.controller = controller;
		this.fromId = fromId;
		this.toId = toId;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.retrieveEventHistory(fromId, toId); 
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
        	// The result is cast to Collection here, so on success compute must have returned one.
        	EventHistoryDialog dlg = new EventHistoryDialog
        	(
				GUIUtil.getOMSParentFrame(),
        		true,
        		(Collection)result
			);
    		// Registered before setVisible, so the listener is attached when the window first
    		// appears.
    		dlg.addWindowListenerToBringDialogToFront();
        	dlg.setVisible(true);
        }
	}
}
