/*
 * Deletes a bank deposit through the service; compute returns null on success or the caught
 * exception. prepare resets the status and re-enables the interface. It then either reports the
 * exception through the controller or passes the null result to the callback, which may itself be
 * null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteBankDepositTask extends BackgroundTask {

    final BankDeposit deposit;

    final ResultCallback callback;

    final GUIController controller;

    DeleteBankDepositTask(GUIController controller, BankDeposit deposit, ResultCallback callback) {
        super();
        this.controller = controller;
        this.deposit = deposit;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.deleteBankDeposit(deposit);
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else if (callback != null) {
            callback.handleSuccess(result);
        }
    }
}
