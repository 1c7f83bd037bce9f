/*
 * Builds new-aid orders for the current client order, taking the client id and trip id from it. In
 * existing-order mode, when the target insurer id is none of 0, 14 or 1, the order's client tax
 * code and price are replaced with values from the saleable and its coverage for that insurer.
 */
package com.norvaza.oms.gui.luc.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.NewAidSelectionPanel;

public class NewAidSelectionPanel_LUC extends NewAidSelectionPanel {


	public NewAidSelectionPanel_LUC(MainWindowActions user, Client selectedClient,
									ClientOrder parentOrder, boolean readOnly) {
		super(user, selectedClient, parentOrder, readOnly);
	}

	@Override
	public NewAidOrder createOrder(HearingAidModel originalModel, InsurerID targetInsurerID,
								   int receiverType, long modelFeaturePrice, int bilateral) {
		// Most constructor arguments are null. The bilateral int is boxed and widened to long for
		// the constructor.
		NewAidOrder order = new NewAidOrder(null, clientOrder.getClientId(), originalModel,
											targetInsurerID, null, null, null, null, null,
											null, receiverType, modelFeaturePrice, new Integer(bilateral).longValue(),
											clientOrder.getTripId(), null);


		// For example, existing-order mode with insurer id 5 reprices the order. Insurer id 14, or
		// any id when the mode is off, keeps what the constructor set.
		if(existingOrderMode && ((targetInsurerID.getItemId() != 0L) && (targetInsurerID.getItemId() != 14L) && (targetInsurerID.getItemId() != 1L))){
			order.setClientTaxCode(order.getSaleable().getClientTaxCode());

			InsurerSaleableCoverage cov = order.getSaleable().getInsurerCoverage(targetInsurerID);
			// The coverage's client price is used when the saleable has coverage for this insurer.
			// Otherwise the saleable's own client price is used.
			order.setPrice(cov != null ? cov.getClientPrice(): order.getSaleable().getClientPrice());
		}

		return order;
	}
}
