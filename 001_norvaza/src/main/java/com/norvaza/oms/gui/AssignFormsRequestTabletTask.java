package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

/**
 * This task assigns a forms request to a tablet, or removes it from the tablet when no tablet ID
 * is given.
 */
class AssignFormsRequestTabletTask extends BackgroundTask {
    final GUIController controller;
    final Long tabletId;
    final long formsRequestId;
    final ResultCallback callback;

    /**
     * Creates a new <code>AssignFormsRequestTabletTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param tabletId
     *          The ID of the forms request tablet (<b>null</b> to unassign).
     * @param formsRequestId
     *          The ID of the forms request to be associated with the tablet.
     * @param callback
     *          The callback to be informed of the assignment result (can be <b>null</b>).
     */
    AssignFormsRequestTabletTask(GUIController controller, Long tabletId, long formsRequestId,
            ResultCallback callback) {
        this.controller = controller;
        this.tabletId = tabletId;
        this.formsRequestId = formsRequestId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // A null tablet ID removes the request from its tablet. On success the forms request
            // ID is the result.
            controller.omsService.assignFormsRequestTablet(tabletId, formsRequestId,
                controller.getCurrentUser().getUserId());
            return formsRequestId;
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
            // On failure the callback is not called.
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The message depends only on whether this was an unassignment.
            if (tabletId == null) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    controller.labels.getString("FORMS_REQUEST_UNASSIGNED_FROM_THE_TABLET_MESSAGE"),
                    controller.labels.getString("REMOVE_FROM_TABLET_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    controller.labels.getString("FORMS_REQUEST_SUCCESSFULLY_ASSIGNED_TO_THE_TABLET_MESSAGE"),
                    controller.labels.getString("VIEW_ON_TABLET_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            // The callback is optional and receives the forms request ID.
            if (callback != null) {
                callback.handleSuccess(result);
            }
        }
    }
}
