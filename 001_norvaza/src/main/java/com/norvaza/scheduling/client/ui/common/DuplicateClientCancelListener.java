/*
 * Forwards the cancel button's action to the duplicate-client dialog, which closes without saving.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DuplicateClientCancelListener implements ActionListener {
    final DuplicateClientDialog dialog;

    DuplicateClientCancelListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
