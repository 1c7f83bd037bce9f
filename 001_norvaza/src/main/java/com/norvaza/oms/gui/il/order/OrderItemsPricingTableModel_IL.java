/*
 * Limits which cells of the order pricing table can be edited. Column 0 follows whether the row
 * can be removed. Every other column is editable only while the sale is not completed or when
 * editing after completion is allowed.
 */
package com.norvaza.oms.gui.il.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.order.OrderItemsPricingTableModel;

import java.util.ResourceBundle;

public class OrderItemsPricingTableModel_IL extends OrderItemsPricingTableModel {

    public OrderItemsPricingTableModel_IL(ResourceBundle messages, ClientOrder clientIn,
                                          ReturnOrder returnIn, Client clientInfoIn, boolean pricingEditableIn,
                                          boolean editAfterCompletionIn) {
        super(messages, clientIn, returnIn, clientInfoIn, pricingEditableIn, editAfterCompletionIn);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 2 is editable on any item row. Column 1 is editable only when the item is not a
        // NewAidOrder, RepairOrder or NewAidOrderOption. Both also need a row above the table's
        // last row and pricingEditable to be true. Rows at or past displayItems' size never
        // qualify, and with 3 rows, row 2 stays read-only.
        boolean result = false;
        if (columnIndex == 0) {
            result = isRowRemovable(rowIndex);
        } else if (!order.isSaleCompleted() || editAfterCompletion) {
            if (rowIndex >= displayItems.size()) {
                return result;
            }
            SaleableSale sale = (SaleableSale) items[rowIndex];
            boolean canItemPriceBeChanged = !((Object) sale instanceof NewAidOrder ||
                                    (Object) sale instanceof RepairOrder || ((Object) sale instanceof NewAidOrderOption));
            // By operator precedence this reads as column 2, or column 1 with a changeable price.
            if (columnIndex == 2 || columnIndex == 1 && canItemPriceBeChanged) {
                if (rowIndex < this.getRowCount() - 1) {
                    result = pricingEditable;
                }
            }
        }

        return result;
    }

}
