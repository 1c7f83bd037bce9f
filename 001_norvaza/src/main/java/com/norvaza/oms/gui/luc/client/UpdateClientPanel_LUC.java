/*
 * Saves client edits and, when the status combo moves a client from stored status 2 to selected
 * status 1, also asks the GUI context to reactivate that client.
 */
package com.norvaza.oms.gui.luc.client;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.UpdateClientPanel;

import java.awt.event.ActionEvent;

public class UpdateClientPanel_LUC extends UpdateClientPanel {


	public UpdateClientPanel_LUC(MainWindowActions controller, Client selectedClient,
								 ClientNavigatorPanel clientPanel) {
		super(controller, selectedClient, clientPanel);
	}

	@Override
	protected void onSaveClicked(ActionEvent ae){
		// Nothing is saved or reactivated unless both confirmation checks return true.
		if (dobHealthCardPanel.confirmMissingFields() && namePanel.confirmGenderIfRequired()) {
			saveChanges(true);
			
			// Reactivate the client when its status goes from 2 to 1.
			Integer clientStatus = new Integer(String.valueOf(((GenericItem) dobHealthCardPanel.getStatusBox().getSelectedItem()).getItemId()));

			// The selected item's id is compared with client2's stored status. For example, stored
			// 2 with selected id 1 triggers reactivateClient, while stored 2 with selected 2 does
			// nothing more.
			if(client2.getStatus().intValue() == 2 && clientStatus.intValue() == 1)
				guiContext.reactivateClient(client2.getId(), this);
		}
	}
}
