package com.norvaza.oms.gui;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This task resends a forms request.
 */
class ResendFormsRequestTask extends BackgroundTask {
    final GUIController controller;
    final FormsRequest request;
    final List templates;
    final List signers;

    /**
     * Creates a new <code>ResendFormsRequestTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param request
     *          The forms request to be resent.
     * @param templates
     *          The forms request forms to send.
     * @param signers
     *          The signers for the forms request.
     */
    ResendFormsRequestTask(GUIController controller, FormsRequest request, List templates,
            List signers) {
        this.controller = controller;
        this.request = request;
        this.templates = templates;
        this.signers = signers;
    }

    @Override
    public Object compute() {
        try {
            // Build default replacement data maps
            Map values = new HashMap();
            // These are the same replacement maps built when a forms request is created.
            values.put("user", controller.currentUser);
            values.put("codeBase", OMSClient.getCodeBase2());
            values.put("currencyFormatter", controller.getCurrencyFormatter());
            values.put("loggedOnUser", controller.currentUser);
            Map signerValues = new HashMap();
            // Resent forms are treated as signed by the logged-on user.
            signerValues.put("signer", controller.currentUser);  // Logged-on user signing

            // Resend the forms request now
            controller.omsService.resendFormsRequest(request, templates, signers, values, signerValues,
                controller.getCurrentUser().getUserId());
            return null;
        } catch (Exception ex) {
            // The error is logged here; prepare() then shows it to the user.
            OMSClient.logErrorWithCause("Error resending forms request", ex);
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
