/*
 * Stores a list of stock aids through the service and, once that succeeds, prints a delivery note
 * for them. compute only inserts the aids. prepare restores the status message and interface, then
 * calls printDeliveryNote with the note, template, parameters, client id and order kept since
 * construction. A failed insert skips printing, and a failure while printing is reported the same
 * way through handleException.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.List;
import java.util.Map;

class InsertStockAidsTask extends BackgroundTask {

    final List stockAids;
    final DeliveryNote deliveryNote;
    final ReportTemplate template;
    final Map params;
    final ClientID clientId;
    final ClientOrder order;
    final GUIController_IT controller;

    InsertStockAidsTask(GUIController_IT controller, List stockAids, DeliveryNote deliveryNote,
                        ReportTemplate template, Map params, ClientID clientId, ClientOrder order) {
        this.controller = controller;
        this.stockAids = stockAids;
        this.deliveryNote = deliveryNote;
        this.template = template;
        this.params = params;
        this.clientId = clientId;
        this.order = order;
    }

    @Override
    public Object compute() {
        try {
            controller.service.insertStockAid_IT(stockAids);
            return null;
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // Printing runs in prepare, outside compute's catch, so its errors need their own
            // handler here.
            try {
                controller.printDeliveryNote(deliveryNote, template, params, this.clientId, order);
            }
            catch (Exception e) {
                controller.handleException(e);
            }
        }
    }
}
