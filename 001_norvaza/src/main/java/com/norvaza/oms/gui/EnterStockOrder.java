/*
 * Submits a stock order for the current user and client through the OMS service, then stamps the
 * order id the service returns onto every stock aid order attached to it. When that succeeds the
 * user is asked whether to print the manufacturer order, and a yes opens the stock order dialog
 * for the stored location. The new id, boxed as a Long, is what callback.handleSuccess finally
 * receives.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;

import javax.swing.JOptionPane;

class EnterStockOrder extends BackgroundTask
{
	final StockOrder order;
    final ClientID id; 
	final long locationId;
    final ResultCallback callback;
    final GUIController controller;
	
    EnterStockOrder(GUIController controller, StockOrder order, ClientID id, ResultCallback callback, long locationId)
    {
        this.controller = controller;
    	this.order = order;
        this.id = id;
        this.callback = callback;
        this.locationId = locationId;
    }

    @Override
    public Object compute()
    {
        try
        {
            long retVal = controller.omsService.enterStockOrder(order, controller.getCurrentUser(), id);
            
            // Each stock aid order is updated in place, so the order later passed to
            // showStockOrderDialog already carries the new id.
            Iterator i = order.getStockAidOrders().iterator();
            while(i.hasNext())
            {
            	StockAidOrder saOrder = (StockAidOrder)i.next();
            	// Example: if the service returns 1051, every StockAidOrder in the list has
            	// orderId 1051 afterwards.
            	saOrder.setOrderId(retVal);
            }
            
            return retVal;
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
        Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
        	int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
    				controller.labels.getString("PRINT_MANUFACTURER_ORDER_PROMPT"),
    				controller.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    		
    		if (option == JOptionPane.YES_OPTION)
    		{
    			controller.showStockOrderDialog(order, locationId, null);
    		}

            // The status reset and the callback run after the confirm dialog closes, whichever
            // answer was chosen.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
