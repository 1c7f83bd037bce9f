/*
 * Forwards the cancel button's action to SchedulingResourceTypeDialog.cancel, which re-enables the
 * parent frame and disposes the dialog without saving.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResourceTypeDialogCancelListener implements ActionListener {

    final SchedulingResourceTypeDialog dialog;

    ResourceTypeDialogCancelListener(SchedulingResourceTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        dialog.cancel(evt);

    }
}
