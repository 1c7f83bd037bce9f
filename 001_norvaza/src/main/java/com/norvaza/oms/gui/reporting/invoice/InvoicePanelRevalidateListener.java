/*
 * On each mouse press over the component it is attached to, asks the panel's report viewer to
 * revalidate its layout.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InvoicePanelRevalidateListener extends MouseAdapter
{
	final OMSInvoiceViewerPanel panel;
	
	InvoicePanelRevalidateListener(OMSInvoiceViewerPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void mousePressed(MouseEvent e) 
	{
		panel.reportViewer.revalidate();
	}
}
