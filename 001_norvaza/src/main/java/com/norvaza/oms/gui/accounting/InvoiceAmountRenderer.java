/*
 * Renders an invoice cell by handing its invoice amount to the base amount renderer; when an
 * accounting system is configured but the invoice has no accounting id, it also shows a warning
 * icon and tooltip.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;

import javax.swing.ImageIcon;

public class InvoiceAmountRenderer extends AmountCellRenderer {

	protected static ImageIcon warningIcon3 = OMSUtil.loadIcon("WARNING_ICON");
	
	public InvoiceAmountRenderer(Color color) {
		super(false, color, true);
	}
	
	@Override
	protected void setValue(Object value) {
		if (value != null) {
			Invoice invoice = (Invoice) value;
			super.setValue(invoice.getInvoiceAmount());
			
			if(invoice.getAccountingID() == null && OMSUtil.getGlobalSettings().hasAccountingSystem())
			{
				this.setIcon(warningIcon3);
				// Line breaks become br tags so the HTML tooltip keeps the message's lines apart.
				this.setToolTipText("<html>" + OMSUtil.getGuiLabels().getString("TRANSACTION_DOES_NOT_EXIST_IN_ACCOUNTING_SYSTEM_MESSAGE")
						.replaceAll("[\n\r]", "<br>") + "</html>");
			
			}
		}
	}
	
}
