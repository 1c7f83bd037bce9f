package com.norvaza.oms.gui.order;

import java.util.ResourceBundle;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;

/**
 * The ordered aids of one side on the billing confirmation: the aid orders of the given side
 * with their options, as OrderItemsTableModel2 lists them, so the confirmation panel can remove
 * rows through that model. The return order being confirmed with the sale does not change the
 * rows.
 */
public class AidOrderTableModel3 extends OrderItemsTableModel2 {

    public AidOrderTableModel3(ResourceBundle labels, ClientOrder clientOrder, ReturnOrder returnOrder, int side) {
        super(labels, clientOrder, side);
    }
}
