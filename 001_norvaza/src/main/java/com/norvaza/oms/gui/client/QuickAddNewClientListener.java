/*
 * Opens a quick-add dialog from the SelectOrCreateQuickAddDialog to create a client for the owning
 * dialog's current context item. When a forms request was supplied, it prefills the recipient's
 * given name, surname and email address. After setVisible returns, ResultQuickAddDialog's static
 * cancel flag decides the outcome: if the action was not cancelled, the client it last created
 * becomes the selected item of SelectionDialog2 and the owning dialog closes.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.SelectionDialog2;
import com.norvaza.oms.gui.quickadd.ResultQuickAddDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Create New Client button clicks on the SelectOrCreateQuickAddDialog.
 */
class QuickAddNewClientListener implements ActionListener {
    /**
     * May be null; the quick-add fields then start without prefilled recipient values.
     */
    final FormsRequest request;
    final SelectOrCreateQuickAddDialog dialog;

    QuickAddNewClientListener(final SelectOrCreateQuickAddDialog dialog,
                              final FormsRequest request) {
        this.dialog = dialog;
        this.request = request;
    }

    /**
     * Called when the Create New Client button is clicked.
     *
     * @param event The ActionEvent that occurred.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Stored on the owning dialog, which then holds the instance from the latest click; each
        // click builds a new one.
        dialog.quickAddDialog = new ResultQuickAddDialog(GUIUtil.getOMSParentFrame(), true,
            null, dialog.context.getCurrentItem().getItemId(),
            OMSClient.getGeneralSettingFlag("QA_EMAIL_ADDRESS_REQUIRED", false),
            OMSClient.isCreateClientDoNotMailDefault(), OMSClient.isCreateClientDoNotCommercialDefault(),
            dialog.labels, null);

        if (request != null) {
            dialog.quickAddDialog.setGivenName(request.getRecipientGivenName());
            dialog.quickAddDialog.setSurname(request.getRecipientSurname());
            dialog.quickAddDialog.setEmailAddress(request.getRecipientEmailAddress());
        }

        dialog.quickAddDialog.addWindowListenerToBringDialogToFront();
        dialog.quickAddDialog.setVisible(true);

        // Has the user done anything?
        if (!ResultQuickAddDialog.isActionCancelled()) {
            // Select the client just created.
            SelectionDialog2.setSelectedItem(ResultQuickAddDialog.getLastCreatedClient());

            // Close current dialog.
            dialog.closeDialogActionPerformed();
        }
    }
}
