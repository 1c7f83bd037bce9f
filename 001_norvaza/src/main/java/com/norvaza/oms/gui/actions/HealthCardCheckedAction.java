/*
 * Action that opens the targeted client through the controller. When health cards are required for
 * accounting and the client's number fails the controller's check, it shows an error dialog and
 * does not open the client.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class HealthCardCheckedAction extends SelectedClientGatedAction {

	public HealthCardCheckedAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		privileges.add(new Privilege(25L, "", false, new PrivilegeCategory()));
	}


     @Override
     protected boolean isPermitted() {
        // Same rule as ClientSubmitAction: the privilege, a targeted client, and not a quick add.
        return(super.isPermitted() && controller.getTargetedClient() != null && !controller.getTargetedClient().isQuickAdd());
    }

    public void actionPerformed(ActionEvent ae) {
        TargetedClientInformation clientInfo = controller.getTargetedClient();

	// With the requirement off, isHealthCardValid is never called, so any number goes straight to
	// openClient.
	if (OMSClient.isHealthCardRequiredForAccounting() && !controller.isHealthCardValid(clientInfo.getHealthCardNo())) {
        	GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
	} else {
		controller.openClient(clientInfo);
	}
    }
}
