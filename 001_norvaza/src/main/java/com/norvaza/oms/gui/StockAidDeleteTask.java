/*
 * Deletes a collection of stock aids through the service for an owner id and account, then on
 * success resets the status and calls handleSuccess with the null result. Any exception is
 * reported through the controller and followed by handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Collection;

/*
 * Background task to delete a stock aid.
 */
class StockAidDeleteTask
extends BackgroundTask
{
	final long ownerId;
	final Account account;
	final Collection aids;
	final ResultCallback callback;
	final GUIController controller;
	
	StockAidDeleteTask
	(
		final GUIController controller,
		final long ownerId, 
		final Account account, 
		final Collection aids, 
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.ownerId = ownerId;
		this.account = account;
		this.aids = aids;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.deleteStockAids(ownerId, account, aids);
			// Returning null marks success; the catch below returns the exception instead, for
			// prepare to detect.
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
            callback.handleError();
        }
        else
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
