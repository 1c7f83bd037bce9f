/*
 * Builds estimates for a client order and opens them in a new tab. compute gives the order and
 * each of its aid orders a fresh ClientID. It then derives an estimate type and a comma-separated
 * list of item names, passes both with the client ID to createEstimates, and returns a new
 * OMSInvoiceViewerPanel. Any exception is returned instead of thrown. prepare reads that value
 * back through getResult and either hands the exception to the controller or adds the panel as the
 * selected tab.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class CreateEstimatesTask extends BackgroundTask
{
	private final GUIController controller;
	private final ClientOrder order;
	private final Client client;
	
	CreateEstimatesTask(GUIController controller, ClientOrder order,
		Client client)
	{
		this.controller = controller;
		this.order = order;
		this.client = client;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			// rebuild the client IDs of the order and its aid orders
			order.setClientId(new ClientID(order.getClientId().getBranchId(),
				order.getClientId().getId()));

			// Each aid order gets a fresh ClientID with the same branch and id values and is
			// collected into a new list that replaces the order's aid orders; when getAidOrders is
			// null nothing is replaced.
			List aORs = new ArrayList();
			Collection aOs = order.getAidOrders();
			
			if (aOs != null)
			{
				for (Iterator it = aOs.iterator(); it.hasNext();)
				{
					AidOrder aO = (AidOrder) it.next();
	
					aO.setClientId(new ClientID(aO.getClientId().getBranchId(),
						aO.getClientId().getId()));
	
					aORs.add(aO);
				}
	
				order.setAidOrders(aORs);
			}

			// Both stay null when the order has neither aid orders nor other products or services,
			// and that null pair is what createEstimates then receives.
			String otherType = null;
			Integer estimateType = null;
			// determine the estimate type from the aid orders
			if (order.getAidOrders() != null)
			{
				otherType = "";
				// Each pass overwrites estimateType, so the last aid order decides: a NewAidOrder
				// followed by a RepairOrder with reason 30 gives 27. An empty collection leaves
				// the type null and otherType an empty string.
				for (Iterator it = order.getAidOrders().iterator();
					it.hasNext();)
				{
					AidOrder curAO = (AidOrder) it.next();

					if (curAO instanceof NewAidOrder)
						estimateType = Integer.valueOf(14);

					else if (curAO instanceof RepairOrder)
					{
						if (((RepairOrder) curAO).getRepairReason() == 30)
							estimateType = Integer.valueOf(27);
						else
							estimateType = Integer.valueOf(15);
					}

					else
						estimateType = Integer.valueOf(15);
				}
				
				// list the names of the order items
				if (estimateType != null)
				{
					// Names are joined with a comma and space and no trailing separator, so items
					// named A and B give "A, B".
					for (Iterator it = order.allOrderItems().iterator();
						it.hasNext();)
					{
						SaleableSale curAid = (SaleableSale) it.next();
						otherType =
							otherType + curAid.getSaleable().getName();
						if (it.hasNext())
							otherType = otherType + ", ";
					}
				}
			}
			else if (order.getOtherProductsServices() != null)
			{
				otherType = "";
				estimateType = Integer.valueOf(17);
				// list the names of the other products or services
				if (estimateType != null)
				{
					for (Iterator it = order.allOrderItems().iterator();
						it.hasNext();)
					{
						SaleableSale curProdOrService = (SaleableSale) it.next();
						otherType =
							otherType + curProdOrService.getSaleable().getName();
						if (it.hasNext())
							otherType = otherType + ", ";
					}
				}
			}

			controller.omsController.createEstimates(order.getClientId().getId(),
				otherType, estimateType);

			// The panel is built here in compute but added to the window only in prepare.
			return new OMSInvoiceViewerPanel(order, client, controller, false);
		}
		
		catch (Exception e)
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		// The interface is re-enabled and the status reset to ready before the result is checked,
		// so both happen on failure as well.
		controller.setInterfaceEnabled(true);
		controller.omsClient.setStatusMessage(
			controller.labels.getString("READY_STATUS_MESSAGE"));
		if (getResult() instanceof Exception)
			controller.handleException((Exception) getResult());
		
		else
		{
			// This cast relies on compute returning either an Exception or this panel.
			OMSInvoiceViewerPanel iVPanel =
				(OMSInvoiceViewerPanel) getResult();
			
			String title =
				controller.labels.getString("CREATE_ESTIMATES_PANEL_TITLE");
			
			JTabbedPane tabbedPane = controller.omsClient.getTabbedPane();
			
			tabbedPane.addTab(title, 
				new ImageIcon(getClass().getResource
				(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))),
				iVPanel);
	
			tabbedPane.setSelectedComponent(iVPanel);
	
			controller.log.info("Done creating estimates.");
		}
	}
}
