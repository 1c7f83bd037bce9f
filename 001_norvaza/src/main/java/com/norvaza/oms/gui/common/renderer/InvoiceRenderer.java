/*
 * Shows an invoice's number centered in a cell. A warning icon and tooltip are added when the
 * invoice has insurer return credits.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class InvoiceRenderer extends DefaultTableCellRenderer {

	protected Color background = new Color(255, 255, 255);
	protected Color alternateBackground = new Color(204, 204, 255);
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");

	public InvoiceRenderer() {
		setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	}

	public InvoiceRenderer(boolean useDefault, Color background) {
		this();
		if (background != null) {
			this.background = background;
		}
	}

	@Override
	protected void setValue(Object value) {
		// Cleared first because the component is reused across cells, so a warning from an earlier
		// invoice does not stay on this one.
		setIcon(null);
		setToolTipText(null);
		if (value != null) {
			Invoice invoice = (Invoice) value;
			super.setValue(invoice.getInvoiceNumber());
			List creditList = invoice.getInsurerReturnCreditList();
			// A null or empty credit list means no warning. One or more entries show the icon and
			// a message from the GUI labels.
			if (creditList != null && creditList.size() > 0) {
				setIcon(warningIcon);
				setToolTipText(OMSUtil.getGuiLabels().getString("UNAPPLIED_RETURN_CREDIT_MESSAGE"));
			}
		} else {
			super.setValue(null);
		}
	}
}
