package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse releases on the credit panel to CreditPanel.onTableMousePress, together with the event.
 */
class CreditPanelReleaseAdapter extends MouseAdapter
{
    final CreditPanel panel;

    CreditPanelReleaseAdapter(CreditPanel creditpanel)
    {
        super();
        panel = creditpanel;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.onTableMousePress(mouseevent);
    }
}
