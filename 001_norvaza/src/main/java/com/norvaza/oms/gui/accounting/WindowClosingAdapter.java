package com.norvaza.oms.gui.accounting;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Calls owner.close when the user asks to close the window.
 */
class WindowClosingAdapter
    extends WindowAdapter
{
    final AidSelectionDialog owner;

    WindowClosingAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.close(e);
    }
}
