/*
 * Handles a choice from an aid state transition menu item for one order's aid. It stores the
 * chosen transition on the panel, then takes one of three paths. A transition to state 20 opens
 * the client aid view, the unreceive transition is checked and then handed to the controller's
 * user-transition dialog, and any other transition goes to the panel's handleTransition. The
 * panel's selectedTransition and pendingAction fields are the state shared with the panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.client.AidStateTransitionMenuItem;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ClientAidActionListener implements ActionListener {
	final AidOrderInformation information;
	final AidOrderBrowserPanel panel;
	ClientAidActionListener(AidOrderBrowserPanel panel, AidOrderInformation information) {
		this.panel = panel;
		this.information = information;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// The event source must be an AidStateTransitionMenuItem; any other source makes this cast
		// throw ClassCastException.
		panel.selectedTransition = ((AidStateTransitionMenuItem) event.getSource()).getAidStateTransition();
		
		// Branches are tested in order, so a transition to state 20 is taken even if its
		// description also matches the unreceive label.
		if (panel.selectedTransition.getNewState() == 20)
		{
			ClientID clientId = information.getClientID();
			ClientAid aid = information.getClientAid();
			StockAid stockAid = new StockAid();
			stockAid.setBranchId(clientId.getBranchId());
			stockAid.setTripId(information.getTripId());
			stockAid.setId(aid.getStockAidId());
			stockAid.setClientId(clientId.getId());
			stockAid.setModelID(aid.getModelID());
			stockAid.setSerialNumber(aid.getSerialNumber());
			stockAid.setMfrInvoiceAmount(aid.getMfrInvoiceAmount());
			
			panel.controller.showClientAid(clientId, aid, true);	
		} else if (((AidStateTransitionMenuItem) event.getSource()).
				getAidStateTransition().getDescription().equals(AidOrderBrowserPanel.labels.getString("UNRECEIVE_AID_MENU_ITEM"))) {
			// An aid whose stock aid id is nonzero cannot be unreceived, so the error dialog is
			// shown and the method returns without changing anything.
			if (information.getClientAid().getStockAidId().longValue() != 0L) {
				GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(), 
						AidOrderBrowserPanel.labels.getString("UNRECEIVE_RESERVED_AID_ERROR_MESSAGE"), 
						AidOrderBrowserPanel.labels.getString("UNRECEIVE_AID_ERROR_TITLE"), 
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// check if the input field is set to required.
			if (AidOrderBrowserPanel.settings.getInputField(13L).getRequiredStatus() == 2L) {
				GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(),
						AidOrderBrowserPanel.labels.getString("UNRECEIVE_AID_ERROR_MESSAGE"),
						AidOrderBrowserPanel.labels.getString("UNRECEIVE_AID_ERROR_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// pendingAction is set to 3 before the dialog opens. The user id pairs the client's
			// branch id with the current user's id.
			panel.pendingAction = 3;
			panel.controller.showClientAidUserTransition(
					information.getClientAid(), 
					((AidStateTransitionMenuItem) event.getSource()).getAidStateTransition(),
					information.getClientID(), 
					new UserID(information.getClientID().getBranchId(), panel.controller.getCurrentUser().getUserId()),
					panel.ownerPanel);
		} else {
			// Every transition that is neither state 20 nor the unreceive label goes to the
			// panel's own handler, which reads the selectedTransition stored above.
			panel.handleTransition();
		}
	}
}
