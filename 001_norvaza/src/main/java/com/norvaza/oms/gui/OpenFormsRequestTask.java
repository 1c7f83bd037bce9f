/*
 * Fetches a form's content and its forms request, then opens the form viewer with a title made of
 * the form title and the recipient's name, as "Title (Surname, Given)". A failure in compute is
 * returned as the result and reported through the controller, and no viewer opens then.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Swing background task that retrieves a form and then
 * opens it in a viewer
 */
class OpenFormsRequestTask extends BackgroundTask {
    final GUIController controller;
    final FormsRequestForm form;
    final FormsRequest request;

    OpenFormsRequestTask(GUIController controller, FormsRequestForm form, FormsRequest request) {
        this.controller = controller;
        this.form = form;
        this.request = request;
    }

    @Override
    public Object compute() {
        try {
            // Results are keyed by class: byte[].class for the content and FormsRequest.class for
            // the request, read back with the same keys in prepare.
            Map resultMap = new HashMap();
            resultMap.put(byte[].class, controller.omsService.retrieveDocumentContent(form, controller.currentUser.getUsername()));
            // A request passed in is reused; only when it is null is it fetched by the form's
            // branch and request IDs.
            resultMap.put(FormsRequest.class, request != null ? request : controller.omsService.retrieveFormsRequest(form.getBranchId(), form.getFormsRequestId()));
            return resultMap;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            Map resultMap = (Map) result;
            FormsRequest request = (FormsRequest) resultMap.get(FormsRequest.class);
            String title = form.getTitle() + " (" + request.getRecipientSurname() +
                ", " + request.getRecipientGivenName() + ")";
            controller.openFormViewer(form, (byte[]) resultMap.get(byte[].class),
                title, OMSClient.loadIcon("PDF_ICON"), null, request);
        }
    }
}
