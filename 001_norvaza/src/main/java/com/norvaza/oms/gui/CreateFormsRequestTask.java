package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This task creates a forms request in the database.
 */
class CreateFormsRequestTask extends BackgroundTask {
    final GUIController controller;
    final List templates;
    final FormsRequest request;

    /**
     * Creates a new <code>CreateFormsRequestTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param templates
     *          The templates to generate the request's forms from.
     * @param request
     *          The request to be created.
     */
    CreateFormsRequestTask(GUIController controller, List templates, FormsRequest request) {
        this.controller = controller;
        this.templates = templates;
        this.request = request;
    }

    @Override
    public Object compute() {
        try {
            // Build default replacement data maps
            Map values = new HashMap();
            // "user" and "loggedOnUser" are separate replacement keys, and both hold the logged-on
            // user.
            values.put("user", controller.currentUser);
            values.put("codeBase", OMSClient.getCodeBase2());
            values.put("currencyFormatter", controller.getCurrencyFormatter());
            values.put("loggedOnUser", controller.currentUser);
            Map signerValues = new HashMap();
            // Forms created here are treated as signed by the logged-on user.
            signerValues.put("signer", controller.currentUser);  // Logged-on user signing

            // Create forms from the templates to be saved with the request
            for (Object template : templates) {
                request.getFormsRequestForms().add(OMSUtil.generateFormsRequestFormFromTemplate(
                    template, request.getCreatorId(), null));
            }

            // Create the forms request now
            controller.omsService.createFormsRequest(request, values, signerValues);
            return null;
        } catch (Exception ex) {
            // The error is logged here; prepare() then shows it to the user.
            OMSClient.logErrorWithCause("Error creating forms request", ex);
            return ex;
        }
    }

    /**
     * A failure is shown to the user; no status or state refresh happens afterwards.
     */
    @Override
    public void prepare() {
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        }
    }
}
