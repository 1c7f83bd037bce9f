/*
 * Forwards the save button's action to SchedulingResourceDialog.saveResource, which builds or
 * clones the resource from the form fields and sends it for saving.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResourceDialogSaveListener implements ActionListener {

    final SchedulingResourceDialog dialog;

    ResourceDialogSaveListener(SchedulingResourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        dialog.saveResource(evt);

    }
}
