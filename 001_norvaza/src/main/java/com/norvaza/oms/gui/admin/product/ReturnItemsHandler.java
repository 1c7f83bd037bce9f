package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that hands each event to InventoryPanel.confirmReturnItems. Its only state is
 * the panel given at construction.
 */
class ReturnItemsHandler implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        this.panel.confirmReturnItems(actionevent);
    }
    
    ReturnItemsHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
