/*
 * Renders an order line's name as a single label. A hearing-aid line gets the manufacturer plus
 * the description or model name and a one-letter side marker. A repair line gets a repair label
 * plus the aid's description, and other lines get the item name. When a client order is supplied
 * and highlighting is on, an icon and tooltip mark PQRS eligibility or third-party-administrator
 * billing on US orders, or a warning flags a price that lacks matching insurer coverage.
 * SaleableAidNameRenderer reuses its static settings, labels, icons and protected flags.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.us.order.ClientOrder_US;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class SaleableSaleNameRenderer extends DefaultTableCellRenderer
{
	/**
	 * The settings and labels are loaded once when the class initializes and are shared by this
	 * class and its subclass.
	 */
	static GlobalSettings gs = OMSUtil.getGlobalSettings();
	static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

	protected static ImageIcon defaultPricingIcon = OMSUtil
			.loadIcon("WARNING_ICON");

	protected static ImageIcon pqrsEligibleIcon = OMSUtil
			.loadIcon("PHYSICIAN_ICON");
	
    protected static ImageIcon thirdPartyAdministratorIcon = OMSUtil
            .loadIcon("INFORMATION_ICON");

	protected Color validColor;
	protected boolean highlightDefaultPricing;
	protected ClientOrder clientOrder;
	protected boolean pqrs;
	protected boolean isWarnMissingCoverage;
    protected boolean isThirdPartyAdministrator;

	public SaleableSaleNameRenderer(Color backgroundColor,
			boolean isHighlightDefaultPricing, ClientOrder aClientOrder,
			boolean isPQRS, boolean isWarnMissingCoverage, boolean isThirdPartyAdministrator)
	{
		super();
		this.highlightDefaultPricing = isHighlightDefaultPricing;
		this.clientOrder = aClientOrder;
		this.pqrs = isPQRS;
		this.isWarnMissingCoverage = isWarnMissingCoverage;
        this.isThirdPartyAdministrator = isThirdPartyAdministrator;
		if (backgroundColor != null)
		{
			validColor = backgroundColor;
		}
	}

	protected void setValue(Object value)
	{
		setBackground(null);
		String cellText = "";
		if (value != null)
		{
			// The value must be a SaleableSale or null.
			SaleableSale orderItem = (SaleableSale) value;
			NewAidOrder nao = null;
			if (orderItem.getSaleable() instanceof HearingAidModel)
			{
				HearingAidModel model = (HearingAidModel) orderItem
						.getSaleable();
				// Any line whose saleable is a HearingAidModel must be a NewAidOrder. Keeping it
				// in nao supplies the pricing category for the coverage lookup below.
				nao = (NewAidOrder) orderItem;

				String mfrName = model.getManufacturer().getName();

				if (nao.getAidDescription() != null)
				{
					cellText = mfrName + ' ' + nao.getAidDescription();
				}
				else
				{
					cellText = mfrName + ' ' + model.getName();
				}

				// Side 3 gets no marker. Any other side looks up the label keyed "SIDE_" plus the
				// side number and appends its first character in parentheses; for example, if
				// "SIDE_0" were "Left", the text would end in "(L)".
				if (nao.getSide() != 3L)
				{
					cellText += ' ';
					String side = guiLabels.getString("SIDE_" + nao.getSide());
					cellText += '(' + side.substring(0, 1) + ')';
				}
			}
			else if (orderItem instanceof NewAidOrderOption)
			{
				cellText = orderItem.getSaleable().getName();
			}
			else if (orderItem instanceof RepairOrder)
			{
				RepairOrder ro = (RepairOrder) orderItem;
				cellText = guiLabels.getString("REPAIR_LABEL") + " ";
				cellText += (ro.getClientAid().getDescription() != null ? ro
						.getClientAid().getDescription()
						: gs.getModel(
								ro.getClientAid().getModelID().getModelId())
								.getDescription());
			}
			else
			{
				cellText = orderItem.getSaleable().getName();
			}

			if (clientOrder != null && highlightDefaultPricing)
			{
				// These checks run in order and only the first match applies. The PQRS icon needs
				// a US order, the pqrs flag and item type 2, and the administrator icon needs a US
				// order, the flag and a public insurer id on the line.
				if (clientOrder instanceof ClientOrder_US && pqrs && orderItem.getSaleable().getItemType() == 2)
				{
					setIcon(pqrsEligibleIcon);
					setToolTipText(guiLabels.getString("RIGHT_CLICK_TO_ADD_PQRS_LABEL"));
				}
                else if (clientOrder instanceof ClientOrder_US && isThirdPartyAdministrator && orderItem.getPublicInsurerId() != null)
                {
                    setIcon(thirdPartyAdministratorIcon);
                    setToolTipText(guiLabels.getString("THIRD_PARTY_ADMINISTRATOR_ORDER_ITEM_LABEL"));
                }
				else
				{
					InsurerID selectedInsurerID = OMSUtil.determinePublicInsurer(clientOrder);
					
					// Only hearing-aid lines supply a pricing category; every other line looks up
					// coverage with null.
					Long pricingCategoryId = null;
					if (nao != null) {
						pricingCategoryId = nao.getPricingCategoryId();
					}
					
					InsurerSaleableCoverage definedCoverage = selectedInsurerID != null ?
					    gs.getInsurerCoverage(orderItem.getSaleable(), selectedInsurerID, pricingCategoryId) : null;

					if (isWarnMissingCoverage)
					{
						// The warning shows when no coverage is defined, including when no public
						// insurer is found. It also shows when no coverage is selected and the
						// price compares unequal to the defined client price. compareTo ignores
						// scale, so 100.0 matches 100.00. In that second case both prices must be
						// non-null.
						if (definedCoverage == null
								|| (orderItem.getSelectedInsurerCoverage() == null && orderItem.getPrice().compareTo(definedCoverage.getClientPrice()) != 0))
						{
							setIcon(defaultPricingIcon);
						}
					}
				}
			}
		}
		// The text is set after every branch, so a null value yields an empty cell.
		setText(cellText);
	}
}
