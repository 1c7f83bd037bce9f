/*
 * Adds an information banner to the parent receive-aid panel. The banner text comes from its own
 * resource bundle, and the banner sits in the client panel's grid at row 2, spanning 7 columns.
 */
package com.norvaza.oms.gui.luc.order;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.order.ReceiveClientAidPanel;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.border.CompoundBorder;

public class ReceiveClientAidPanel_LUC extends ReceiveClientAidPanel {

	/**
	 * Instance field initializers run after the super call. So labels3 is null in any parent code
	 * that runs during the parent constructor, and is set only once the constructor body here
	 * begins.
	 */
	protected ResourceBundle labels3 = ResourceBundle.getBundle(BUNDLE_NAME);
	/**
	 * A compile-time constant, so the field above may use it even though it is declared later.
	 */
	public static final String BUNDLE_NAME = "com.norvaza.oms.gui.decorator.ListenUpLabels";
	
	public ReceiveClientAidPanel_LUC (MainWindowActions controller,
							  Client client,
							  ClientOrder order,
							  ClientAid clientAid,
							  AidStateTransition transition,
										  ManufacturerBill mfgBill,
							  boolean shipExpenses,
							  boolean aidIsAtMfg,
							  ResultPanel supPanel) {
		super(controller, client, order, clientAid, transition, mfgBill, shipExpenses, aidIsAtMfg, supPanel);

		CompoundBorder titledLineBorder = GuiConstants.titledPaddedBorder;

        // getString throws MissingResourceException when the key is absent from the bundle, and
        // construction then fails.
        HtmlBannerPanel infoBanner = new HtmlBannerPanel(null, labels3.getString("RECEIVE_ITEMS_WARNING_MESSAGE"), OMSClient.loadIcon("DIALOG_INFORMATION_ICON"), 7, titledLineBorder, GuiConstants.whiteK);

        infoBanner.setFont(GuiConstants.plainFont);

		// The constraints place the banner at column 0, row 2, 7 columns wide and 1 row high. It
		// has zero weights, fills horizontally and uses the top insets.
		clientPanel.add(infoBanner, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                GridBagConstraints.HORIZONTAL, GuiConstants.topInsets, 0, 0));
	}
}
