/*
 * Overrides the inherited pricing so that each hearing aid model row gets a map of client prices
 * keyed by pricing category id. The prices come from the model's insurer coverage when an insurer
 * is selected; otherwise the model's base price is used.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.HearingAidModelTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.apache.commons.lang.ObjectUtils;

public class CoveragePriceModel extends HearingAidModelTableModel {

	public CoveragePriceModel(ResourceBundle inLabels, ClientOrder inOrder, boolean modifiable) {

		super(inLabels, inOrder, modifiable);
	}

	@Override
	public Map<Long, BigDecimal> getPricesByCategory(int row) {

		HearingAidModel model = (HearingAidModel) getItemAt(row);
		TreeMap<Long, BigDecimal> prices = new TreeMap<Long, BigDecimal>();
		// The base price is the model's price for the order's trip when one exists; otherwise it
		// is the model's general client price.
		BigDecimal basePrice = (BigDecimal) ObjectUtils.defaultIfNull(model.getTripSpecificPrice(order.getTripId()), model.getClientPrice());
		if (insurer != null && insurerSelected) {
			// Insurers flagged isThirdPartyAdministratorThirdPartyPayer get a single zero price
			// under key -1.
			if (!((Insurer_US) OMSUtil.getGlobalSettings().getInsurer(insurer)).isThirdPartyAdministratorThirdPartyPayer()) {
				ArrayList<PricingCategory> categories = (ArrayList<PricingCategory>) OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurer);
				// Each active category takes the coverage price, or the base price when no
				// coverage exists for it. For example, with base 2000 and categories 3 and 7,
				// coverage only for 3 at 1200 gives {3=1200, 7=2000}.
				for (PricingCategory category : categories) {
					InsurerHearingAidModelCoverage coverage = model.getInsurerCoverage(insurer, category.getItemId());
					prices.put(category.getItemId(), coverage != null ? coverage.getClientPrice() : basePrice);
				}
			} else {
				prices.put(-1L, BigDecimal.ZERO);
			}
		}
		// With no insurer selected, or an insurer that has no active categories, the map holds
		// only the base price under key -1.
		if (prices.isEmpty()) {
			prices.put(-1L, basePrice);
		}
		return prices;
	}

}
