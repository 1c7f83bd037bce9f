/*
 * Routes the cancel button's action to the dialog's cancel method, which closes the dialog without
 * saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final BundleDialog dialog;

    CancelListener(BundleDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancel(e);
    }
}
