/*
 * Starts the recall update by passing each action event it receives to the dialog's private save
 * method through its static access helper.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {

    final RecallEditDialog2 dialog;

    SaveAction(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecallEditDialog2.accessSave(dialog, e);
    }
}
