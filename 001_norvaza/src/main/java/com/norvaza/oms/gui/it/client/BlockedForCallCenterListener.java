package com.norvaza.oms.gui.it.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the call center check box click to the panel's onCallCenterChanged confirm handler.
 */
class BlockedForCallCenterListener implements ActionListener
{
    final ClientMarketingDetailsPanel_IT panel;
    
    BlockedForCallCenterListener(ClientMarketingDetailsPanel_IT panel)
    {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        panel.onCallCenterChanged( e );
    }
}
