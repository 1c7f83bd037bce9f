/*
 * Stores an accounting template as a client's invoice template through the controller's
 * omsController. On success prepare shows an information dialog and then passes the template to
 * the callback. On failure it reports the exception and calls handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import javax.swing.JOptionPane;

class UpdateClientInvoiceTemplateTask extends BackgroundTask
{
	private final GUIController controller;
	private final ClientID clientId;
	private final AccountingTemplate template;
	private final ResultPanel callback;
	
	UpdateClientInvoiceTemplateTask(GUIController controller,
		ClientID clientId, AccountingTemplate template, ResultPanel callback)
	{
		this.controller = controller;
		this.clientId = clientId;
		this.template = template;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsController.updateClientInvoiceTemplate(clientId, template);
			// No value is returned on success; prepare treats null as success.
			return null;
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
		Object updateResult = getResult();
		
		if (updateResult instanceof Exception)
		{
			controller.handleException((Exception) updateResult);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			// handleSuccess is called only after this dialog call returns, so the message is shown
			// before the callback runs.
			GUIUtil.showOMSMessageDialog(
				GUIUtil.getOMSParentFrame(),
				controller.labels.getString(
					"CLIENT_INVOICE_TEMPLATE_UPDATED_INFO_MESSAGE"), 
				controller.labels.getString(
					"UPDATE_CLIENT_INVOICE_TEMPLATE_DIALOG_TITLE"), 
				JOptionPane.INFORMATION_MESSAGE);
			callback.handleSuccess(template);
		}
	}
}
