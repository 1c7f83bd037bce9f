/*
 * Forwards the OK button's action, including Enter through the root pane's default button, to the
 * dialog's save method.
 */
package com.norvaza.oms.gui.il.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InstalmentOkListener implements ActionListener {

    final InstalmentDialog dialog;

    InstalmentOkListener(InstalmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.save(evt);
    }
}
