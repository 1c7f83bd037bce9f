package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.Map;

/**
 * Loads the client order for a hearing aid and fills the report parameters from it before the
 * report is generated.
 */
class ClientOrderReportTask extends BackgroundTask {
    final HearingAidID hearingAidId;
    final boolean includeInactive;
    final Map params;
    final ReportTemplate template;
    final GUIController_IT controller;

    ClientOrderReportTask(GUIController_IT controller, HearingAidID hearingAidId, boolean includeInactive, Map params, ReportTemplate template) {
        this.controller = controller;
        this.hearingAidId = hearingAidId;
        this.includeInactive = includeInactive;
        this.params = params;
        this.template = template;
    }

    /**
     * Retrieves the client order of the hearing aid.  This method is called by the threaded environment
     *
     * @return the ClientOrder if successful, or an Exception instance if error.
     */
    public Object compute() {
        try {
            return this.controller.omsService.getClientOrder(hearingAidId, includeInactive, false);
        } catch (Exception e) {
            return e;
        }
    }

    /**
     * Complete processing after the result from compute is available.
     */
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            ClientOrder clientOrder = (ClientOrder) getResult();
            controller.log.info("Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // These entries are written into the caller's map.
            params.put("tripId", clientOrder.getTripId());
            params.put("orderId", clientOrder.getOrderId());

            // build the order items from the client aid orders and the other products and services
            params.put("orderItems", controller.buildOrderItems(clientOrder.getAidOrders(), null, clientOrder.getOtherProductsServices()));

            // generate report
            if (params.get("client") != null) {
                // A client already in params selects generateReport. Without one,
                // generateClientReport is used with the order's client id.
                controller.generateReport(template, params);
            } else {
                controller.generateClientReport(clientOrder.getClientId(), params, template);
            }
        }
    }
}
