package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards property changes of the other-items table to the dialog, which re-checks its save button.
 */
class StockAidSearchDialogOtherTablePropertyListener implements PropertyChangeListener {

    final SellStockItemsDialog owner;

    StockAidSearchDialogOtherTablePropertyListener(SellStockItemsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        owner.onOtherTableChanged(e);
    }
}
