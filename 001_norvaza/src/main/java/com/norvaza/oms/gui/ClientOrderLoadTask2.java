/*
 * Fetches a client order for a report and moves on to the next reporting step. compute asks the
 * service for the order by hearing aid id and returns the order or the caught exception. prepare
 * stores the order and its practitioner in the shared params map. If a client is already in the
 * map it displays the report at once; otherwise it hands the same map and template to
 * loadClientForReport with the order's client id.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.Map;

/**
 * Loads the client order for a report and passes it on to the next stage.
 * 
 */
class ClientOrderLoadTask2 extends BackgroundTask {

    final HearingAidID hearingAidId;
    final boolean includeDetails;
    /**
     * A shared, mutable parameter map. This task adds the "clientOrder" and "user" keys and reads
     * "client" to pick the next stage.
     */
    final Map params;
    final ReportTemplate template;

    final GUIController controller;

    ClientOrderLoadTask2(GUIController controller, HearingAidID hearingAidId,
            boolean includeDetails, Map params, ReportTemplate template) {
        this.controller = controller;
        this.hearingAidId = hearingAidId;
        this.includeDetails = includeDetails;
        this.params = params;
        this.template = template;
    }

    @Override
    public Object compute() {
        try {
            // The third argument is fixed at false, while includeDetails comes from the caller.
            return controller.omsService.getClientOrder(hearingAidId, includeDetails, false);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            ClientOrder clientOrder = (ClientOrder) getResult();
            controller.log.info("Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            params.put("clientOrder", clientOrder);

			// Look up the Practitioner
            User practitioner = null;
            // A null practitioner id leaves "user" mapped to null rather than absent, so later
            // stages find the key either way.
            if (clientOrder.getPractitionerId() != null) {
                // The practitioner is looked up in the current user's branch, pairing that branch
                // id with the order's practitioner id.
                practitioner = controller.globalSettings.getUser(new UserID(controller
                        .currentUser.getBranchId(), clientOrder.getPractitionerId()
                        .longValue()));
            }
            params.put("user", practitioner);

            // Call next stage
            if (params.get("client") != null) {
                controller.displayReport(template, params);
            } else {
                controller.loadClientForReport(clientOrder.getClientId(), params, template);
            }
        }
    }

}
