/*
 * Hides the parent billing panel's referrer controls once the parent constructor has built them.
 * It also replaces the invoice-template handler, which then only stores the choice on the order
 * and notifies the order's observers.
 */
package com.norvaza.oms.gui.luc.order;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.BillingConfirmationCostAllocationPanel;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Billing confirmation cost allocation panel with the referrer and referring provider fields hidden.
 */
public class BillingConfirmationCostAllocationPanel_LUC extends BillingConfirmationCostAllocationPanel {

	public BillingConfirmationCostAllocationPanel_LUC(MainWindowActions controller, Client client, ClientOrder order,
											 ReturnOrder origOrder,
											 boolean allowEditing, boolean readOnly,
											 String disclaimerText,
											 boolean deliveryRequired,
											 List otherProducts) {
		super(controller, client, order, origOrder, allowEditing, readOnly, disclaimerText, deliveryRequired, otherProducts);

		// Must follow the super call because the parent constructor creates these components. They
		// stay in the panel and are only made invisible.
		referrerLabel.setVisible(false);
		referrerField.setVisible(false);
		referrerSearchButton.setVisible(false);
		referringProviderLabel.setVisible(false);
		referringProviderBox.setVisible(false);
	}
	
	@Override
	protected void onInvoiceTemplateChanged(ActionEvent e) {
		// The selected item is cast to AccountingTemplate, so any other item type throws.
		// Observers registered on the order are told afterwards, so they see the new template.
		this.order.setClientInvoiceTemplate((AccountingTemplate)invoiceTemplateBox.getSelectedItem());
		order.notifyObservers();
	}
}
