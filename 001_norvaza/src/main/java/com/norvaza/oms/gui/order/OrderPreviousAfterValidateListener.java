package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends item editing on the order panel and then moves its tabbed pane one tab back.
 */
class OrderPreviousAfterValidateListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent event)
    {
        // Editing ends before the tab changes, so the value being typed is committed first.
        panel.stopItemEditing();
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() - 1);
    }

    OrderPreviousAfterValidateListener(CreateOrUpdateClientOrderPanel panel)
    {
        this.panel = panel;
    }

    final CreateOrUpdateClientOrderPanel panel;
}
