/*
 * Loads a client order by hearing aid id, picking the draft or the regular service call, and opens
 * it through showClientOrderForInsurer with readOnly and its opposite as two flags. When a
 * transition is given and the order is a repair order, prepare first changes the aid orders.
 * Service failures come back from compute as the result and are only passed to handleException.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;
import java.util.Iterator;

/**
 * Background task for retrieving a client order, optionally applying
 * an aid state transition to its repair orders, and then opening the
 * order for viewing.
 */
class RetrieveClientOrderTask3 extends BackgroundTask
{
    final HearingAidID hearingAidId;
    final boolean readOnly;
    final AidStateTransition aidStateTransition;
    final ClientID clientId;
    final boolean notifyOnly;
    final ResultPanel callback;
    final GUIController controller;

    RetrieveClientOrderTask3(GUIController controller, HearingAidID hearingAidId, boolean readOnly,
            AidStateTransition aidStateTransition, ClientID clientId, boolean notifyOnly,
            ResultPanel callback)
    {
        super();
        this.controller = controller;
        this.hearingAidId = hearingAidId;
        this.readOnly = readOnly;
        this.aidStateTransition = aidStateTransition;
        this.clientId = clientId;
        this.notifyOnly = notifyOnly;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            // Draft ids go to getDraftClientOrder; other ids go to getClientOrder with the
            // readOnly flag and a fixed false third argument.
            return hearingAidId.isDraft() ? controller.omsService.getDraftClientOrder(hearingAidId) : controller.omsService
                    .getClientOrder(hearingAidId, readOnly, false);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
        } else {
            ClientOrder order = (ClientOrder) getResult();
            controller.log.info(order.isDraft() ? "Draft client order successfully retrieved" : "Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            //---------------------------------------------------------------------
            //-- Apply the state transition to every aid of a repair order. If any
            //-- aid has a delivery date and the order has more than one aid,
            //-- remove the aids with a delivery date for new states 7 and 13
            //---------------------------------------------------------------------
            if (aidStateTransition != null && order.isRepairOrder()) {
                boolean deliveryFound = false;
                // The double cast lets the aid orders be read as RepairOrder; an element of
                // another type would fail with ClassCastException when the loop reaches it.
                for (RepairOrder aidOrder: (Collection<RepairOrder>) (Collection) order.getAidOrders()) {
                    aidOrder.setAidStateTransition(aidStateTransition);
                    // The guard keeps the flag true once any aid has a delivery date, so a later
                    // aid without one cannot reset it.
                    if (!deliveryFound)
                        deliveryFound = aidOrder.getDeliveryDate() != null;
                }
                // Example: three aids, one with a delivery date, new state 7: the condition holds
                // and that one aid is removed, leaving two. With a single aid, or a new state
                // other than 7 or 13, nothing is removed. If every aid has a delivery date, all of
                // them are removed.
                if (deliveryFound && order.getAidOrders().size() > 1
                        && (aidStateTransition.getNewState() == 7
                            || aidStateTransition.getNewState() == 13)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the collection inside a for-each loop would raise.
                    for (Iterator<RepairOrder> it = ((Collection<RepairOrder>) (Collection) order.getAidOrders()).iterator(); it.hasNext();) {
                        RepairOrder aidOrder = it.next();
                        if (aidOrder.getDeliveryDate() != null) {
                            it.remove();
                        }
                    }
                }
            } 
            //----------------------------------------------
            //-- Now open the order for viewing
            //----------------------------------------------
            controller.showClientOrderForInsurer(clientId, order, readOnly, !readOnly, null, notifyOnly, callback);
        }
    } //-- prepare
}
