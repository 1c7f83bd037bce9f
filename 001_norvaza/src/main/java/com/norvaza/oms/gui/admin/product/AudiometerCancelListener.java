/*
 * Forwards each action event to the cancel method of the audiometer dialog given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudiometerCancelListener implements ActionListener {

    final AudiometerEditDialog dialog;

    AudiometerCancelListener(AudiometerEditDialog audiometerEditDialog) {
        dialog = audiometerEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancel(e);
    }
}
