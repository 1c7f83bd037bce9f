/*
 * Opens the client behind an order. If the controller finds a targeted-client record for the
 * order's client id, that record is shown. Otherwise the regular client view is opened using the
 * surname, given name, client id and home telephone number.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.AidOrderInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientLookupActionListener implements ActionListener {
	final AidOrderInformation information;
	final AidOrderBrowserPanel panel;
	ClientLookupActionListener(AidOrderBrowserPanel panel, AidOrderInformation information) {
		this.panel = panel;
		this.information = information;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		TargetedClientInformation tci = panel.controller.getTargetedClientById(information.getClientID().getId());
		if (tci != null)
			panel.controller.showTargetedClient(tci);
		else
			panel.controller.showClient(information.getSurname(), information.getGivenName(), information.getClientID(), information.getHomeTelephoneNo());
	}
}
