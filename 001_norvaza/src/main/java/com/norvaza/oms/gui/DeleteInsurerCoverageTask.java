/*
 * Removes an insurer's coverage of a saleable item by calling updateInsurerCoverage with the
 * action "deleteInsurerCoverage". compute returns the service's value, or the exception it
 * catches. prepare re-enables the interface. On failure it reports the exception and calls
 * handleError. On success it sets the ready status and passes the service's value to
 * handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteInsurerCoverageTask extends BackgroundTask {

    private final Saleable s;
    private final InsurerSaleableCoverage coverage;
    private final ResultCallback callback;
    final GUIController controller;

    DeleteInsurerCoverageTask(final GUIController controller, final Saleable s, final InsurerSaleableCoverage coverage, final ResultCallback callback) {
        this.controller = controller;
        this.s = s;
        this.coverage = coverage;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsController.updateInsurerCoverage(s, coverage, "deleteInsurerCoverage");
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            // The callback hears about failures as well as successes. On failure the ready status
            // message is not restored.
            callback.handleError();
        }
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

}
