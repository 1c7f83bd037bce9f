package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles events triggered by user resulting in the cancellation
 * of the service plan dialog.
 */
class ServicePlanCancelListener implements ActionListener {
    /*
     * Dialog reference.
     */
    final ServicePlanEditDialog dialog;

    /* Constructor */
    ServicePlanCancelListener(ServicePlanEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles cancel button click event.
     * @param evt Button event.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Cancel sends nothing to the controller. handleCancel only closes the dialog and hands
        // focus back to the parent frame.
        dialog.handleCancel(evt);
    }
}
