/*
 * Action that opens the care-credit screen for the client the controller targets. Its enabled
 * state is recomputed only when the controller fires selectedClientInfo, through the listener
 * inherited from SelectedClientGatedAction.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class CareCreditAction extends SelectedClientGatedAction {
    private ResourceBundle labels;

    public CareCreditAction(MainWindowActions controller, String label, Icon icon) {
        super(controller, label, icon);
        this.controller = controller;
        labels = OMSClient.loadLabels();
    }

    public void actionPerformed(ActionEvent ae) {
        TargetedClientInformation tci = controller.getTargetedClient();
        controller.openCareCredit(tci);
    }

    @Override
    protected boolean isPermitted() {

        // Global settings must exist and have both financing and the quick-screen switch on; the
        // null check comes first so the later calls never run on a null settings object.
        boolean hasGlobalState = ((OMSClient.getGlobalSettings() != null) &&
            OMSClient.getGlobalSettings().isFinancingEnabled()
            && OMSClient.getGlobalSettings().isCareCreditQuickScreenEnabled());
        // A quick screen counts as done only when its result carries an API reference id; a null
        // at any step in the chain disables the action.
        boolean quickScreenCompleted = (controller.getTargetedClient() != null
            && controller.getTargetedClient().getQuickScreenResult() != null
            && controller.getTargetedClient().getQuickScreenResult().getApiReferenceId() != null);

        return (super.isPermitted() && quickScreenCompleted && hasGlobalState);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
