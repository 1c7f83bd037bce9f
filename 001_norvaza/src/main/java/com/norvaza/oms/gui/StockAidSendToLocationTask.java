/*
 * Records stock aids as sent to a trip through the service, with the current user and the notes.
 * On success it notifies the callback and then shows a message dialog saying how many aids went to
 * which trip. A failure goes only to the controller's exception handling.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/*
 * Background task to send stock aids to another location.
 */
class StockAidSendToLocationTask
extends BackgroundTask
{
	final List stockAids;
	final long tripId;
	final String notes;
	final ResultCallback callback;
	final GUIController controller;
	
	StockAidSendToLocationTask
	(
		final GUIController controller,
		final List stockAids,
		final long tripId,
		final String notes,
		final ResultCallback callback	
	)
	{
		this.controller = controller;
		this.stockAids = stockAids;
		this.tripId = tripId;
		this.notes = notes;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.updateStockAidsSentToLocation(stockAids, tripId, controller.getCurrentUser(), notes);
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
        	String trip = controller.globalSettings.getTrip(tripId).toString();
        	// Example: three aids give the count 3, then the sent-to label, then the trip's
        	// toString, separated by single spaces. The trip is looked up in the global settings
        	// by tripId at this point.
        	String dialogtext = 
        		stockAids.size() 
        		+ " " + controller.labels.getString("STOCK_AID_SENT_TO_MESSAGE") 
        		+ " " + trip;
        	GUIUtil.showOMSMessageDialog
        	( 
        		GUIUtil.getOMSParentFrame(), 
        		dialogtext, 
				controller.labels.getString("MOVE_STOCK_ITEM_DIALOG_TITLE"), 
        		1
			);
        }
	}
}
