/*
 * Inserts or updates a daily sales reconciliation through the service cast to LUCService and
 * passes the saved result to the callback. A ReconciliationInvalidException is shown to the user
 * as a warning dialog with its message. If that exception carries a reconciliation, the
 * reconciliation is also handed to handleSuccess. Any other exception goes to
 * controller.handleException.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.luc.ReconciliationInvalidException;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.luc.LUCService;
import javax.swing.JOptionPane;

class SaveDailySalesReconciliationTask extends BackgroundTask {

    final DailySalesReconciliation reconciliation;

    final ResultCallback callback;

    final GUIController controller;

    SaveDailySalesReconciliationTask(GUIController controller, DailySalesReconciliation reconciliation, ResultCallback callback) {
        super();
        this.controller = controller;
        this.reconciliation = reconciliation;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return ((LUCService) controller.omsService).insertOrUpdateDailySalesReconciliation(reconciliation);
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        // The final else pairs with this outer Exception test, because the inner if/else is
        // complete. So handleSuccess with the plain result runs only when no exception came back.
        if (result instanceof Exception)
            if (result instanceof ReconciliationInvalidException) {
                ReconciliationInvalidException invalidException = (ReconciliationInvalidException) result;
                String message = invalidException.getMessage();
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, controller.labels.getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
                // Passing the exception's reconciliation on means the caller receives it through
                // handleSuccess, just as for a save that went through.
                if (invalidException.getDsr() != null && callback != null)
                    callback.handleSuccess(invalidException.getDsr());
            } else {
                controller.handleException((Exception)result);
            }
        else if (callback != null)
            callback.handleSuccess(result);
    }
}
