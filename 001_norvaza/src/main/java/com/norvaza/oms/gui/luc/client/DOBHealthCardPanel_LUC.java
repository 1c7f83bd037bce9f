/*
 * Fills the client status combo with one item per client state after index 0 and selects a
 * client's status by position, so item id N sits at combo index N-1.
 */
package com.norvaza.oms.gui.luc.client;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.DOBHealthCardPanel;

public class DOBHealthCardPanel_LUC extends DOBHealthCardPanel {

	public DOBHealthCardPanel_LUC() {
		super();
	}

	public DOBHealthCardPanel_LUC(MainWindowActions controller, Client selectedClient) {
		super(controller, selectedClient);
	}

	@Override
	protected void populateStatusBox() {


		// Starting at 1 skips state 0. Item ids equal state indexes, which is why setClient
		// subtracts 1.
		for(int i = 1; i < OMSConstants.CLIENT_STATES.length; i++){
			GenericItem entry = new GenericItem(i, labels.getString("CLIENT_STATE_"+OMSConstants.CLIENT_STATES[i]), true);
			statusBox.addItem(entry);
		}

		statusBox.setSelectedItem(DEFAULT_STATUS_ITEM);
	}
	
	@Override
	public void setClient(Client client) {
		
		super.setClient(client);
		
		if(client != null){
			
			// Status 1 selects index 0 and status 3 selects index 2. A status outside the filled
			// range or a null status throws.
			statusBox.setSelectedIndex(client.getStatus().intValue()-1);
		}
	}
}
