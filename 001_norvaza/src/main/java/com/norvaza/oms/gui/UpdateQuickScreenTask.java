/*
 * Clears a targeted client's quick screen result by setting the API reference id, screen result,
 * pre-approved amount, pre-approval time and purl to null, then saves it through the OMS service.
 * compute returns the same client info, or the exception it catches. prepare re-enables the
 * interface. It then reports the exception, or refreshes the targeted client in the GUI
 * controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.scheduling.common.QuickScreenResult;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateQuickScreenTask extends BackgroundTask {

    private final TargetedClientInformation clientInfo;
    final GUIController controller;

    UpdateQuickScreenTask(final GUIController controller, final TargetedClientInformation clientInfo) {
        this.controller = controller;
        this.clientInfo = clientInfo;
    }

    @Override
    public Object compute() {
        try {
            final QuickScreenResult q = clientInfo.getQuickScreenResult();
            // The quick screen result is changed in place, so the clientInfo passed in holds the
            // cleared values even if the save that follows fails.
            q.setApiReferenceId(null);
            q.setScreenResult(null);
            q.setPreApprovedAmount(null);
            q.setPreApprovalTime(null);
            q.setPurl(null);
            clientInfo.setQuickScreenResult(q);
            controller.omsService.updateQuickScreenRequest(q);
            return clientInfo;
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } 
        else {
            // The result is the clientInfo that compute returned, now carrying the cleared quick
            // screen fields.
            OMSClient.getGuiController().refreshTargetedClient((TargetedClientInformation)((Client)result));
        }
    }

}
