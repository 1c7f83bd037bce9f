/*
 * Creates or updates a forms request tablet for the current user, writes the item id returned by
 * the service back into the tablet, and returns the tablet. On success prepare updates the
 * matching entry in the global settings and then passes the tablet to the callback. On failure it
 * reports the exception and calls handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveFormsRequestTabletTask extends BackgroundTask
{
	private final GUIController controller;
	private final FormsRequestTablet tablet;
	private final ResultCallback callback;
	
	SaveFormsRequestTabletTask(GUIController controller,
		FormsRequestTablet tablet, ResultCallback callback)
	{
		this.controller = controller;
		this.tablet = tablet;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			long itemId =
				controller.omsService.createOrUpdateFormsRequestTablet(
					tablet, controller.getCurrentUser().getUserId());
			
			// The tablet passed in is changed in place, so the caller's reference carries the new
			// id as well.
			tablet.setItemId(itemId);
			return tablet;
		}
		
		catch (Exception ex)
		{
			return ex;
		}
	}
	
	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object tabletResponse = getResult();
		
		if (tabletResponse instanceof Exception)
		{
			controller.handleException((Exception) tabletResponse);
			callback.handleError();
		}
		
		else
		{
			// updateGenericListItem is called before handleSuccess, so the settings are updated by
			// the time the callback runs.
			controller.globalSettings.updateGenericListItem(
				(FormsRequestTablet) tabletResponse);
			
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(tabletResponse);
		}
	}
}
