package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles events triggered by user resulting in the save
 * of new or updated service plan information.
 */
class ServicePlanSaveListener implements ActionListener {
    /*
     * Dialog reference.
     */
    final ServicePlanEditDialog dialog;

    /* Constructor */
    ServicePlanSaveListener(ServicePlanEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles save button click event.
     * @param evt Button event.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Forwards to handleSave, which disables save before the request reaches the controller.
        dialog.handleSave(evt);
    }
}
