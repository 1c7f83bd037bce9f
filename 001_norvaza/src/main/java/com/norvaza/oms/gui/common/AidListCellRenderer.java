/*
 * Renders a StockAid or AidOrder list entry as one line of text. It looks up the hearing aid model
 * in the global settings and builds the model name plus either the stock serial number or the
 * client's names and aid serial number. When showPrice is set, it appends a currency-formatted
 * price. The superclass call supplies the selection colours and border, and only the text is
 * replaced afterwards.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Cell renderer that returns the description text of a StockAid or AidOrder.
 */
public class AidListCellRenderer extends DefaultListCellRenderer {
	/**
	 * When not null, names the insurer whose coverage price replaces the model's client price.
	 */
	InsurerID insurerId;
    boolean showPrice;
	
    public AidListCellRenderer(InsurerID insurerId, boolean showPrice) {
		this.insurerId = insurerId;
        this.showPrice = showPrice;
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String text = "";

		if (value != null) {
            StockAid stockAid = null;
            AidOrder aidOrder = null;
			if (value instanceof StockAid) {
                stockAid = (StockAid) value;
            } else if (value instanceof AidOrder) {
                aidOrder = (AidOrder) value;
            }
            
            HearingAidModel model = stockAid != null ? OMSClient.getGlobalSettings().getModel(stockAid.getModelID().getModelId()) : OMSClient.getGlobalSettings().getModel(aidOrder.getModelId().getModelId());
			// A stock aid gives text such as "Name (#123)". For an order, the bracket opened here
			// is closed on the next line, giving "Name (Surname, Given #456)".
			String tempText = (stockAid != null) ? model.getName() + " (#" + stockAid.getSerialNumber() + ")" : model.getName() + " (" + aidOrder.getClientSurname() + ", " + aidOrder.getClientGivenName(); 
			text = tempText + (stockAid != null ? "" : " #" + aidOrder.getClientAidSerialNumber() + ")");
            if (showPrice) {
				BigDecimal price = model.getClientPrice();
				// The insurer's coverage price is used only when the model has coverage for that
				// insurer; otherwise the model's own client price is shown.
				if ((insurerId != null) && (model.getInsurerCoverage(insurerId) != null)) {
					price = model.getInsurerCoverage(insurerId).getClientPrice();
				}
				text += " - " + NumberFormat.getCurrencyInstance().format(price);
			}
		}
		// A null value leaves the text empty while keeping the superclass's colours.
		setText(text);
		return component;
	}
}
