/*
 * When its action fires, asks the owner panel's session to show the given panel, cast to
 * Component; only the constructor's panel argument decides what is shown.
 */
package com.norvaza.oms.gui.order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AidOrderPanelStockOrderBrowserCloseListener implements ActionListener
{
    final AidOrderPanel ownerPanel;
    final AidOrderPanel panel;

    AidOrderPanelStockOrderBrowserCloseListener(AidOrderPanel ownerPanel, AidOrderPanel p)
    {
        this.ownerPanel = ownerPanel;
        this.panel = p;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        ownerPanel.session.showComponent((Component) panel);
    }

}
