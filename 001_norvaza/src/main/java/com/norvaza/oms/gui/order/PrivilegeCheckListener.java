/*
 * Stops a model change in the aid details dialog when the user lacks the needed privilege. Which
 * privilege code is checked depends on whether the aid has a client order id. If the check fails,
 * the combo goes back to the aid's saved model and a dialog lists the missing privilege.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class PrivilegeCheckListener implements ActionListener {
    PrivilegeCheckListener(AidDetailsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // Example: an aid with an order id and a user who holds 112 but not 99 fails the first
        // clause, so the model is reverted.
        if ((!OMSClient.getCurrentUser().hasPrivilege(99L)
                 && panel.clientAid.getClientOrderID() != null) ||
            (!OMSClient.getCurrentUser().hasPrivilege(112L)
                 && panel.clientAid.getClientOrderID() == null)) {
            panel.modelCombo.setSelectedItem(OMSClient.getGlobalSettings().getModel(
                panel.clientAid.getModelID().getModelId()));
            // The list holds only the one code that was checked, chosen by the same order-id test
            // as above.
            List privs = new ArrayList();
            if (panel.clientAid.getClientOrderID() != null) {
                privs.add(Integer.valueOf(99));
            } else {
                privs.add(Integer.valueOf(112));
            }
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }
    }

    private final AidDetailsDialog panel;
}
