/*
 * Asks the service, cast to LUCService, to uncomplete the daily sales reconciliation with the
 * given id, and passes the service's return value to the callback. A
 * ReconciliationInvalidException is shown as a warning dialog with its message. Any other
 * exception goes to controller.handleException.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.luc.ReconciliationInvalidException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.luc.LUCService;
import javax.swing.JOptionPane;

class UncompleteDailySalesReconciliationTask extends BackgroundTask {

    final long reconciliationId;

    final ResultCallback callback;

    final GUIController controller;

    UncompleteDailySalesReconciliationTask(GUIController controller, long reconciliationId, ResultCallback callback) {
        super();
        this.controller = controller;
        this.reconciliationId = reconciliationId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return ((LUCService) controller.omsService).uncompleteDailySalesReconciliation(reconciliationId);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // The else at the end belongs to this outer test, because the inner if/else is complete,
        // so the callback hears only of success.
        if (result instanceof Exception)
            if (result instanceof ReconciliationInvalidException) {
                ReconciliationInvalidException invalidException = (ReconciliationInvalidException) result;
                String message = invalidException.getMessage();
                // Unlike the save task, no reconciliation is taken from the exception here, so a
                // rejected uncomplete never reaches the callback.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, controller.labels.getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            } else {
                controller.handleException((Exception)result);
            }
        else if (callback != null)
            callback.handleSuccess(result);
    }
}
