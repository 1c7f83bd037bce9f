/*
 * Adds another product or service sale to the client order and notifies the order's observers.
 * Before adding, it reprices sales whose saleable item type is 1, using the insurer selected in
 * the product tree when that insurer id is not 0, 14 or 1.
 */
package com.norvaza.oms.gui.luc.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.OrderItemsPanel;

public class OrderItemsPanel_LUC extends OrderItemsPanel {

	public OrderItemsPanel_LUC(MainWindowActions controller, Client client, ClientOrder clientOrder,
							   boolean newAid, boolean imTool, boolean hearingAidsAllocated,
							   boolean readOnly) {
		super(controller, client, clientOrder, newAid, imTool, hearingAidsAllocated, readOnly);
	}

	@Override
	public void addOtherProductService(SaleableSale osa){
		InsurerID insurerId = productServiceTree.getSelectedInsurerId();

		// The insurer id is read only when the item type is 1. For example, type 1 with insurer 5
		// takes the coverage client price, or the saleable's client price when there is no
		// coverage, along with the saleable's tax code. Any other type keeps the price it came
		// with.
		if(osa.getSaleable().getItemType()==1 && ((insurerId.getItemId() != 0L) && (insurerId.getItemId() != 14L) && (insurerId.getItemId() != 1L))){
			osa.setClientTaxCode(osa.getSaleable().getClientTaxCode());

			InsurerSaleableCoverage cov = osa.getSaleable().getInsurerCoverage(insurerId);
			osa.setPrice(cov != null ? cov.getClientPrice(): osa.getSaleable().getClientPrice());
		}

		// Observers are notified only after the sale is in the order's list, so they see it.
		clientOrder.getOtherProductsServices().add(osa);
		clientOrder.notifyObservers();
	}
}
