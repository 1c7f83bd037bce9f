/*
 * Forwards mouse clicks, presses and releases to three separate handlers on the deposit panel;
 * other mouse events fall through to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnterBankDepositMouseListener extends MouseAdapter
{

    EnterBankDepositMouseListener(EnterBankDepositPanel enterbankdepositpanel)
    {
        panel = enterbankdepositpanel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.handleTableClick(mouseevent);
    }

    @Override
    public void mousePressed(MouseEvent mouseevent)
    {
        panel.onTableMousePressed(mouseevent);
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.onTableMouseReleased(mouseevent);
    }

    /**
     * Target panel, assigned once in the constructor.
     */
    final EnterBankDepositPanel panel;
}
