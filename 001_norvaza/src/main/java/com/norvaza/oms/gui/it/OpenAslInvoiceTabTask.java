/*
 * Opens a tab for creating an ASL invoice, seeded with one of the client's delivery notes. compute
 * searches the client's delivery notes of category 101. prepare takes the first note found, or
 * null when none is found, and adds a CreateASLInvoicePanel built from the client, order, client
 * set and callback to the main tabbed pane. The tab is added without being selected.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.it.accounting.CreateASLInvoicePanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class OpenAslInvoiceTabTask extends BackgroundTask {

    final Client client;
    final ClientOrder order;
    final Set clientInfos;
    final ResultCallback callback;
    final GUIController_IT controller;

    OpenAslInvoiceTabTask(GUIController_IT controller, Client client, ClientOrder order, Set clientInfos,
                          ResultCallback callback) {
        this.controller = controller;
        this.client = client;
        this.order = order;
        this.clientInfos = clientInfos;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            Map args = new HashMap();
            // 101 is the same category that CreateClientAndAslOrderTask gives notes for new-aid
            // orders.
            args.put("categoryId", 101L);
            args.put("clientId", client.getId());

            // prepare casts a successful result to a List, so the search must return one.
            return controller.service.searchDeliveryNotes(args, 5);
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
            List deliveryNotes = (List) result;
            DeliveryNote deliveryNote = null;
            // Only the element at index 0 is used; an empty list gives the panel a null delivery
            // note.
            if (!deliveryNotes.isEmpty()) {
                deliveryNote = (DeliveryNote) deliveryNotes.get(0);
            }
            JTabbedPane tabbedPane =  controller.omsClient.getTabbedPane();
            CreateASLInvoicePanel createASLInvoicePanel =
                    new CreateASLInvoicePanel(controller, client, order, clientInfos, deliveryNote, callback);
            // The icon path comes from the labels bundle and is loaded as a resource relative to
            // this class.
            tabbedPane.addTab(controller.labels.getString("CREATE_ASL_INVOICE_PANEL_TITLE"),
                    new ImageIcon(getClass().getResource(controller.labels.getString("TAB_CREATE_EDIT_ORDER_ICON"))), createASLInvoicePanel);
        }
    }
}
