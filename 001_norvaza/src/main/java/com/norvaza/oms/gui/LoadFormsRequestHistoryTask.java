package com.norvaza.oms.gui;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.form.FormsRequestHistoryDialog;

import java.util.List;

/**
 * This task retrieves the full history of a forms request and shows it in a dialog to the user.
 */
class LoadFormsRequestHistoryTask extends BackgroundTask {
    final GUIController controller;
    final FormsRequest request;

    /**
     * Creates a new <code>LoadFormsRequestHistoryTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param request
     *          The request to get the history for.
     */
    LoadFormsRequestHistoryTask(GUIController controller, FormsRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public Object compute() {
        try {
            // History is keyed by branch ID and forms request ID together, so both must be set on
            // the request.
            return controller.omsService.retrieveFormsRequestHistory(request.getBranchId(),
                request.getFormsRequestId());
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Show the history if successful
        Object result = getResult();
        // On failure no dialog is shown. On success the result is cast to a List and shown in the
        // history dialog.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            FormsRequestHistoryDialog dialog = new FormsRequestHistoryDialog(GUIUtil.getOMSParentFrame(),
                true, (List)result);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }
}
