package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.ConstructorUtils;

/*
 * Background task to retrieve a client from server by id.  
 */
class ClientDetailsLoadTask2
extends BackgroundTask
{
	final ClientID clientId;
	final GUIController controller;
	/**
	 * Set in compute rather than returned, because compute can return only the client; prepare
	 * passes it on to showClient.
	 */
	List clientInteractions = null;
	
	ClientDetailsLoadTask2
	(
		final GUIController controller,
		final ClientID clientId
	)
	{
		this.controller = controller;
		this.clientId = clientId;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			clientInteractions = controller.omsService.getClientInteractionsByClientId(clientId.getId());
			return controller.omsService.getClient(clientId);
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
        	Client client = (Client)getResult();
            controller.log.info("Client details successfully retrieved");
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));

        	Object[] args = { client };
        	ClientOrder clientOrder = null;
			try
			{
				// The ClientOrder class is named in resources and built reflectively with the
				// client as its only argument. Any failure in this block, including the later
				// calls, is logged and reported to the user, and the client is not shown.
				clientOrder = (ClientOrder)ConstructorUtils
					.invokeConstructor
				(
					Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), args
				);
				
				List targetPrices = new ArrayList();
				
				// check to see if patient has any demo and/or RMA stock
		        List activeAids = controller.omsService.getLoanedStockAidsByClient(clientId.getId());
				List clientAids = new ArrayList();
				StringBuilder rmaAids = new StringBuilder();
				Iterator it = activeAids.iterator();
				StockAid aid;
				while (it.hasNext())
				{
					aid = (StockAid)it.next();
					// Not-for-resale aids are only listed in the warning and left out of the
					// order; all others go into the loaned-aid orders.
					if (aid.isNotForResale())
						rmaAids.append
						(
							aid.getModelName() 
							+ "  (# " + OMSUtil.blankIfNull(aid.getSerialNumber()) + ")" + "\n"
						);
					else
						clientAids.add(aid);
				}
				// The warning appears only if at least one such aid exists, one line per aid, e.g.
				// "Model  (# 123)".
				if (rmaAids.length() > 0)
				{
					String dialogtext = controller.labels.getString("DEMO_AID_WARNING_MESSAGE") + "\n"
						+ rmaAids.toString();
					
					GUIUtil.showOMSMessageDialog
					( 
						GUIUtil.getOMSParentFrame(), 
						dialogtext, 
						controller.labels.getString("DEMO_AID_WARNING_DIALOG_TITLE"), 
						2
					);
				}
				// build an order of the patient's loaned inventory
				clientAids = controller.createLoanedAidOrders(clientAids, clientOrder);
				
				// add new orders to original order
				clientOrder.setAidOrders(clientAids);
				//set flag to trigger auto save
				clientOrder.setSellingLoanedAid(true);
				// open the client with the new order
				controller.showClientOrderDialog(client, clientOrder, false, false, null, true, clientInteractions, null);
			}
			catch (Exception e)
			{
				OMSClient.logErrorWithCause
				(
					"Unable to prepare client order for display",
					e
				);
				controller.handleException(e);
			}
			
        }
	}
}
