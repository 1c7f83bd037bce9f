package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConvertToOrderListener implements ActionListener
{
    final AidOrderBrowserPanel panel;

    ConvertToOrderListener(AidOrderBrowserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // The convert-to-order action reopens the order details; nothing else is reloaded here.
        this.panel.openOrderDetails();
    }

}
