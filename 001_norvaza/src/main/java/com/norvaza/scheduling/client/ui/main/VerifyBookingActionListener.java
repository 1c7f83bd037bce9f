/*
 * Marks the panel's last interacted activity as a verified online booking. For recurring
 * activities it first finds the client from the first category, trying the controller's local
 * lookup before the server. If a client is found, it shows a video conference dialog and stores
 * the confirmed session and notes on the activity. Every path ends by sending the booking details
 * to the panel with the status "verified" and a session that stays null unless the dialog was
 * confirmed.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VerifyBookingActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  VerifyBookingActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent evt)
  {
    // The user is the owner of the activity's calendar, looked up under the logged-on user's
    // branch, and is passed to the dialog.
    User user = OMSUtil.getGlobalSettings().getUser(new UserID(SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(), OMSUtil.getGlobalSettings().getSchedulingCalendar(this.panel.interactedActivity.getCalendarId()).getUserId()));
    VideoConferenceSession session = null;
    if (this.panel.interactedActivity.isRecurring()) {
      // The client id is the text after the first underscore of the first category; for example
      // "cat_42" gives "42". A booking with no client category has no client id.
      String[] categoryParts = this.panel.interactedActivity.getCategories().isEmpty() ? new String[0] : ((String)this.panel.interactedActivity.getCategories().toArray()[0]).split("_");
      String clientIdentifier = categoryParts.length > 1 ? categoryParts[1] : null;
      ExternalSchedulingEntity scheduleEntity = null;
      Long clientId = null;
      if (clientIdentifier != null) {
        try {
          // A non-numeric identifier is treated like a missing one, so no lookup is made.
          clientId = Long.valueOf(clientIdentifier);
        } catch (NumberFormatException e) {
          clientId = null;
        }
      }
      if (clientId != null) {
        scheduleEntity = this.panel.getSchedulingController().getExternalSchedulingEntity(clientId.longValue(), true);
      }

      // The server is asked only after the local lookup returned nothing for a parsed id.
      if ((scheduleEntity == null) && (clientId != null)) {
        scheduleEntity = this.panel.getSchedulingController().getExternalSchedulingEntityFromServer(clientId);
      }

      if (scheduleEntity != null) {
        // The cast throws ClassCastException for any entity that is not TargetedClientInformation.
        TargetedClientInformation targetedClientInformation = (TargetedClientInformation)scheduleEntity;

        SendVideoConferenceDialog sendVideoConferenceDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true, OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"), OMSUtil.getGuiLabels().getString("SEND_BUTTON"), OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"), targetedClientInformation, user, null, true);

        sendVideoConferenceDialog.refreshSendLabels();
        sendVideoConferenceDialog.addWindowListenerToBringDialogToFront();
        sendVideoConferenceDialog.setVisible(true);
        // The results are read only once the dialog is no longer open and was confirmed; closing
        // without confirming leaves the session null and the activity unchanged.
        if ((!sendVideoConferenceDialog.getOpen()) && (sendVideoConferenceDialog.getConfirmed())) {
          session = sendVideoConferenceDialog.getSession();
          this.panel.interactedActivity.setVideoSession(session);
          this.panel.interactedActivity.setNotes(sendVideoConferenceDialog.getNotes());
          // The panel's selected-event information is set again from the activity that now holds
          // the new session and notes.
          this.panel.setSelectedEventInformation(this.panel.interactedActivity);
        }

      }

    }

    // Non-recurring activities come straight here with a null session. The final flag is false,
    // whereas rejection passes true for its first option.
    this.panel.updateOnlineBookingDetails(this.panel.interactedActivity.getInstanceId(), this.panel.interactedActivity.getSeriesId(), this.panel.interactedActivity.getSchedulingLocation(), this.panel.interactedActivity.isLocked(), "verified", this.panel.getLoggedOnUserId(), this.panel.interactedActivity.getColorIndex(), session, this.panel.interactedActivity.getExtraData(), false);
  }
}
