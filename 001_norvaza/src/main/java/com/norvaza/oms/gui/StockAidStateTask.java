/*
 * Applies a state change to a list of stock aids, choosing the service call by actionType, and for
 * some values generates a report. For 6 the report is made inside compute right after the update;
 * for 2 it is made in prepare after a successful update. Action 5 returns loaners to stock
 * instead, and every other value takes the plain state update with null notes. The callback hears
 * only of success; failures go to the controller's exception handling.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.HashMap;
import java.util.List;

/*
 * Background task to update the state of stock aids.
 */
class StockAidStateTask
extends BackgroundTask
{
	final int actionType;
	final List stockAids;
	final String notes;
	final ResultCallback callback;
	final GUIController controller;
	
	StockAidStateTask
	(
		final GUIController controller,
		final int actionType, 
		final List stockAids, 
		final String notes, 
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.actionType = actionType;
		this.stockAids = stockAids;
		this.notes = notes;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			switch (actionType)
			{
				case 6 :
					// update state, then print the vendor credit
					controller.omsService.updateStockAidsState(stockAids, actionType, controller.getCurrentUser(), null);
					HashMap params = new HashMap();
					params.put("returnedAids", stockAids);
					ReportTemplate templ = new ReportTemplate();
					templ.setReportType(12);
					templ.setDescription(controller.labels.getString("TRANSACTION_TYPE_3"));
					templ.setFilename("com/norvaza/oms/reporting/jasper/reports/vendorCredit.jasper");
					controller.generateReport(templ, params);
				break;
				// Only this case passes the notes to the service; the other updateStockAidsState
				// calls pass null.
				case 2 :
					// update state / notes
					controller.omsService.updateStockAidsState(stockAids, actionType, controller.getCurrentUser(), notes);
				break;
				// The trip and client ids come from the first aid only. An empty list makes get(0)
				// throw, and that exception is returned like any service failure.
				case 5 :
					// return loaned aids to stock
					controller.omsService.returnLoanersToStock
					(
						stockAids, 
						((StockAid)stockAids.get(0)).getTripId(),
		        		((StockAid)stockAids.get(0)).getClientId(),
						controller.getCurrentUser()
					);
				break;
				default:
					// update state
					controller.omsService.updateStockAidsState(stockAids, actionType, controller.getCurrentUser(), null);
				break;
			}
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
        	// prepare the report
        	if (actionType == 2)
            {
    			// construct report
    			HashMap params = new HashMap();
    			// The report uses the same aid list and notes that were sent in compute, and it is
    			// built only after that update succeeded.
    			params.put("repairedAids", stockAids);
    			params.put("notes", notes); 
    			ReportTemplate template = new ReportTemplate();
    			template.setReportType(5);
    			template.setDescription(controller.labels.getString("JOURNAL_ENTRY_TYPE_5"));
    			template.setFilename("com/norvaza/oms/reporting/jasper/reports/stockRepairOrder.jasper");
    			controller.generateReport(template, params);
            }
        	
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
