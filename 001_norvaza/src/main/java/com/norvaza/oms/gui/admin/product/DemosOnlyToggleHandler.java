/*
 * An action listener that hands each event to InventoryPanel.onDemosOnlyToggled. Its only state is
 * the panel given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DemosOnlyToggleHandler implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        this.panel.onDemosOnlyToggled(actionevent);
    }
    
    DemosOnlyToggleHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
