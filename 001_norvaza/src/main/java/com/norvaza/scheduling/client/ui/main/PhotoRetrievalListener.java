package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired by the appointment panel's photo timer: asks the scheduling controller for the photo of
 * the client of the shown appointment, and hands the result to the callback.
 */
class PhotoRetrievalListener implements ActionListener {

	private final AppointmentDetailPanel panel;
	private final ResultCallback callback;

	PhotoRetrievalListener(AppointmentDetailPanel panel, ResultCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		SchedulingActivity appointment = panel.getAppointment();
		// The client of an appointment is its colour index (the client category's id).
		if (appointment != null && appointment.getColorIndex() != null) {
			SchedulingMainPanel.getInstance().schedulingController.retrieveClientPhotoForEvent(appointment.getColorIndex().longValue(), callback);
		}
	}
}
