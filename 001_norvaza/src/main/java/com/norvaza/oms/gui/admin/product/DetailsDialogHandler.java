/*
 * An action listener that hands each event to InventoryPanel.openDetailsDialog. Its only state is
 * the panel given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsDialogHandler implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        this.panel.openDetailsDialog(actionevent);
    }
    
    DetailsDialogHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
