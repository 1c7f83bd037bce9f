/*
 * Forwards a button click to the cancel method of the HearingAidModelDialog it was built with,
 * passing the event through.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProductPanelCancelListener implements ActionListener
{
    private final HearingAidModelDialog panel;

    ProductPanelCancelListener(HearingAidModelDialog panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        panel.cancel(e);
    }
}
