package com.norvaza.oms.gui.it.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the marketing check box click to onMarketingChanged, which confirms, then saves or
 * reverts.
 */
class BlockedForMarketingListener implements ActionListener
{
    final ClientMarketingDetailsPanel_IT panel;
    
    BlockedForMarketingListener(ClientMarketingDetailsPanel_IT panel)
    {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        panel.onMarketingChanged( e );
    }
}
