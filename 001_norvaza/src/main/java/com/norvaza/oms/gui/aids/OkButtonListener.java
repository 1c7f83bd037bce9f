/*
 * Forwards OK clicks to AidOrderBrowserDialog.onOk, which submits the entered serial; the button
 * is enabled only while there is input.
 */
package com.norvaza.oms.gui.aids;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    final AidOrderBrowserDialog dialog;

    OkButtonListener(AidOrderBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onOk(e);
    }

}
