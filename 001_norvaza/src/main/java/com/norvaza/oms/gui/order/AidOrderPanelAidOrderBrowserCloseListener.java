package com.norvaza.oms.gui.order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AidOrderPanelAidOrderBrowserCloseListener implements ActionListener
{
    final AidOrderPanel ownerPanel;
    final AidOrderPanel panel;

    AidOrderPanelAidOrderBrowserCloseListener(AidOrderPanel ownerPanel, AidOrderPanel p)
    {
        this.ownerPanel = ownerPanel;
        this.panel = p;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // Same body as the stock order browser's close listener; which panel is shown depends only on the constructor
        // argument.
        ownerPanel.session.showComponent((Component) panel);
    }

}
