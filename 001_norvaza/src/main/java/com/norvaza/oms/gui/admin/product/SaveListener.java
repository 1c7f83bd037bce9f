/*
 * Routes the save button's action event to the dialog's save method, which keeps that event for
 * its success callback.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
    final BundleDialog dialog;

    SaveListener(BundleDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
