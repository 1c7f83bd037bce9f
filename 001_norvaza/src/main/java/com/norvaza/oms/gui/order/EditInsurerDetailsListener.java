/*
 * Opens a modal insurance policy dialog for the panel's client when fired, creating it by
 * reflection from a class name read from the panel's labels bundle, so any InsurancePolicyDialog
 * subclass with the same constructor can be configured. The dialog gets the OMS parent frame, the
 * host, the client, no existing policy and targetPanel as the result panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.InsurancePolicyDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.apache.commons.beanutils.ConstructorUtils;

class EditInsurerDetailsListener implements ActionListener {

    final MainWindowActions host;

    final CreateOrUpdateClientOrderPanel targetPanel;

    final CreateOrUpdateClientOrderPanel panel;

    EditInsurerDetailsListener(CreateOrUpdateClientOrderPanel panel,MainWindowActions host, CreateOrUpdateClientOrderPanel targetPanel) {
        this.panel = panel;
    	this.host = host;
        this.targetPanel = targetPanel;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Object[] args = new Object[] { GUIUtil.getOMSParentFrame(), true, host, panel.client, null, targetPanel };
            // ConstructorUtils finds the constructor by these parameter types, in this order, so
            // the configured class must declare exactly this signature.
            Class[] argsClass = new Class[] { JFrame.class, boolean.class, MainWindowActions.class, Client.class, InsurancePolicy.class, ResultPanel.class };
            // the dialog class is configurable through the resource bundle
            InsurancePolicyDialog dialog = (InsurancePolicyDialog) ConstructorUtils.invokeConstructor(Class.forName(CreateOrUpdateClientOrderPanel.labels.getString("EDIT_CLIENT_INSURER_DIALOG_COMPONENT_CLASS")), args, argsClass);

            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        } catch (Exception e1) {
            // Any failure here is reported instead of thrown, and no dialog appears. This covers a
            // missing bundle key, an unknown class, a missing constructor or a class that is not
            // an InsurancePolicyDialog.
            OMSClient.reportError("Unable to instantiate EditClientInsurerDetailsDialog", e1);
        }
    }
}
