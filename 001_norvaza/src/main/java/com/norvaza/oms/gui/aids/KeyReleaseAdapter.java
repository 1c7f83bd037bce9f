package com.norvaza.oms.gui.aids;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards only key releases to the dialog. Presses and typed keys are ignored.
 */
class KeyReleaseAdapter extends KeyAdapter
{
    final ListSelectionDialog panel;

    KeyReleaseAdapter(ListSelectionDialog p)
    {
        panel = p;
    }

    /**
     * Handles a released key
     *
     * @param ke the key event
     */
    public void keyReleased(KeyEvent ke)
    {
        panel.onKeyReleased(ke);
    }
}
