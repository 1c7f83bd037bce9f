/*
 * Creates insurer coverage for a saleable through the controller's omsController, passing
 * createInsurerCoverage as the operation name. On success it refreshes the saleable's entry in the
 * global collection for its type and passes the result to the callback. On failure the controller
 * handles the exception and the callback receives handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/*
 * Background task to create insurer coverage for a saleable.
 */
class InsurerCoverageCreateTask
extends BackgroundTask
{
	final Saleable saleable;
	final InsurerSaleableCoverage coverage;
	final ResultCallback callback;
	final GUIController controller;
	
	InsurerCoverageCreateTask
	(
		final GUIController controller,
		final Saleable saleable, 
		final InsurerSaleableCoverage coverage,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.saleable = saleable;
		this.coverage = coverage;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsController.updateInsurerCoverage(saleable, coverage, "createInsurerCoverage");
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
            callback.handleError();
        }
        else
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	// replace old saleable in collection
        	controller.globalSettings.getSaleableCollection(saleable.getSaleableType()).remove(saleable);
        	// remove drops whatever element the collection matches to this saleable and add
        	// inserts the passed instance, so the collection for that type ends up holding the
        	// object the coverage was created for.
        	controller.globalSettings.getSaleableCollection(saleable.getSaleableType()).add(saleable);
        	callback.handleSuccess(result);
        }
	}
}
