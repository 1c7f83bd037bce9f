/*
 * Merges a duplicate client into a target client through the OMS service, then updates the GUI
 * with the outcome. compute makes the one service call and returns either null or the exception it
 * caught, so a failure arrives as a value rather than being thrown. prepare branches on that
 * value. On failure it shows a warning that names both clients and carries a support link. On
 * success it closes the navigator panels listed in panelIds, tells the browser panel about the
 * merge and confirms with a dialog.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Helper class to merge two duplicate clients on a background thread.
 * 
 */
class ClientMergeTask extends BackgroundTask {

    final TargetedClientInformation targetClient;
    final Client duplicateClient;
    /**
     * A raw list whose elements prepare casts to String panel ids; a non-String element would
     * throw ClassCastException on the success path.
     */
    final List panelIds;
    final GUIController controller;

    ClientMergeTask(GUIController controller, TargetedClientInformation targetClient,
            Client duplicateClient, List panelIds) {
        this.controller = controller;
        this.targetClient = targetClient;
        this.duplicateClient = duplicateClient;
        this.panelIds = panelIds;
    }

    @Override
    public Object compute() {
        try {
            Object result = null;
            // The merge is recorded against the current user's id. The call's own return value is
            // not used, so a successful merge always yields a null result.
            controller.omsService.mergeDuplicateClients(targetClient.getId(), duplicateClient,
                    controller.currentUser.getUserId());
            return result;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Runs before either branch, so the interface is re-enabled on failure as well as success.
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            // The footer's placeholder text is replaced with the support URL plus a query string
            // built from the support user and branch names. updateWarningMessage then fills the
            // combined text with details of both clients.
            String message = OMSUtil.updateWarningMessage(controller.labels
                    .getString("MERGE_CLIENTS_ERROR_MESSAGE")
                    + controller.labels.getString("ERROR_MESSAGE_FOOTER").replace(
                            "SUBMIT_SUPPORT_TICKET_URL",
                            OMSClient.getSupportTicketUrl()
                                    + GUIUtil.getSubmitSupportTicketQueryString(
                                            controller.getSupportUserName(), controller.getSupportBranchName())), targetClient,
                    duplicateClient);
            GUIUtil
                    .showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                            message, controller
                                    .labels.getString("UNABLE_TO_MERGE_CLIENTS_TITLE"),
                            JOptionPane.WARNING_MESSAGE,
                            GUIController.hyperlinkListener);
        } else {
            controller.log.info("Merge successful");

            // Close windows open for clients that were merged
            for (String id : (List<String>) panelIds) {
                ClientNavigatorPanel panel = controller.omsClient.findClientNavigatorPanel(id);
                // Ids whose panel is not currently open are skipped, so listing a client without
                // an open window does no harm.
                if (panel != null) {
                    controller.closePanel((Component) panel);
                }
            }

            // Update clients
            controller.browserPanel.updateMergedClients(targetClient, duplicateClient, true);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(),
                    OMSUtil.updateWarningMessage(controller.labels
                            .getString("CLIENT_MERGED_MESSAGE_LABEL"),
                            targetClient, duplicateClient),
                    controller.labels.getString("MERGE_CLIENTS_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
