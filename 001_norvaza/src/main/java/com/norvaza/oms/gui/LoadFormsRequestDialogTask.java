package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.form.SendFormsRequestDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This task loads the most recent forms request forms on file for the client and the forms request
 * tablets, and then shows the forms request dialog box.
 */
class LoadFormsRequestDialogTask extends BackgroundTask {
    final GUIController controller;
    final FormsRequest request;
    final TargetedClientInformation information;
    final FormsRequestForm form;
    final Long clientId;
    final MainWindowActions listener;

    /**
     * Creates a new <code>LoadFormsRequestDialogTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param request
     *          A forms request to edit (can be <b>null</b>).
     * @param information
     *          The client the forms request is for.
     * @param form
     *          The initially selected forms request form.
     * @param clientId
     *          A client ID passed to the dialog.
     * @param listener
     *          A listener passed to the dialog.
     */
    LoadFormsRequestDialogTask(GUIController controller, FormsRequest request,
            TargetedClientInformation information, FormsRequestForm form, Long clientId,
            MainWindowActions listener) {
        this.controller = controller;
        this.request = request;
        this.information = information;
        this.form = form;
        this.clientId = clientId;
        this.listener = listener;
    }

    @Override
    public Object compute() {
        try {
            // Results are keyed by class. FormsRequestForm.class maps to the most recent forms or
            // null, and FormsRequestTablet.class maps to the tablets.
            Map results = new HashMap();

            // If a request with a client ID was provided, use its branch ID and client ID first
            Long branchId = null;
            Long targetClientId = null;
            // A request's own branch and client IDs take precedence. The client information is
            // used only when there is no request or the request has no client ID.
            if (request != null && request.getClientId() != null) {
                branchId = request.getBranchId();
                targetClientId = request.getClientId();
            } else if (information != null) {
                // The int branch ID is widened to the Long used by the service call.
                branchId = (long)information.getBranchId();
                targetClientId = information.getId();
            }

            // Add the most recent set of forms if a client ID exists
            if (branchId != null && targetClientId != null) {
                // Recent forms are looked up only when both IDs are known. Otherwise the entry is
                // null, and that null reaches the dialog as its form list.
                results.put(FormsRequestForm.class, controller.omsService.retrieveMostRecentFormsRequestForms(
                    branchId, targetClientId));
            } else {
                results.put(FormsRequestForm.class, null);
            }

            // Add tablets
            results.put(FormsRequestTablet.class, controller.omsService.retrieveFormsRequestTablets());
            return results;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

            // compute() returns only a Map or an Exception, so this cast holds on the success
            // branch.
            Map results = (Map)result;

            // Cache the tablets
            controller.globalSettings.setFormsRequestTablets((Set)results.get(FormsRequestTablet.class));

            // Get template IDs if a form was selected
            List formTemplateIds = null;
            // With a selected form this is a one-element list holding its template repository ID.
            // Otherwise it stays null.
            if (form != null) {
                formTemplateIds = new LinkedList();
                formTemplateIds.add(form.getTemplateRepositoryID());
            }

            // Set the default expiration date
            Calendar expiration = Calendar.getInstance();
            // The request's own expiration time wins when set. Otherwise the default day count is
            // added to now, and the month rolls over, e.g. Jan 25 plus 10 days gives Feb 4.
            if (request != null && request.getExpirationTime() != null) {
                expiration.setTimeInMillis(request.getExpirationTime().getTimeInMillis());
            } else {
                expiration.add(Calendar.DAY_OF_MONTH,
                    OMSUtil.getGlobalSettings().getFormsRequestDefaultExpirationDays());
            }

            // Now launch the dialog
            SendFormsRequestDialog dialog = new SendFormsRequestDialog(GUIUtil.getOMSParentFrame(),
                true, OMSClient.getActiveCorrespondenceForms(false),
                (List)results.get(FormsRequestForm.class), formTemplateIds, information, request,
                clientId, expiration, listener);
            // The dialog gets the request, client ID and listener as they were passed in,
            // including a null request.
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }
}
