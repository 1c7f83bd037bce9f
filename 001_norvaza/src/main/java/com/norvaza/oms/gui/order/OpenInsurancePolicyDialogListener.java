/*
 * Opens a modal InsurancePolicyDialog for the panel's client, built directly rather than from a
 * configured class name. It passes no existing policy and gives targetPanel as the panel that
 * receives the result.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.InsurancePolicyDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenInsurancePolicyDialogListener implements ActionListener {

    final MainWindowActions host;

    final CreateOrUpdateClientOrderPanel targetPanel;

    final CreateOrUpdateClientOrderPanel panel;

    OpenInsurancePolicyDialogListener(CreateOrUpdateClientOrderPanel panel,MainWindowActions host, CreateOrUpdateClientOrderPanel targetPanel) {
        this.panel = panel;
    	this.host = host;
        this.targetPanel = targetPanel;
    }

    public void actionPerformed(ActionEvent e) {
        InsurancePolicyDialog dialog = new InsurancePolicyDialog(GUIUtil.getOMSParentFrame(), true, host, panel.client, null, targetPanel);
        // Registered before setVisible, because on a modal dialog that call blocks until the
        // dialog closes.
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }
}
