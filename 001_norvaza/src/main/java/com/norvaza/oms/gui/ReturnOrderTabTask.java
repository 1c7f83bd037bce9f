/*
 * Reloads a return order from the service by the id of the order it was given and opens it in a
 * new tab of the client's tabbed pane. The editable flag decides whether that tab holds an
 * editable panel or a read-only details panel. compute returns either the loaded order or the
 * caught exception, and prepare branches on which it got. The client is not fetched; it is passed
 * straight to the panel.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.returns.ReturnItemsPanel;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class ReturnOrderTabTask
	extends BackgroundTask
{
	private final ReturnOrder returnOrder;
	/**
	 * Unboxed in prepare, so it must not be null when the task runs.
	 */
	private final Boolean editable;
	private final Client client;
	private final GUIController controller;

    ReturnOrderTabTask
    (
        final GUIController controller,
        final ReturnOrder returnOrder,
        final Boolean editable,
		final Client client
    )
    {
        this.controller = controller;
        this.returnOrder = returnOrder;
        this.editable = editable;
		this.client = client;
    }

    @Override
    public Object compute()
    {
        try
        {
            // Only the order id of the passed returnOrder is used; the tab shows the copy read
            // from the server, not the object handed in.
            return controller.omsService.getReturnOrder(new ReturnOrderID(returnOrder.getOrderId()));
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
            controller.log.info("Return order successfully retrieved");
            controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));

            /* create the panel */
            String ptitle = "";

            // add a new tab to the tabbed pane
            JTabbedPane tabpane = controller.omsClient.getTabbedPane();
            ReturnItemsPanel retpnl;
            if (editable)
            {
                ptitle = controller.labels.getString("EDIT_RETURN_PANEL_TITLE");
                retpnl =
                    controller.createReturnItemsPanel(
                        OMSClient.getGuiController(),
						client,
                        (ReturnOrder)result,
                        true, true, false, null
                    );
            }
            else 
            {
                ptitle = controller.labels.getString("RETURN_DETAILS_PANEL_TITLE");
                retpnl =
                    controller.createReturnItemsPanel(
                        OMSClient.getGuiController(),
						client,
                        (ReturnOrder)result,
                        false, false, false, null
                    );
                // The panel is built with the read-only arguments and then also set non-editable
                // explicitly.
                retpnl.setEditable(false);
            }

            // The tab title and the icon path both come from labels, and the icon is resolved
            // through this class's getResource.
            tabpane.addTab
            (
                ptitle,
                new ImageIcon(getClass().getResource(
                    controller.labels.getString("TAB_RETURN_ITEMS_ICON"))),
                    retpnl
            );
        }
    }
}
