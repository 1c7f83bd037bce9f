/*
 * Moves the order panel's tabbed pane one tab forward on each action, without ending item editing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderTabNextListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        // Fire this only when a later tab exists, since JTabbedPane rejects an index past the last
        // tab.
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() + 1);
    }

    OrderTabNextListener(CreateOrUpdateClientOrderPanel panel)
    {
        this.panel = panel;
    }

    final CreateOrUpdateClientOrderPanel panel;
}
