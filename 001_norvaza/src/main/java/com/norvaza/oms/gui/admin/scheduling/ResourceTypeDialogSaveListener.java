/*
 * Forwards the save button's action to SchedulingResourceTypeDialog.saveResourceType, which sends
 * a new or cloned resource type carrying the trimmed name and the active flag.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResourceTypeDialogSaveListener implements ActionListener {

    final SchedulingResourceTypeDialog dialog;

    ResourceTypeDialogSaveListener(SchedulingResourceTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        dialog.saveResourceType(evt);

    }
}
