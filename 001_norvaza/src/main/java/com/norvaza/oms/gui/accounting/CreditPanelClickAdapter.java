/*
 * Mouse adapter that keeps a final reference to the CreditPanel it was constructed for.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreditPanelClickAdapter extends MouseAdapter
{
    final CreditPanel panel;

    CreditPanelClickAdapter(CreditPanel creditpanel)
    {
        super();
        panel = creditpanel;
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }
}
