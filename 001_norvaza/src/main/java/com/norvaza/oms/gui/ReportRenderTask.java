/*
 * Gathers extra report parameters and renders a report from a template. compute picks a new PDF
 * display engine for templates whose filename ends in ".pdf", and the controller's engine
 * otherwise. Only when that is the PDF engine and the template has a field generator does it add
 * values to the shared params map. It always adds the logged-on user, and adds client summary data
 * when a client-summary generator is present, either directly or inside a composite. compute then
 * sets the status and calls the controller's renderReport, and prepare re-enables the interface
 * and shows either the error or the ready status.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.clientreporting.CompositeFieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.reporting.pdf.PDFReportDisplayEngine;
import com.norvaza.oms.reporting.jasper.custom.ClientSummaryFieldGenerator;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

class ReportRenderTask extends BackgroundTask {

    final ReportTemplate template;
    /**
     * A shared parameter map. compute reads "client" and may add "clientSummaryInformation",
     * "clientReferralSource", "clientAudiologyStatus", "audiogramGrapherClass",
     * "alwaysTreatTympNonCompensated" and "loggedOnUser".
     */
    final Map params;
    final PatientForm form;
    final InputStream templateStream;
    final GUIController controller;

    ReportRenderTask(GUIController controller, ReportTemplate template, Map params, PatientForm form,
            InputStream templateStream) {
        this.controller = controller;
        this.template = template;
        this.params = params;
        this.form = form;
        this.templateStream = templateStream;
    }

    @Override
    public Object compute() {
        try {
            // The engine is only tested for its type here; rendering goes through
            // controller.renderReport, which is not given the engine.
            Object engine = template.getFilename()
                    .endsWith(".pdf") ? new PDFReportDisplayEngine()
                    : controller.reportDisplayEngine;
            if (engine instanceof PDFReportDisplayEngine) {
                Object fieldGenerator = template.getFieldGenerator();
                if (fieldGenerator != null) {
                    // If one of the provided field generators requires it,
                    // retrieve ClientSummaryInformation
                    boolean needSummary = template.getFieldGenerator() instanceof ClientSummaryFieldGenerator;
                    // Inner generators are examined only when the top-level generator is a
                    // composite, and only one level deep; a composite nested inside a composite is
                    // not searched.
                    if (!needSummary
                            && template.getFieldGenerator() instanceof CompositeFieldGenerator) {
                        Iterator innerGenerators = ((CompositeFieldGenerator) template.getFieldGenerator()).getFieldGenerators().iterator();
                        // The loop stops at the first client-summary generator it finds.
                        while (innerGenerators.hasNext() && !needSummary) {
                            needSummary = innerGenerators.next() instanceof ClientSummaryFieldGenerator;
                        }
                    }
                    if (needSummary) {
                        controller.log.info("Retrieving ClientSummaryInformation required for populating report: "
                                + template.getFilename());

						// Note: we expect a Client object to be put into the
                        // params map
                        Client client = (Client) params.get("client");
                        // Requires a Client under "client" in params. A missing entry causes a
                        // NullPointerException on getId, which compute returns as its result.
                        ClientSummaryInformation summary = controller.omsService.getClientSummaryInformationById(
                                client.getId(), false, false, null);
                        params.put("clientSummaryInformation",
                                summary);
                        // The referral source is described from the client's referrer type id and
                        // referral source id.
                        params.put("clientReferralSource",
                                OMSClient.describeReferrer(client
                                        .getReferrerTypeId(), client.getReferralSourceId()));

						// Audiology status
                        if (template.getReportType() == 10) {
                            // These audiology values are added only when the report type equals
                            // 10.
                            params.put("clientAudiologyStatus",
                                    summary.getClientAudiologyStatus());
                            params.put("audiogramGrapherClass",
                                    OMSClient.getAudiogramGrapherClassName());
                            // The flag is read only when an audiology status exists; without one,
                            // "alwaysTreatTympNonCompensated" is not added to params.
                            if (summary.getClientAudiologyStatus() != null) {
                                // The lookup passes "false" as a default and uses the client's
                                // trip id. parseBoolean treats anything other than a
                                // case-insensitive "true", including null, as false.
                                boolean tympAlwaysNonCompensated = Boolean
                                        .parseBoolean(controller.omsService.retrieveRedisHashValue(
                                                "noahConfig:",
                                                "tympAlwaysNonCompensated",
                                                "false", client.getTripId()));
                                params.put("alwaysTreatTympNonCompensated",
                                        tympAlwaysNonCompensated);
                            }
                        }
                    }
                    // Added whenever a field generator is set, whether or not the summary was
                    // needed.
                    params.put("loggedOnUser", controller.currentUser);
                }
            }

            controller.omsClient.setStatusMessage(controller.labels.getString("CREATE_DOCUMENT_STATUS_MESSAGE"));
            // The report is rendered inside compute; prepare only restores the interface and
            // status afterwards.
            controller.renderReport(template, params, form, templateStream);
        } catch (Exception e) {
            // The failure is the result, which prepare shows to the user.
            controller.log.error("Cannot display report", e);
            return e;
        }
        // Null marks success, which prepare shows as the ready status.
        return null;
    }

    @Override
    public void prepare() {
        // Restores the interface whatever happened in compute; ready status only on success.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        }
    }
}
