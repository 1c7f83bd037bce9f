/*
 * Hides the parent cost-allocation panel's referrer controls once the parent has built them. It
 * also overrides the invoice-template handler to store the chosen template on the order and notify
 * the order's observers.
 */
package com.norvaza.oms.gui.luc.order;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.OrderCostAllocationPanel;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Order cost allocation panel with some of the parent's fields hidden.
 */
public class OrderCostAllocationPanel_LUC extends OrderCostAllocationPanel {

	public OrderCostAllocationPanel_LUC(MainWindowActions controller, Client client, ClientOrder order,
										boolean allowEditing, boolean readOnly,
										boolean deliveryRequired,
										List otherProducts) {
		super(controller, client, order, allowEditing, readOnly, deliveryRequired, otherProducts);

		// Has to come after super because these components exist only once the parent constructor
		// returns. They stay in the layout, invisible.
		referrerLabel.setVisible(false);
		referrerField.setVisible(false);
		referrerButton.setVisible(false);
		referringProviderCombo.setVisible(false);
		referringProviderLabel.setVisible(false);
	}
	
	@Override
	protected void onInvoiceTemplateChanged(ActionEvent ae) {
		// A selection that is not an AccountingTemplate throws on the cast; a null selection is
		// stored as null.
		this.order.setClientInvoiceTemplate((AccountingTemplate)invoiceTemplateCombo.getSelectedItem());
		order.notifyObservers();
	}
}
