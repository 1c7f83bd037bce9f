/*
 * Forwards each action event to the save method of the audiometer dialog it was built with.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudiometerSaveListener implements ActionListener {

    final AudiometerEditDialog dialog;

    AudiometerSaveListener(AudiometerEditDialog audiometerEditDialog) {
        dialog = audiometerEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
