/*
 * Fetches one submitted claim for an insurer by id through the OMS service and opens it with
 * controller.showClaim; no callback is involved. prepare restores the ready status and re-enables
 * the interface before either outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;

class SubmittedClaimLoadTask extends BackgroundTask {

    final InsurerID insurerId;
    final long claimId;
    final GUIController controller;
    
    SubmittedClaimLoadTask(GUIController controller, InsurerID insurerId, long claimId) {
        this.controller = controller;
        this.insurerId = insurerId;
        this.claimId = claimId;
    }

    @Override
    public Object compute() {
        
        try {
            return controller.omsService.getSubmittedClaim(insurerId, claimId);
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        // The result is cast to WSIBClaim, so the service must return that type here; any other
        // object would throw a ClassCastException.
        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else 
            controller.showClaim(controller, (WSIBClaim) result);
    }

}
