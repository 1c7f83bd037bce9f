/*
 * Updates an HTML form for the current user, stores the item id returned by the service in the
 * form, and returns the form. prepare then updates the form's entry in the global settings and
 * passes the form to the callback. If an exception was thrown, it reports the exception and calls
 * handleError instead.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateHtmlFormTask extends BackgroundTask
{
	private final GUIController controller;
	private final HTMLForm form;
	private final ResultCallback callback;
	
	UpdateHtmlFormTask(GUIController controller, HTMLForm form,
		ResultCallback callback)
	{
		this.controller = controller;
		this.form = form;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			long itemId =
				controller.omsService.updateHTMLForm(form,
					controller.getCurrentUser().getUserId());
			
			// The form passed in is modified in place, so the caller's reference carries the new
			// id.
			form.setItemId(itemId);
			return form;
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
		Object formResponse = getResult();
		
		if (formResponse instanceof Exception)
		{
			controller.handleException((Exception) formResponse);
			callback.handleError();
		}
		
		else
		{
			controller.globalSettings.updateGenericListItem((HTMLForm) formResponse);

			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(formResponse);
		}
	}
}
