/*
 * Loads a client by ID, stores it under the key "client" in the caller's report parameter map and
 * opens the report for the given template. The map is changed in place, so the caller's own map
 * holds the added entry afterwards.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.Map;

/**
 * Swing background task that retrieves a client and then shows the client report.
 */
class GetClientForReportTask extends BackgroundTask {
    final GUIController controller;
    final ClientID clientId;
    final Map reportParams;
    final ReportTemplate template;

    GetClientForReportTask(GUIController controller, ClientID clientId, Map reportParams, ReportTemplate template) {
        this.controller = controller;
        this.clientId = clientId;
        this.reportParams = reportParams;
        this.template = template;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getClient(clientId);
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        // On failure no report is shown.
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // getResult is read again and cast to Client; any result that is not an exception is
            // treated as a client.
            Client client = (Client) getResult();
            controller.log.info("Client details successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // Any existing "client" entry in reportParams is replaced.
            reportParams.put("client", client);
            controller.showClientReport(template, reportParams);
        }
    }
}
