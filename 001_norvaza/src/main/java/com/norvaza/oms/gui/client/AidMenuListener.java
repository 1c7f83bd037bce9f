/*
 * Dispatches an aid state transition chosen from an AidStateTransitionMenuItem. The checks run in
 * order: a new state of 20 cancels the aid bound to this listener. Otherwise the transition's
 * description is matched against the undeliver, unreceive and delete-return labels. Each matched
 * branch records an action mode (3, 4 or 5) and the pending transition on the panel before asking
 * mainWindowActions to act on the panel's selected aid. Any other transition goes to
 * setSelectedTransition.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

/**
A listener for aid menu items
*/

class AidMenuListener implements ActionListener {
	
	final ClientAid aid;
	final ClientAidsDetailsPanel panel;
	
	AidMenuListener(ClientAidsDetailsPanel panel, ClientAid aid) {
		
		this.panel = panel;
		this.aid = aid;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// The event source must be an AidStateTransitionMenuItem or the cast throws. State 20 is
		// tested before any description, so it wins even when a label also matches. Descriptions
		// are compared to localized labels with equals, so a null description throws.
		if (((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition().getNewState() == 20) {
		
			panel.cancelAid(aid);
		}
		
		else if (((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition().getDescription().equals(
			ClientAidsDetailsPanel.labels.getString("UNDELIVER_AID_MENU_ITEM"))) {
			
			panel.actionMode = 3;
			panel.pendingTransition = ((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition();
			// Acts on panel.selectedAid, not on this listener's aid.
			panel.mainWindowActions.showClientAidIndexedTransition(panel.selectedAid,
				((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition().getNewState(),
				((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition(),
				panel.client, new UserID(
					panel.client.getBranchId(), panel.mainWindowActions.getCurrentUser().getUserId()),
				panel.resultPanel);
		}
		
		else if (((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition().getDescription().equals(
			ClientAidsDetailsPanel.labels.getString("UNRECEIVE_AID_MENU_ITEM"))) {
			
			// Unreceiving needs a stock aid id of 0 and input field 13 with a required status
			// other than 2. Any other aid gets the reserved-aid error.
			if (panel.selectedAid.getStockAidId().longValue() == 0L) {
			
				// The required status is read from globalSettings at click time, so the same aid
				// can pass or fail as settings change.
				if (panel.globalSettings.getInputField(13L).getRequiredStatus() == 2L) {
					
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
						ClientAidsDetailsPanel.labels.getString("UNRECEIVE_AID_ERROR_MESSAGE"),
						ClientAidsDetailsPanel.labels.getString("UNRECEIVE_AID_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
				}
				else {
					
					panel.actionMode = 4;
					panel.pendingTransition = ((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition();
					panel.mainWindowActions.unreceiveAid(panel.selectedAid,
						((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition(),
						panel.client, new UserID(
							panel.client.getBranchId(), panel.mainWindowActions.getCurrentUser().getUserId()),
						panel.resultPanel);
				}
			}
			else {
				
				// A non-zero stock aid id ends here with the reserved-aid message, leaving
				// actionMode and pendingTransition as they were.
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
					ClientAidsDetailsPanel.labels.getString("UNRECEIVE_RESERVED_AID_ERROR_MESSAGE"),
					ClientAidsDetailsPanel.labels.getString("UNRECEIVE_AID_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			}
		}
		
		else if (((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition().getDescription().equals(
			ClientAidsDetailsPanel.labels.getString("DELETE_RETURN_MENU_ITEM"))) {
			
			panel.actionMode = 5;
			panel.pendingTransition = ((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition();
			// The client id pairs the panel client's branch id with its id.
			ClientID clientID = new ClientID(panel.client.getBranchId(), panel.client.getId());
			// resultPanel must also be a ResultCallback here, or this cast throws
			// ClassCastException.
			panel.mainWindowActions.showClientAidCallbackOnly(clientID, panel.selectedAid, (ResultCallback) panel.resultPanel);
		}
		
		else {
			// No action mode or pending transition is recorded for these transitions.
			panel.setSelectedTransition(((AidStateTransitionMenuItem)event.getSource()).getAidStateTransition());
		}
	}
}
