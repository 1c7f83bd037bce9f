/*
 * Draws an Invoice cell as its centred invoice number, adding a warning icon and tooltip when the
 * invoice has any insurer return credits.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;

import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class InvoiceReturnedRenderer extends DefaultTableCellRenderer {
	
	protected static ImageIcon invalidIcon = OMSUtil.loadIcon("WARNING_ICON");
	protected Color validColor = new Color(255, 255, 255);
	protected Color invalidColor = new Color(204, 204, 255);
	
	public InvoiceReturnedRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	public InvoiceReturnedRenderer(boolean aShowZeros, Color backgroundColor) {
		this();
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}
	
	protected void setValue(Object value) {
		// Icon and tooltip are cleared first because DefaultTableCellRenderer reuses one component
		// for every cell. Without this, a warning from an earlier invoice would stay on invoices
		// without credits.
		setIcon(null);
		setToolTipText(null);
		
		if (value != null) {
			// A non-null value must be an Invoice. The number goes through super.setValue, which
			// shows it by toString, or as empty text if it is null.
			Invoice invoice = (Invoice)value;
			super.setValue(invoice.getInvoiceNumber());

			List<InsurerReturnCredit> insurerReturnCreditsList = invoice.getInsurerReturnCreditList();
			// A null or empty credit list leaves the icon and tooltip cleared.
			if ((insurerReturnCreditsList != null) && (insurerReturnCreditsList.size() > 0)) {
				setIcon(invalidIcon);
				setToolTipText(OMSUtil.getGuiLabels().getString("UNAPPLIED_RETURN_CREDIT_MESSAGE"));
			}
			
		} else {
			super.setValue(null);
		}
		
	}

}
