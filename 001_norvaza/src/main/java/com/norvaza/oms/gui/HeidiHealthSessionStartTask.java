/*
 * Asks omsService to start a Heidi Health session for a journal entry and, when a UUID comes back,
 * launches the session with that UUID's string form. Any other non-exception result counts as no
 * access: a warning with the user and client ids is logged and an error dialog with a support link
 * is shown. No callback is used, so the whole outcome is handled in prepare.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.UUID;

import javax.swing.JOptionPane;

class HeidiHealthSessionStartTask extends BackgroundTask {
  final HeidiHealthClientJournalEntry journalEntry;

  final GUIController controller;

  HeidiHealthSessionStartTask(
      GUIController controller, HeidiHealthClientJournalEntry journalEntry) {
    this.controller = controller;
    this.journalEntry = journalEntry;
  }

  @Override
  public Object compute() {
    try {
      return this.controller.omsService.startHeidiHealthSession(this.journalEntry);
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));

      // A null or non-UUID result takes the else branch, which treats the start as refused rather
      // than as an exception.
      if (result != null && result instanceof UUID) {
        GUIUtil.launchHeidiHealthSession(result.toString());
      } else {
        this.controller.log.warn(
            "Failed to start Heidi Health session for user_id: "
                + this.controller.getCurrentUser().getUserId()
                + " and client_id: "
                + this.journalEntry.getClientID().getId());

        // The literal text SUBMIT_SUPPORT_TICKET_URL in the message label is replaced by the label
        // of that same key before the dialog is shown.
        GUIUtil.showMessageDialogWithHyperlink(
            GUIUtil.getOMSParentFrame(),
            this.controller
                .labels
                .getString("HEIDI_HEALTH_NO_ACCESS_TOKEN_MESSAGE")
                .replace(
                    "SUBMIT_SUPPORT_TICKET_URL",
                    this.controller.labels.getString("SUBMIT_SUPPORT_TICKET_URL")),
            this.controller.labels.getString("HEIDI_HEALTH_NO_ACCESS_TOKEN_DIALOG_TITLE"),
            JOptionPane.ERROR_MESSAGE,
            GUIController.dialogIcon);
      }
    }
  }
}
