package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Notifies the panel through onHideDemosToggled whenever the attached control fires.
 */
class HideDemosToggleHandler implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        this.panel.onHideDemosToggled(actionevent);
    }
    
    HideDemosToggleHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
