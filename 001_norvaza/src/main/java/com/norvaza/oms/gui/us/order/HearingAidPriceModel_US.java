package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.order.OptionPriceTableModel;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import org.apache.commons.lang.ObjectUtils;

public class HearingAidPriceModel_US extends OptionPriceTableModel
{
	public HearingAidPriceModel_US(ResourceBundle guiLabels, ClientOrder order)
	{
		super(guiLabels, order);
	}

	/**
	 * Returns the client price of the option in the given row. With insurer pricing on, the insurer's
	 * coverage price is used when there is one, and a third-party administrator insurer gives $0.
	 *
	 * @param row
	 * @return
	 */
	@Override
	public BigDecimal getPrice(int row)
	{
		// Rows must hold HearingAidModelOption entries, or this cast throws.
		Saleable saleable = (HearingAidModelOption) optionArray[row];
		InsurerSaleableCoverage saleableCoverage = null;
		BigDecimal retval = null;

		// trip-specific price, else the Saleable's client price
		retval = (BigDecimal) ObjectUtils.defaultIfNull(saleable.getTripSpecificPrice(clientOrder.getTripId()), saleable.getClientPrice());

		if (insurer != null)
		{
			saleableCoverage = saleable.getInsurerCoverage(insurer);
		}

		if (!insurerPricing)
		{
			retval = retval;
		}
		else if (((Insurer_US) OMSUtil.getGlobalSettings().getInsurer(insurer)).isThirdPartyAdministratorThirdPartyPayer())
		{
			retval = BigDecimal.ZERO;
		}
		else
		{
			// Otherwise the insurer's coverage price is used, falling back to the trip or client
			// price.
			retval = (saleableCoverage != null) ? saleableCoverage.getClientPrice() : retval;
		}

		return retval;
	}
}
