/*
 * Marks an online booking as verified, first offering to send video conference instructions when
 * the event is recurring and has categories. The first category holds a numeric id after an
 * underscore. That id is used to find the external scheduling entity, first locally and then on
 * the server, and the entity serves as the client for a send dialog. A confirmed dialog supplies a
 * video session and a recipient list. These are stored on the event model and passed with the
 * verified update, which runs in every case.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.VideoConferenceSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarVerifyBookingListener implements ActionListener {

	final EventToolbarNotificationPanel panel;

	ToolbarVerifyBookingListener(EventToolbarNotificationPanel thePanel) {
		panel = thePanel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		
		// Get the user who owns the event's calendar
		User thisUser = OMSUtil.getGlobalSettings().getUser(new UserID(
							                        	SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(),							                        
							                        	OMSUtil.getGlobalSettings().getSchedulingCalendar(panel.scheduledEventModel.getCalendarId()).getUserId()
							                        ));
		
		// Stays null unless the dialog below is confirmed, and is passed as the session in the
		// update.
		VideoConferenceSession thisVc = null;		
	
		if ((panel.scheduledEventModel.isRecurring()) && (panel.scheduledEventModel.getCategories().size() > 0)) {
			
			String volunteerId = (String) (panel.scheduledEventModel.getCategories().toArray())[0];			 
			// For a category such as "vc_42", the split yields "vc" and "42", and the parsed id is
			// 42. A category with no underscore, or with non-numeric text after it, throws here.
			String[] volunteerSessionArray = volunteerId.split("_");
			Long volunteerSessionId = Long.valueOf(volunteerSessionArray[1]);
			
			ExternalSchedulingEntity theExtSched = SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntity(volunteerSessionId, true);
			
			// When the local lookup returns null, the code falls back to a server fetch. If both
			// return null, no dialog is shown, but the booking is still verified.
			if (theExtSched == null) {
				theExtSched = SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntityFromServer(volunteerSessionId);													
			}
			
			if (theExtSched != null) {
				TargetedClientInformation thePat = (TargetedClientInformation)(theExtSched);
						                  		
                SendVideoConferenceDialog thisVcDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(),
                												true, 
                												OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"),
                												OMSUtil.getGuiLabels().getString("SEND_BUTTON"), 
                												OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"),
                												thePat, 
                												thisUser, 
                												null,
                												true);

                thisVcDialog.addWindowListenerToBringDialogToFront();
				thisVcDialog.refreshSendLabels();				
				thisVcDialog.setVisible(true);

				// The session and recipients are taken only when the dialog reports that it is
				// closed and confirmed. Otherwise the event keeps its previous video session and
				// extra data, and those go into the update.
				if (!thisVcDialog.getOpen() && thisVcDialog.getConfirmed()) {
					thisVc = thisVcDialog.getSession();
					
					// Update the video conference information for this entity
					panel.scheduledEventModel.setVideoSession(thisVc);	
					panel.scheduledEventModel.setExtraData(thisVcDialog.getAllRecipients());						

				}										                                                           
					                                        
			}					                                    	

		}
					
		// Mark the online booking as verified
		SchedulingMainPanel.getInstance().updateOnlineBookingDetails(
				panel.scheduledEventModel.getInstanceId(), 
				panel.scheduledEventModel.getSeriesId(), 
				panel.scheduledEventModel.getSchedulingLocation(), 
				panel.scheduledEventModel.isLocked(), 
				"verified",
				OMSClient.getCurrentUser().getUserId(),
				panel.scheduledEventModel.getColorIndex(),
				thisVc,
				panel.scheduledEventModel.getExtraData(),
				false);
		
	}

}
