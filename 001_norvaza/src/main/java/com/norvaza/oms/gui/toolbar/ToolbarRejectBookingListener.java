/*
 * Asks the user to confirm rejecting an online booking with a two-option dialog, then records the
 * booking as rejected through the scheduling main panel. The option picked is passed on as the
 * final flag.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ToolbarRejectBookingListener implements ActionListener {

	final EventToolbarNotificationPanel panel;

	ToolbarRejectBookingListener(EventToolbarNotificationPanel panel1) {
		  panel = panel1;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
                	
              		String yesOption = panel.labels4.getString("ONLINE_BOOKING_REJECTION_OPTION1");
              		String cancelOption = panel.labels4.getString("ONLINE_BOOKING_REJECTION_OPTION2");              		                			
              		
              		Object[] options = {yesOption, cancelOption};                		
              		
              		// A return of YES_OPTION or NO_OPTION leads to a rejection below. Any other
              		// return value leaves the booking untouched.
              		int eventSelected = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(),
													panel.labels4.getString("ONLINE_BOOKING_REJECTION_PROMPT"),													
													panel.labels4.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
													JOptionPane.YES_NO_OPTION,
													JOptionPane.QUESTION_MESSAGE,
													SchedulingMainPanel.loadIcon("BUTTON_QUICKADD_ICON"),
													options,
													null);
              		
	      // Either rejection option was chosen
	      if (eventSelected == JOptionPane.YES_OPTION 
	          || eventSelected == JOptionPane.NO_OPTION ) {
	    			    	  

			// Records the status "rejected" with the current user's id. The last argument is true
			// only when YES_OPTION was returned. The two nulls sit where the verify action passes
			// a video session and extra data.
			SchedulingMainPanel.getInstance().updateOnlineBookingDetails(
					panel.scheduledEventModel.getInstanceId(), 
					panel.scheduledEventModel.getSeriesId(), 
					panel.scheduledEventModel.getSchedulingLocation(), 
					panel.scheduledEventModel.isLocked(), 
					"rejected",
	                OMSClient.getCurrentUser().getUserId(),
					panel.scheduledEventModel.getColorIndex(),
					null,
					null,
					(eventSelected==JOptionPane.YES_OPTION));
			      			    	  
	      }
	
	}

}
