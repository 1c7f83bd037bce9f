/*
 * Decides whether the cost allocation table can be edited before its table model is built. It
 * starts from itemsEditable, makes the table read only for an unsaved order that has a repair or
 * return link, and also for an order whose ASL client id is exactly 0.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.InsurerCoverageTableModel2;
import com.norvaza.oms.gui.order.OrderCostAllocationPanel;

import java.util.List;

public class OrderCostAllocationPanel_IT extends OrderCostAllocationPanel {

	public OrderCostAllocationPanel_IT(MainWindowActions controller, 
			Client client, ClientOrder clientOrder, boolean editable, 
			boolean newOrder, boolean complementaryRepairOrder, 
			List<ClientOrderID> existingComplementaryOrders) {
				
		super(controller, client, clientOrder, editable, newOrder, 
				complementaryRepairOrder, existingComplementaryOrders);
	}

    @Override
	protected void createCostAllocationModel() {
	    // Starts from the base panel's editability and can only switch it off, never on.
	    boolean isEditable = itemsEditable;
        
        // An order id of 0 means the order has not been saved yet.
        if (order.getOrderId() == 0L && (hasRepairOrder || isReturnOrder)) {
            // Until the original order has been modified and saved,
            // it is not possible to enter cost allocations.
            isEditable = false;
        }
        
        // A null ASL client id leaves editability as it was; only the value 0 forces the table to
        // read only. For example, id 0 makes the table read only, and id 5 keeps itemsEditable.
        if (order instanceof ClientOrder_IT) {
	        // make cost allocation read only when the asl client id is 0
	        if (((ClientOrder_IT)order).getASLClientId() != null && ((ClientOrder_IT)order).getASLClientId() == 0) {
	            isEditable = false;
	        }
        }
        // A new model is built each time this is called and then installed on the table.
        costAllocationModel = new InsurerCoverageTableModel2(labels, order, client, isEditable, false);
        costAllocationTable.setModel(costAllocationModel);
	}
}
