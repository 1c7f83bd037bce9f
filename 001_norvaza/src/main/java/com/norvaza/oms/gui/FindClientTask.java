/*
 * Searches for clients by name, identifier and a filter list, and lets the user pick one from a
 * results dialog. compute sets a searching status and returns the service's result or the
 * exception it threw. prepare re-enables the interface and then either reports the error through
 * the controller and the callback or shows the results.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.client.ClientSearchResultsDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;
import java.util.Set;

class FindClientTask extends BackgroundTask
{
	private final GUIController controller;
	private final String name;
	private final Object identifier;
	private final List filters;
	private final ResultCallback callback;
	
	FindClientTask(GUIController controller, String name, Object identifier,
		List filters, ResultCallback callback)
	{
		this.controller = controller;
		this.name = name;
		this.identifier = identifier;
		this.filters = filters;
		this.callback = callback;
	}

	@Override
	public Object compute()
	{
		try
		{
			// The searching status is set from compute and is replaced by the ready message in
			// prepare only on success.
			controller.omsClient.setStatusMessage(
				controller.labels.getString("SEARCHING_STATUS_MESSAGE"));
			return controller.omsService.findClient(name, identifier,
				filters);
		}

		catch (Exception ce)
		{
			return ce;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object getResult = getResult();

		if (getResult instanceof Exception)
		{
			controller.handleException((Exception) getResult);
			callback.handleError();
		}

		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));

			// The service result must be a Set; it is passed to the dialog as it is.
			Set clientSet = (Set) getResult();

			ClientSearchResultsDialog searchResults =
				new ClientSearchResultsDialog(GUIUtil.getOMSParentFrame(),
					true, controller, clientSet);

			searchResults.addWindowListenerToBringDialogToFront();
			searchResults.setVisible(true);

			// isClientSelected is a static check on the dialog class; when it returns false,
			// neither callback method runs.
			if (ClientSearchResultsDialog.isClientSelected())
				callback.handleSuccess(null);
		}
	}
}
