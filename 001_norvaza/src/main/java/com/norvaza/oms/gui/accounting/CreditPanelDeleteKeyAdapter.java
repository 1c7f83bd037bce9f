/*
 * Key adapter that reacts only to the Delete key by asking its CreditPanel to remove the selected
 * lines; it ignores every other key press.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CreditPanelDeleteKeyAdapter extends KeyAdapter
{
    final CreditPanel panel;

    CreditPanelDeleteKeyAdapter(CreditPanel creditpanel)
    {
        super();
        panel = creditpanel;
    }

    public void keyPressed(KeyEvent keyevent)
    {
        if(keyevent.getKeyCode() == KeyEvent.VK_DELETE)
        {
            panel.removeSelectedLines();
        }
    }
}
