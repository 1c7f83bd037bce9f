package com.norvaza.oms.gui.aids;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks to the dialog. Presses, releases and moves keep MouseAdapter's empty
 * defaults.
 */
class ClickMouseAdapter extends MouseAdapter
{
    final ListSelectionDialog panel;

    ClickMouseAdapter(ListSelectionDialog p)
    {
        panel = p;
    }

    /**
     * Invoked when the mouse has been clicked.
     *
     * @param me the mouse event
     */
    public void mouseClicked(MouseEvent me)
    {
        panel.selectSerialOnClick(me);
    }
}
