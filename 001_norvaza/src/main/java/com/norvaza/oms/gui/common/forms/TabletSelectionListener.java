/*
 * Revalidates the panel when the tablet choice changes, which may ask whether to take over a
 * tablet that is already in use.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabletSelectionListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    TabletSelectionListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.markEdited();
    }
}
