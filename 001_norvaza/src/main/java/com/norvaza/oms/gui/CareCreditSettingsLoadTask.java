/*
 * Fetches the financing settings map from the service, stores it in the global settings, narrows
 * its Trip entry to qualifying sites and passes the map to the callback. On failure the controller
 * handles the exception and the callback receives handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * Background task to retrieve CareCredit settings.
 */
class CareCreditSettingsLoadTask
extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController controller;
	
	CareCreditSettingsLoadTask
	(
		final GUIController controller,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.retrieveCareCreditSettings();
		}
		catch (Exception e) 
		{
			// The exception is returned rather than thrown, so prepare can tell a failure from a
			// settings map with an instanceof check.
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
            callback.handleError();
        }
        else
        {
        	Map settings = (Map)result;
			// store the financing map
			controller.globalSettings.setFinancingMap(settings);
			// keep only active sites other than item id 2
			List sites = (List)settings.get(Trip.class);
			// Example: sites A (active, item id 1), B (active, item id 2) and C (inactive) leave
			// only A. This new list then replaces the original under the Trip.class key, so the
			// callback receives the narrowed list.
			List activeSites = new ArrayList();
			Iterator it = sites.iterator();
			while (it.hasNext())
			{
				Trip site = (Trip)it.next();
				if (site.isActive())
					if (site.getItemId() != 2L)
						activeSites.add(site);
			}
			settings.put(Trip.class, activeSites);
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(settings);
        }
	}
}
