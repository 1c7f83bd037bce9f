/*
 * Creates or updates a list of insurer product coverages through the service, passing the
 * overwrite flag along as it is, and returns that same list on success. prepare hands the list to
 * the callback, or reports a thrown exception and calls handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdateInsurerProductCoveragesTask extends BackgroundTask
{
	private final GUIController controller;
	private final List coverages;
	private final boolean overwrite;
	private final ResultCallback callback;
	
	UpdateInsurerProductCoveragesTask(GUIController controller,
		List coverages, boolean overwrite, ResultCallback callback)
	{
		this.controller = controller;
		this.coverages = coverages;
		this.overwrite = overwrite;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.createOrUpdateInsurerProductCoverages(
				coverages, overwrite);
			// Any value the service returns is not used; the callback receives the input list.
			return coverages;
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
		Object coverageResult = getResult();
		
		if (coverageResult instanceof Exception)
		{
			controller.handleException((Exception) coverageResult);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(coverageResult);
		}
	}
}
