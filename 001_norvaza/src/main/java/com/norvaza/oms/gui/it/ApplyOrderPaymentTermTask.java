/*
 * Runs the order-processing steps that follow a CreateClientAndAslOrderTask, reading every input
 * from that task's fields. compute processes the ASL order for the receiver client. Only when the
 * panel is a CreateOrUpdateClientOrderPanel_IT does it also reload the client order, process it
 * for the sender client, and load a payment order if that order's payment term is set and not
 * immediate. Any exception is returned rather than thrown, and prepare hands it to the controller.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.it.order.CreateOrUpdateClientOrderPanel_IT;

class ApplyOrderPaymentTermTask extends BackgroundTask {

    final CreateClientAndAslOrderTask task;

    ApplyOrderPaymentTermTask(CreateClientAndAslOrderTask task) {
        this.task = task;
    }

    @Override
    public Object compute() {
        try {
            task.controller.processOrder(task.aslOrder, task.receiverClient, true, task.panel, true,
                    null, false, false);

            if (task.panel instanceof CreateOrUpdateClientOrderPanel_IT) {
                ClientOrder clientOrder = task.controller.omsService.getClientOrder(task.order);
                // Blocks this task's thread for three seconds between reloading the client order
                // and processing it for the sender.
                Thread.sleep(3000);
                task.controller.processOrder(clientOrder, task.senderClient, true, task.panel, false, null, false, false);

                if (clientOrder instanceof ClientOrder_IT && ((ClientOrder_IT) clientOrder).getPaymentTermId() != null &&
                        // Immediate payment terms are skipped here.
                        !((GlobalSettings_IT) task.controller.globalSettings).getPaymentTerm(
                                ((ClientOrder_IT) clientOrder).getPaymentTermId()).isPaymentTermImmediate()) {
                    task.controller.loadPaymentOrder(clientOrder, task.senderClient);
                }
            }
            return null;
        }
        catch (Exception e) {
            // Returning the exception keeps it inside the task, so prepare can report it through
            // handleException.
            return e;
        }
    }

    @Override
    public void prepare() {
        Object result = getResult();
        if (result instanceof Exception) {
            task.controller.handleException((Exception) result); 
        }
    }
}
