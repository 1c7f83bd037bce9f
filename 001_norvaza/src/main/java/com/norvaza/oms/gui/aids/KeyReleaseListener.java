/*
 * Forwards key releases from the serial field to AidOrderBrowserDialog.onKeyReleased, which
 * submits on Enter when there is input.
 */
package com.norvaza.oms.gui.aids;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseListener extends KeyAdapter {

    final AidOrderBrowserDialog dialog;

    KeyReleaseListener(AidOrderBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.onKeyReleased(e);
    }

}
