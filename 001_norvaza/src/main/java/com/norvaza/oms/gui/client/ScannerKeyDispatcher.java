/*
 * Runs for each key event before normal dispatch, and keeps its state in two fields of
 * CreateClientPanel: defaultText buffers typed characters, and selectedClientId, when above 0,
 * holds the time of the last key event in an open '%' sequence.
 */
package com.norvaza.oms.gui.client;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Collects typed characters starting with '%' and hands them to the panel
 * when Enter is released or after a pause of more than 500 ms.
 */
class ScannerKeyDispatcher implements KeyEventDispatcher {
    final CreateClientPanel panel;

    ScannerKeyDispatcher(CreateClientPanel panel) {
        this.panel = panel;
    }

    public boolean dispatchKeyEvent(KeyEvent evnt) {
        // Flushes on Enter release, or when the previous event was over 500 ms ago. Example: last
        // key at t=1200 and the next event at t=1800 gives 600 > 500.
        if (evnt.getID() == KeyEvent.KEY_RELEASED && evnt.getKeyCode() == KeyEvent.VK_ENTER || panel.selectedClientId > 0 && System.currentTimeMillis() - panel.selectedClientId > 500) {
            panel.selectedClientId = -1;
            try {
                panel.applyPrefill(panel.defaultText);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                panel.defaultText = "";
            }
        }

        if (evnt.getID() == KeyEvent.KEY_TYPED) {
            if (evnt.getKeyChar() == '%') {
                panel.defaultText = "";
                panel.selectedClientId = System.currentTimeMillis();
            }
            panel.defaultText += evnt.getKeyChar();
        }

        if (panel.selectedClientId > 0) {
            panel.selectedClientId = System.currentTimeMillis();
        }

        // Returning true consumes the event, keeping keystrokes from the focused component while
        // the buffer starts with '%'.
        return panel.defaultText.startsWith("%");
    }
}
