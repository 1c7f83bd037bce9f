/*
 * Action that starts a video conference for the targeted client. When fired it looks up the
 * client's trip in global settings, shows the send dialog and, if the user confirmed, passes the
 * chosen email and text recipients, the trip, the client and the session to the controller with
 * itself as callback. On success it shows a sent message and then calls openSessionUrl. The
 * client, trip and session are kept in fields so the later callback can use them.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Desktop;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class VideoConferenceAction extends SelectedClientAction implements ResultCallback {
    private static ObjectMapper mapper = new ObjectMapper();

    private GlobalSettings settings;
    private TargetedClientInformation client;
    private Trip trip;
    private VideoConferenceSession conferenceSession;

    public VideoConferenceAction(MainWindowActions controller, String label, Icon icon) {
        super(controller, label, icon);
        // The inherited listener updates only on selectedClientInfo events, so the starting state
        // is set here from the current target.
        this.setEnabled(this.controller.getTargetedClient() != null);
    }

    public void actionPerformed(ActionEvent e) {
        settings = OMSClient.getGlobalSettings();
        client = controller.getTargetedClient();
        trip = null;
        // A client with no trip id, or one whose id has no trip in settings, leaves trip null, and
        // no dialog is shown.
        if (client != null && client.getTripId() != null) {
            trip = settings.getTrip(client.getTripId());
        }
        if (client != null && trip != null) {
            SendVideoConferenceDialog videoDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(),
                true, OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"),
                OMSUtil.getGuiLabels().getString("START_LABEL"), OMSUtil.getGuiLabels().getString("CANCEL_BUTTON"),
                    client, controller.getCurrentUser(), null, false);
            videoDialog.addWindowListenerToBringDialogToFront();
            videoDialog.setVisible(true);
            // Once setVisible returns, getOpen must be false and getConfirmed true before anything
            // is sent; otherwise the action ends without output.
            if (!videoDialog.getOpen()) {
                if (videoDialog.getConfirmed()) {
                    conferenceSession = videoDialog.getSession();
                    controller.showPersonsVideoConference(videoDialog.getEmailRecipients(), videoDialog.getTextRecipients(),
                            trip, client, conferenceSession, this);
                }
            }
        }
    }

    // opens the session link in the browser, or else the client file in Noah
    private void openSessionUrl() {
        // The browser branch needs Desktop support, a session and a non-empty URL. If any of these
        // fails, it falls back to Noah only when Noah is installed locally; otherwise nothing
        // opens.
        if (Desktop.isDesktopSupported() && conferenceSession != null &&
                conferenceSession.getVideoConferenceUrl() != null && !conferenceSession.getVideoConferenceUrl().isEmpty()) {
            GUIUtil.openURLInBrowser(conferenceSession.getVideoConferenceUrl());
        } else if (OMSUtil.isNoahInstalledOnLocalComputer()) {
            GUIUtil.openClientFileInNoah((int)client.getId());
        }
    }

    @Override
    public void handleError() {
    }

    @Override
    public void handleSuccess(Object result) {
        // The sent message is shown first, and the session URL or Noah file opens after it.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("INSTRUCTIONS_SENT_MESSAGE"), 
                OMSClient.loadLabels().getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        openSessionUrl();
    }
}
