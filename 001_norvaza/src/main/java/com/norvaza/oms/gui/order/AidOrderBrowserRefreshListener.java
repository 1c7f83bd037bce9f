package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AidOrderBrowserRefreshListener implements ActionListener
{
    final AidOrderBrowserPanel panel;

    AidOrderBrowserRefreshListener(AidOrderBrowserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // The refresh action reopens the order details; nothing else is reloaded here.
        this.panel.openOrderDetails();
    }

}
