/*
 * Starts an external session for a client journal entry as a background task. construct asks the
 * controller's service to start it and returns that result or the caught exception. finished
 * launches the session by its UUID or, when none comes back, logs a warning and shows an error
 * dialog with a support link.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;

import java.util.UUID;

import javax.swing.JOptionPane;

class StartHeidiHealthSessionTask extends BackgroundTask {
        final HeidiHealthClientJournalEntry journalEntry;
        final BlueprintSchedulingController controller;

        StartHeidiHealthSessionTask(BlueprintSchedulingController controller, HeidiHealthClientJournalEntry journalEntry) {
            this.controller = controller;
            this.journalEntry = journalEntry;
        }

        @Override
        public Object construct() {
            try {
                // State 2 covers only the service call; finally resets it to 0 whether it returns
                // or throws.
                BlueprintSchedulingController.setControllerState(2);
                return controller.service.startHeidiHealthSession(journalEntry);}
            catch (Exception e) {
                return e;
            } finally {
                BlueprintSchedulingController.setControllerState(0);
            }
        }

        @Override
        public void finished() {
            Object result = getValue();

            if (result instanceof Exception) {
                controller.handleException((Exception) result);
            } else {
                // Only a UUID result launches the session, passed in its string form; null or any
                // other type falls to the warning branch.
                if(result != null && result instanceof UUID){
                    GUIUtil.launchHeidiHealthSession(result.toString());
                } else {
                    // The warning names the journal entry's user id and client id, so both must be
                    // non-null here.
                    BlueprintSchedulingController.logger.warn("Failed to start Heidi Health session for user_id: " + journalEntry.getUserID().getUserId() + " and client_id: " + journalEntry.getClientID().getId());
                    // Before display, the SUBMIT_SUPPORT_TICKET_URL token in the message label is
                    // replaced with the text of the label of that name.
                    GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                            OMSUtil.getGuiLabels().getString("HEIDI_HEALTH_NO_ACCESS_TOKEN_MESSAGE").replace("SUBMIT_SUPPORT_TICKET_URL", OMSUtil.getGuiLabels().getString("SUBMIT_SUPPORT_TICKET_URL")),
                            OMSUtil.getGuiLabels().getString("HEIDI_HEALTH_NO_ACCESS_TOKEN_DIALOG_TITLE"),
                            JOptionPane.ERROR_MESSAGE, OMSUtil.loadIcon("DIALOG_WARNING_ICON"));
                }
            }
        }
    }
