/*
 * Turns catalogue values into cell text on the background color given at construction. Coverage
 * values get an insurer-pricing icon, and insurer-specific services get a bookmark icon. Bundles
 * also get an HTML tooltip that lists each item with its quantity and total price. A value of any
 * other type, or null, leaves the text empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This renderer takes an arbritrary object in its <code>setValue()</code> method an
 * resolves it to a displayable String in the following order:
 * <ol>
 * <li><code>Saleable</code>: name
 * <li><code>InsurerHearingAidModelCoverage</code>: display the name of the mapped
 * hearing aid model.
 * <li><code>InsurerSaleableCoverage</code>: display the description taken from the
 * mapped <code>Saleable</code>
 * </ol>
 * <p>
 * 
 */
public class SaleableNameRenderer extends DefaultTableCellRenderer {
  
    protected static ImageIcon insurerSpecificIcon = new ImageIcon(
		SaleableNameRenderer.class.getResource("/bookmark.png"));
    protected static ImageIcon insurerPricingIcon = new ImageIcon(
		SaleableNameRenderer.class.getResource("/button_ok.png"));
    protected Color validColor;
    private GlobalSettings gs;

    /**
     * The given settings are used only to look up coverage models; bundle items are resolved
     * through the global settings from OMSUtil instead.
     */
    public SaleableNameRenderer(Color backgroundColor, GlobalSettings gs) {
	super();
	this.gs = gs;
	if (backgroundColor != null) {
	    validColor = backgroundColor;
	}
    }

    protected void setValue(Object value) {
	setBackground(validColor);
	String cellText = "";
	if (value != null) {
	    if (value instanceof Saleable) {
		Saleable saleable = (Saleable) value;
		cellText = saleable.getName();

		if (saleable instanceof Service
			&& ((Service) saleable).isInsurerSpecific())
		    setIcon(insurerSpecificIcon);

		if (saleable instanceof Bundle) {
		    Bundle bundle = (Bundle) saleable;
		    String details = "";
		    // Each bundle item becomes one table row. The price is the item's client price for the
		    // bundle's insurer and trip, times the quantity, formatted as currency in the default
		    // locale. For example, a quantity of 2 at 12.50 shows "x2" and the currency form of
		    // 25.00.
		    for (int i = 0; i < bundle.getItems().size(); i++) {
			BundleItem bi = bundle.getItems().toArray(
				new BundleItem[0])[i];
			Saleable s = bi.getSaleable(OMSUtil
				.getGlobalSettings());
			String price = NumberFormat.getCurrencyInstance()
				.format(s.getAppropriateClientPrice(bundle.getInsurerID(),bundle.getTripId())
					.multiply(new BigDecimal(bi.getQuantity())));
			details += "<tr><td>" + s.getDescription() + " x"
				+ bi.getQuantity()
				+ "</td><td align=\"right\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ price + "</td></tr>";
		    }
		    // Starting the text with "<html>" makes Swing render the tooltip as HTML, so the rows
		    // line up in two columns.
		    setToolTipText("<html><table border=\"0\">" + details
			    + "</table></html>");
		}
	    } else if (value instanceof InsurerHearingAidModelCoverage) {
		InsurerHearingAidModelCoverage coverage = (InsurerHearingAidModelCoverage) value;
		// The model is looked up by the coverage's model id, and its name replaces the coverage's
		// own description.
		HearingAidModel hearingAid = gs.getModel(coverage
			.getModelId());
		cellText = hearingAid.getName();

		setIcon(insurerPricingIcon);
	    } else if (value instanceof InsurerSaleableCoverage) {
		InsurerSaleableCoverage coverage = (InsurerSaleableCoverage) value;
		cellText = coverage.getDescription();

		setIcon(insurerPricingIcon);
	    }
	}
	setText(cellText);
    }
}
