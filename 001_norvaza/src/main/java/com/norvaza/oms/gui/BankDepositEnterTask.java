/*
 * Enters a bank deposit through the OMS service. compute returns either the deposit or the caught
 * exception rather than throwing. prepare restores the ready status and re-enables the interface,
 * then sends an exception to the controller's handler and any other result to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class BankDepositEnterTask extends BackgroundTask {
    
    final BankDeposit deposit;
    final ResultCallback callback;
    final GUIController controller;

    BankDepositEnterTask(GUIController controller, BankDeposit deposit, ResultCallback callback) {
        
        this.controller = controller;
        this.deposit = deposit;
        this.callback = callback;
    }
        
    @Override
    public Object compute() {
        
        try {
            long depositID = controller.omsService.enterBankDeposit(deposit);
            // The id is written into the caller's own deposit instance, so the callback receives
            // that same object, now carrying the id.
            this.deposit.setDepositId(depositID);
            
            return this.deposit;
        }
        catch(Exception ex) { return ex; }
    }

    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if(result instanceof Exception) controller.handleException((Exception) result);
        else callback.handleSuccess(result);
    }
    
}
