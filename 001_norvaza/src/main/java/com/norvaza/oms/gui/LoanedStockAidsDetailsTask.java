/*
 * Updates the loaned details of a list of stock aids through the service, passing the current user
 * and a cutoff date read from the global track-inventory-received-after setting. On success it
 * resets the status and calls the result panel's handleSuccess. Failures go only to the
 * controller's exception handling.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Date;
import java.util.List;

/*
 * Background task to update the loaned details of stock aids.
 */
class LoanedStockAidsDetailsTask
extends BackgroundTask
{
	final List loanedAids;
	final ResultPanel callback;
	final GUIController controller;
	
	LoanedStockAidsDetailsTask
	(
		final GUIController controller,
		final List loanedAids, 
		final ResultPanel callback
	)
	{
		this.controller = controller;
		this.loanedAids = loanedAids;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			String afterDateString = controller.globalSettings.getTrackInventoryReceivedAfterDate(); 
			Date afterDate = null;
			// A setting made only of spaces trims to empty and leaves afterDate null. Any other
			// text is parsed with the controller's date format, and a ParseException is caught
			// below and returned like a service failure.
			if (!afterDateString.trim().equals(""))
				afterDate = controller.dateFormat.parse(afterDateString);
			controller.omsService.updateStockAidsLoanedDetails(loanedAids, controller.getCurrentUser(), afterDate);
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
