/*
 * Forwards a window-closing event to closeDialog on the HearingAidModelDialog it was built with,
 * so a title-bar close reaches it.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ProductPanelWindowListener extends WindowAdapter
{
    private final HearingAidModelDialog panel;

    ProductPanelWindowListener(HearingAidModelDialog panel)
    {
        this.panel = panel;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        panel.closeDialog(e);
    }
}
