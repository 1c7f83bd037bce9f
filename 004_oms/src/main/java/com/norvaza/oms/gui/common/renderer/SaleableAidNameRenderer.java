/*
 * Renders an order-line name cell as a compact panel. It reuses the flags, shared settings, labels
 * and icons of SaleableSaleNameRenderer. A hearing-aid line shows the manufacturer plus the
 * description or model name, a side icon, and an optional serial-number tag on the same row.
 * Options, repairs and other items show plain names. When a client order is set and highlighting
 * is on, the label's icon may then be replaced by a PQRS, third-party-administrator or
 * missing-coverage icon.
 */
package com.norvaza.oms.gui.common.renderer;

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
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class SaleableAidNameRenderer extends SaleableSaleNameRenderer
{
	/**
	 * These three icons are chosen by the aid's side value: 0, 1, and any other value.
	 */
	protected static ImageIcon leftIcon = new ImageIcon(
			SaleableAidNameRenderer.class.getResource("/l.png"));
	protected static ImageIcon rightIcon = new ImageIcon(
			SaleableAidNameRenderer.class.getResource("/r.png"));
	protected static ImageIcon otherIcon = new ImageIcon(
			SaleableAidNameRenderer.class.getResource("/o.png"));

	public SaleableAidNameRenderer(Color backgroundColor,
			boolean isHighlightDefaultPricing, ClientOrder aClientOrder,
			boolean isPQRS, boolean isWarnMissingCoverage,
			boolean isThirdPartyAdministrator)
	{
		super(backgroundColor, isHighlightDefaultPricing, aClientOrder, isPQRS,
				isWarnMissingCoverage, isThirdPartyAdministrator);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// use migLayout to make it vertically compact

		final JPanel cellPanel = new JPanel(new MigLayout("insets 0",
				"[]", "[]rel*0[]"));
		final JLabel modelNameLabel = new JLabel();
		modelNameLabel.setFont(UIConstants.DEFAULT_FONT);
		// The height is measured from the label while it is still empty, using only its font, and
		// is then fixed as the row's height constraint.
		String height = Double.toString(modelNameLabel.getPreferredSize()
				.getHeight());
		cellPanel.add(modelNameLabel, "wrap, gaptop 5, gapleft 5, gapright 0, split, h " + height);
		// A null background makes the panel take its parent's background.
		cellPanel.setBackground(null);

		String cellText = "";
		if (value != null)
		{
			SaleableSale orderItem = (SaleableSale) value;
			if (orderItem.getSaleable() instanceof HearingAidModel)
			{
				HearingAidModel model = (HearingAidModel) orderItem
						.getSaleable();
				// Any line whose saleable is a HearingAidModel must be a NewAidOrder, or this cast
				// throws.
				NewAidOrder nao = (NewAidOrder) orderItem;

				String mfrName = model.getManufacturer().getName();

				if (nao.getAidDescription() != null)
				{
					cellText = mfrName + ' ' + nao.getAidDescription();
				}
				else
				{
					cellText = mfrName + ' ' + model.getName();
				}
				
			    ImageIcon sideIcon;
				// The side is narrowed to an int; for example 0 shows the left icon, 1 the right
				// icon, and 3 or any other value the other icon.
				switch ((int)nao.getSide())
				{
				case 0:
					sideIcon = leftIcon;
					break;
				case 1:
					sideIcon = rightIcon;
					break;
				default:
					sideIcon = otherIcon;
					break;
				}
				modelNameLabel.setIcon(sideIcon);
				
				if (nao.getClientAidSerialNumber() != null)
				{
					// The serial tag is padded by 20 in width and 5 in height beyond its preferred
					// size, and it sits 25 units right of the name.
					final PlainTagLabel serialLabel = new PlainTagLabel(UIConstants.SERIAL_NUMBER_TAG_COLOR, nao.getClientAidSerialNumber(), UIConstants.DEFAULT_FONT, 7, 10);
					String width = Double.toString(serialLabel.getPreferredSize().getWidth() + 20);
					height = Double.toString(serialLabel.getPreferredSize().getHeight() + 5);
					
					cellPanel.add(serialLabel, "gapleft 25, gapright 0, split, w " + width + ", h " + height);
				}
			}
			else if (orderItem instanceof NewAidOrderOption)
			{
				cellText = orderItem.getSaleable().getName();
			}
			else if (orderItem instanceof RepairOrder)
			{
				RepairOrder ro = (RepairOrder) orderItem;
				// A repair reads the repair label followed by the client aid's description. When
				// that description is null, it uses the description of the model found in the
				// global settings by the aid's model id.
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
                // These checks run in order and only the first match applies. Each matching icon
                // replaces the side icon set above.
                if (clientOrder instanceof ClientOrder_US && pqrs && orderItem.getSaleable().getItemType() == 2)
                {
                    modelNameLabel.setIcon(pqrsEligibleIcon);
                    cellPanel.setToolTipText(guiLabels.getString("RIGHT_CLICK_TO_ADD_PQRS_LABEL"));
                }
                else if (clientOrder instanceof ClientOrder_US && isThirdPartyAdministrator && orderItem.getPublicInsurerId() != null)
                {
                    modelNameLabel.setIcon(thirdPartyAdministratorIcon);
                    cellPanel.setToolTipText(guiLabels.getString("THIRD_PARTY_ADMINISTRATOR_ORDER_ITEM_LABEL"));
                }
                else
                {
                    // Coverage is looked up with a null pricing category here, whereas the
                    // superclass passes the new-aid pricing category.
                    InsurerID selectedInsurerID = OMSUtil.determinePublicInsurer(clientOrder);                    
                    InsurerSaleableCoverage definedCoverage = 
                        selectedInsurerID != null ? gs.getInsurerCoverage(orderItem.getSaleable(), selectedInsurerID, null) : null;
                   
                    if (isWarnMissingCoverage)
                    {
                        // The warning shows when no coverage is defined, including when no public
                        // insurer is found. It also shows when no coverage is selected on the item
                        // and its price differs from the defined client price. If either price is
                        // null, the two differ unless both are null. Otherwise compareTo ignores
                        // scale, so 100.0 and 100.00 match.
                        if (definedCoverage == null || (orderItem.getSelectedInsurerCoverage() == null
                                && (orderItem.getPrice() == null || definedCoverage.getClientPrice() == null
                                        ? orderItem.getPrice() != definedCoverage.getClientPrice()
                                        : orderItem.getPrice().compareTo(definedCoverage.getClientPrice()) != 0)))
                        {
                            modelNameLabel.setIcon(defaultPricingIcon);
                        }
                    }
                }
            }
		}
        // The text is set after every branch; a null value leaves it empty with no icon.
        modelNameLabel.setText(cellText);
		return cellPanel;
	}
}
